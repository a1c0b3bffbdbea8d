/*
 * Redraws the route text for each quinary-flow value (planned route), and collectLatest cancels an unfinished
 * update when a newer value arrives.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class SettingsObserver(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.quinaryFlow.collectLatest { userId ->
            RouteTextUpdater(mainActivity).update(userId)
        }
    }
}
