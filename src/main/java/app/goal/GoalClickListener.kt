/*
 * Routes clicks on the goal screen to one of three behaviours, chosen by the action code given at
 * construction, and reads and writes the activity's goal and views.
 */
package app.goal

import android.app.TimePickerDialog
import android.view.View
import android.widget.Toast
import com.drariro.app.ui.goal.GoalActivity

// action 0 closes the screen, 1 handles the goal switch, any other value picks the end time
class GoalClickListener(private val activity: GoalActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Turning the switch on without a readable amount shows a message and redraws the
                // views instead of saving.
                if (activity.binding.goalSwitch.isChecked && activity.readGoalAmount() == null) {
                    Toast.makeText(activity, "Digite o valor da meta primeiro", Toast.LENGTH_LONG).show()
                    activity.refreshViews()
                    return
                }
                activity.applyGoal(activity.goal.copy(enabled = activity.binding.goalSwitch.isChecked))
            }
            else -> {
                val totalMin = activity.goal.endMinute
                // The end time is stored in minutes since midnight, so 570 opens the 24-hour
                // picker at 9:30, and picking 18:15 saves 1095.
                TimePickerDialog(activity, { _, h, m -> activity.applyGoal(activity.goal.copy(endMinute = h * 60 + m)) }, totalMin / 60, totalMin % 60, true).show()
            }
        }
    }
}
