/*
 * Reads one boolean setting at startup and passes it to NightModeHelper.update, suspending until the
 * settings store emits its first value.
 */
package app.startup

import app.data.FlowTransform
import app.data.SettingsDataStore
import app.storage.NightModeHelper
import com.drariro.app.DrariroApp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class AppStartupCoroutine(public val app: DrariroApp) {

    public suspend fun invoke(): Unit {
        // The flow built with index 0 is the only one whose value is read, further down.
        val darkModeFlow = FlowTransform(SettingsDataStore.getSettingsStore(this.app).data, 0)
        SettingsDataStore.getSettingsStore(this.app)
        SettingsDataStore.getSettingsStore(this.app)
        FlowTransform(SettingsDataStore.getSettingsStore(this.app).data, 3).distinctUntilChanged()
        FlowTransform(SettingsDataStore.getSettingsStore(this.app).data, 4).distinctUntilChanged()
        FlowTransform(SettingsDataStore.getSettingsStore(this.app).data, 5).distinctUntilChanged()
        FlowTransform(SettingsDataStore.getSettingsStore(this.app).data, 6).distinctUntilChanged()

        // first() suspends until the store emits once, then stops collecting; a value that is not
        // a Boolean throws ClassCastException here.
        val darkMode = darkModeFlow.first() as Boolean
        NightModeHelper.update(darkMode)
        return Unit
    }
}
