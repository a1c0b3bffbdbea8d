/*
 * Shows the monthly goal amount from UserSettings on the main screen. g passes the settings
 * through create to a new instance for the same activity. invokeSuspend formats getMonthlyGoal
 * with two decimals, so 3000 becomes 'Meta: R$ 3000.00' in a locale that uses a dot.
 */
package app.main;

import com.drariro.app.model.UserSettings;
import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import app.databinding.MainBinding;

public final class MonthlyGoalTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object settings;

    public MonthlyGoalTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        MonthlyGoalTextUpdater monthlyGoalTextUpdater = new MonthlyGoalTextUpdater(this.activity, completion);
        monthlyGoalTextUpdater.settings = obj;
        return monthlyGoalTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((MonthlyGoalTextUpdater) create((UserSettings) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        UserSettings userSettings = (UserSettings) this.settings;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // Only the goal amount is written here. Progress toward it is set separately by
            // MonthlyProgressUpdater, which takes the same UserSettings type.
            binding.monthlyGoalText.setText(String.format("Meta: R$ %.2f", Arrays.copyOf(new Object[]{new Double(userSettings.getMonthlyGoal())}, 1)));
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
