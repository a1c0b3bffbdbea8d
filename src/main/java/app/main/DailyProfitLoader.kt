/*
 * Watches trips recorded since the current working day began, together with the daily goal. It
 * passes each goal-and-profit pair to the daily goal text updater.
 */
package app.main

import com.drariro.app.model.DailyGoal
import com.drariro.app.ui.main.MainActivity
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class DailyProfitLoader(private val mainActivity: MainActivity) {

    suspend fun run() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        
        // The working day starts at 04:00; earlier times still belong to the previous day.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 4) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        
        // Example: at 02:30 on the 10th the date first steps back, giving 04:00:00.000 on the 9th;
        // at 15:00 on the 10th it gives 04:00 on the 10th.
        calendar.set(Calendar.HOUR_OF_DAY, 4)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Fixed for this run; a new day start is computed only when run is called again.
        val dayStart = calendar.timeInMillis

        val settingsManager = mainActivity.settingsManager
        val profitFlow = mainActivity.database.tripDao().observeNetProfitSince(dayStart)
        // Emits once both flows have a value, then again whenever either changes.
        combine(settingsManager.dailyGoalFlow, profitFlow, GoalProgressMapper(3, null) as suspend (DailyGoal, Double?) -> Pair<DailyGoal, Double>)
            .collectLatest { goalAndProfit ->
                GoalTextUpdater(mainActivity).update(goalAndProfit)
            }
    }
}
