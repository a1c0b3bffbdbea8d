/*
 * GoalActivity's settings store and goal setter under the names the goal coroutines and listeners
 * use: settingsManager is the activity's navigator (its SettingsRepository), and saveGoal is
 * applyGoal, which redraws the views and saves the goal.
 */
package app.goal

import app.data.SettingsRepository
import com.drariro.app.model.DailyGoal
import com.drariro.app.ui.goal.GoalActivity

val GoalActivity.settingsManager: SettingsRepository get() = navigator

fun GoalActivity.saveGoal(goal: DailyGoal) = applyGoal(goal)
