/*
 * Watches a money amount field and saves each valid amount as it is typed. kind 2 is the daily goal
 * amount of GoalActivity: a positive number different from the goal's amount replaces it through
 * applyGoal, which redraws and saves; text that is not a positive number leaves the goal as it is.
 */
package app.common

import android.text.Editable
import android.text.TextWatcher
import com.drariro.app.ui.goal.GoalActivity

class AmountTextWatcher(
    private val activity: GoalActivity,
    private val kind: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Only the final text matters; see afterTextChanged.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the final text matters; see afterTextChanged.
    }

    override fun afterTextChanged(s: Editable?) {
        // readGoalAmount parses the same field this watcher is attached to.
        val amount = activity.readGoalAmount() ?: return
        if (amount != activity.goal.amount) {
            activity.applyGoal(activity.goal.copy(amount = amount))
        }
    }

    companion object {
        const val KIND_GOAL_AMOUNT: Int = 2
    }
}
