/*
 * Renders the daily goal status from a pair holding a DailyGoal and an earned amount, like the one
 * GoalProgressMapper builds. invoke hands the pair to create for a new instance tied to the same
 * activity. invokeSuspend then picks one of four messages: goal off, goal reached, end time
 * already passed, or the hourly rate still needed.
 */
package app.main;

import com.drariro.app.model.DailyGoal;
import com.drariro.app.ui.main.MainActivity;

import com.drariro.app.util.UtilsKt;

import java.util.Arrays;

import com.drariro.app.databinding.MainBinding;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class GoalTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object goalAndEarned;

    public GoalTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        GoalTextUpdater goalTextUpdater = new GoalTextUpdater(this.activity, completion);
        goalTextUpdater.goalAndEarned = value;
        return goalTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GoalTextUpdater) create((Pair) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String text;
        ResultKt.throwOnFailure(result);
        Pair pair = (Pair) this.goalAndEarned;
        DailyGoal dailyGoal = (DailyGoal) pair.getFirst();
        double earned = ((Number) pair.getSecond()).doubleValue();
        int defaultState = MainActivity.DEFAULT_STATE;
        this.activity.getClass();
        // A disabled goal returns before any rate is computed and shows a fixed message.
        if (!dailyGoal.getEnabled()) {
            MainBinding binding = this.activity.binding;
            if (binding != null) {
                binding.goalStatusText.setText("Desligada. Toque para o Drariro ajudar a bater sua meta.");
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Hourly rate still needed to reach the goal by its end time; null when that time has passed
        Double requiredRate = UtilsKt.requiredHourlyRate(dailyGoal, earned, System.currentTimeMillis());
        // Earned is shown with two decimals and the goal with none, so 85.5 of 200 gives 'R$ 85.50
        // de R$ 200'. The decimal separator follows the default locale.
        String progress = String.format("R$ %.2f de R$ %.0f", Arrays.copyOf(new Object[]{Double.valueOf(earned), Double.valueOf(dailyGoal.getAmount())}, 2));
        boolean timePassed = requiredRate == null;
        // Reaching the goal is checked first, so a met goal is reported even after its end time
        // has passed.
        if (earned >= dailyGoal.getAmount()) {
            text = progress.concat(". Meta batida!");
        } else if (timePassed) {
            text = progress.concat(". O horário que você escolheu já passou.");
        } else {
            // getEndMinute is split into hours and minutes, so 1110 gives 18 and 30, shown as
            // '18:30'. The required rate is printed with no decimals.
            int endHour = dailyGoal.getEndMinute() / 60;
            int endMinute = dailyGoal.getEndMinute() % 60;
            StringBuilder sb = new StringBuilder();
            sb.append(progress);
            sb.append(". Para chegar lá até %02d:%02d, precisa de R$ %.0f por hora.");
            text = String.format(sb.toString(), Arrays.copyOf(new Object[]{Integer.valueOf(endHour), Integer.valueOf(endMinute), requiredRate}, 3));
        }
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            binding.goalStatusText.setText(text);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public GoalTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((GoalTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
