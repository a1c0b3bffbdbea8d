/*
 * Shows how much of the monthly goal an earned amount covers, both as a progress bar value and as
 * a percent label. The earned amount is fixed at construction and copied by create into each new
 * instance. The UserSettings arrive later through g and create.
 */
package app.main;

import com.drariro.app.model.UserSettings;
import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

public final class MonthlyProgressUpdater extends x2.g_2 implements E2.p_2 {
    /**
     * Earned total captured when this updater is built; later settings values do not change it.
     */
    public final double $earned;
    public final MainActivity activity;
    public Object settings;

    public MonthlyProgressUpdater(double earned, MainActivity mainActivity, v2.d_2 completion) {
        this.$earned = earned;
        this.activity = mainActivity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        MonthlyProgressUpdater monthlyProgressUpdater = new MonthlyProgressUpdater(this.$earned, this.activity, completion);
        monthlyProgressUpdater.settings = obj;
        return monthlyProgressUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((MonthlyProgressUpdater) create((UserSettings) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        UserSettings userSettings = (UserSettings) this.settings;
        // Percentage of the monthly goal, capped at 100
        int percent;
        // A goal of zero or less gives 0, which avoids dividing by it. Otherwise the ratio times
        // 100 is truncated toward zero, so 750 of 1000 gives 75, while 1200 of 1000 gives 120 and
        // is held at 100.
        if (userSettings.getMonthlyGoal() > 0.0d) {
            double ratio = this.$earned / userSettings.getMonthlyGoal();
            percent = 100;
            int scaled = (int) (ratio * 100);
            if (scaled <= 100) {
                percent = scaled;
            }
        } else {
            percent = 0;
        }
        MainActivity mainActivity = this.activity;
        MainBinding binding = mainActivity.binding;
        if (binding == null) {
            F2.i.l("binding");
            throw null;
        }
        // The same percent feeds both the bar and the label, so they always agree.
        binding.monthlyProgress.setProgress(percent);
        MainBinding binding2 = mainActivity.binding;
        if (binding2 != null) {
            binding2.monthlyProgressText.setText(String.valueOf(percent) + "%");
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
