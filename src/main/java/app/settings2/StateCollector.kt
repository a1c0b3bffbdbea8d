/*
 * Collects the store's state flow through a kind-0 SettingsLoader. Before collecting, it offers
 * the current snapshot to the store's actor whenever that snapshot holds no value yet.
 */
package app.settings2

import flow.DropWhileCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val store: TripState) {

    suspend fun invoke(input: FlowCollector<Any?>) {
        val state = store.stateFlow.value as StoreState
        if (state !is TripHolder) {
            store.actor.offer(SettingToggleCollector(state))
        }

        val filter = InitialStateFilter(state)
        val mapper = SettingsLoader(input, 0)
        val matched = Ref.BooleanRef()

        val collector = DropWhileCollector(matched, mapper, filter)
        store.stateFlow.collect(collector)
    }
}
