/*
 * Shows how much of the monthly goal an earned amount covers, both as a progress bar value and as
 * a percent label. The earned amount is fixed at construction and copied by create into each new
 * instance. The UserSettings arrive later through invoke and create.
 */
package app.main;

import com.drariro.app.model.UserSettings;
import com.drariro.app.ui.main.MainActivity;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MonthlyProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Earned total captured when this updater is built; later settings values do not change it.
     */
    public final double earned;
    public final MainActivity activity;
    public Object settings;

    public MonthlyProgressUpdater(double earned, MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.earned = earned;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MonthlyProgressUpdater monthlyProgressUpdater = new MonthlyProgressUpdater(this.earned, this.activity, completion);
        monthlyProgressUpdater.settings = value;
        return monthlyProgressUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MonthlyProgressUpdater) create((UserSettings) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UserSettings userSettings = (UserSettings) this.settings;
        // Percentage of the monthly goal, capped at 100
        int percent;
        // A goal of zero or less gives 0, which avoids dividing by it. Otherwise the ratio times
        // 100 is truncated toward zero, so 750 of 1000 gives 75, while 1200 of 1000 gives 120 and
        // is held at 100.
        if (userSettings.getMonthlyGoal() > 0.0d) {
            double ratio = this.earned / userSettings.getMonthlyGoal();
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
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The same percent feeds both the bar and the label, so they always agree.
        binding.monthlyProgress.setProgress(percent);
        MainBinding binding2 = mainActivity.binding;
        if (binding2 != null) {
            binding2.monthlyProgressText.setText(String.valueOf(percent) + "%");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public MonthlyProgressUpdater(double earned, MainActivity mainActivity) {
        this(earned, mainActivity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((MonthlyProgressUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
