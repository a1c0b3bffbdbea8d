/*
 * Shows the monthly goal amount from UserSettings on the main screen. invoke passes the settings
 * through create to a new instance for the same activity. invokeSuspend formats getMonthlyGoal
 * with two decimals, so 3000 becomes 'Meta: R$ 3000.00' in a locale that uses a dot.
 */
package app.main;

import com.drariro.app.model.UserSettings;
import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MonthlyGoalTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object settings;

    public MonthlyGoalTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MonthlyGoalTextUpdater monthlyGoalTextUpdater = new MonthlyGoalTextUpdater(this.activity, completion);
        monthlyGoalTextUpdater.settings = value;
        return monthlyGoalTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MonthlyGoalTextUpdater) create((UserSettings) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UserSettings userSettings = (UserSettings) this.settings;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // Only the goal amount is written here. Progress toward it is set separately by
            // MonthlyProgressUpdater, which takes the same UserSettings type.
            binding.monthlyGoalText.setText(String.format("Meta: R$ %.2f", Arrays.copyOf(new Object[]{new Double(userSettings.getMonthlyGoal())}, 1)));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public MonthlyGoalTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((MonthlyGoalTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
