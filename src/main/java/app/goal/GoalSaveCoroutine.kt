/*
 * Saves a daily goal by applying a DailyGoalWriter edit to the preferences DataStore of the
 * settings manager's context.
 */
@file:JvmName("GoalSaveCoroutine")

package app.goal

import androidx.datastore.preferences.core.edit
import app.data.DailyGoalWriter
import app.data.dataStore
import com.drariro.app.model.DailyGoal
import com.drariro.app.ui.goal.GoalActivity

suspend fun GoalActivity.saveDailyGoal(goal: DailyGoal) {
    settingsManager.context.dataStore.edit(DailyGoalWriter(goal))
}
