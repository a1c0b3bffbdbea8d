/*
 * Redraws the monthly progress from the fixed constructor threshold and each secondary-flow
 * value, restarting on every new value.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class ProfitThresholdUpdater(
    private val threshold: Double,
    private val mainActivity: MainActivity
) {

    suspend fun run() {
        mainActivity.settingsManager.secondaryFlow.collectLatest {
            MonthlyProgressUpdater(threshold, mainActivity).update(it)
        }
    }
}
