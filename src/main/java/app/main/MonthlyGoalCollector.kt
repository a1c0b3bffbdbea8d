/*
 * Feeds every user-settings value to the monthly goal text, cancelling the previous update when a
 * newer value arrives.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class MonthlyGoalCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.userSettingsFlow.collectLatest { settings ->
            MonthlyGoalTextUpdater(mainActivity).update(settings)
        }
    }
}
