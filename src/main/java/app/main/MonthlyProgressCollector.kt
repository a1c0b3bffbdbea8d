/*
 * Redraws the monthly progress from the month's earned total given to the constructor and each user-settings
 * value, restarting on every new value.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class MonthlyProgressCollector(
    private val earned: Double,
    private val mainActivity: MainActivity
) {

    suspend fun run() {
        mainActivity.settingsManager.userSettingsFlow.collectLatest {
            MonthlyProgressUpdater(earned, mainActivity).update(it)
        }
    }
}
