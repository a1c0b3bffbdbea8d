/*
 * Fills the goal screen from the first stored settings value, then attaches the listeners, so they
 * run only after goal is set.
 */
@file:JvmName("GoalLoadCoroutine")

package app.goal

import app.common.AmountTextWatcher
import com.drariro.app.ui.goal.GoalActivity
import kotlinx.coroutines.flow.first

suspend fun GoalActivity.loadGoal() {
    goal = settingsManager.dailyGoalFlow.first()
    // %.0f shows no decimals, so 150.6 is shown as 151.
    binding.amountInput.setText(String.format("%.0f", goal.amount))
    refreshViews()
    binding.goalSwitch.setOnClickListener(GoalClickListener(this, 1))
    binding.amountInput.addTextChangedListener(AmountTextWatcher(this, AmountTextWatcher.KIND_GOAL_AMOUNT))
    binding.endTimeButton.setOnClickListener(GoalClickListener(this, 2))
}
