/*
 * Feeds each secondary-flow value to the monthly goal text, cancelling the previous update when a
 * newer value arrives.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class SettingsCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.secondaryFlow.collectLatest { info ->
            MonthlyGoalTextUpdater(mainActivity).update(info)
        }
    }
}
