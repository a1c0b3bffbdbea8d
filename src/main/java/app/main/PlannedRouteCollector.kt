/*
 * Redraws the route text for each newly stored value (planned route), and collectLatest cancels an unfinished
 * update when a newer value arrives.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class PlannedRouteCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.plannedRouteFlow.collectLatest { route ->
            RouteTextUpdater(mainActivity).update(route)
        }
    }
}
