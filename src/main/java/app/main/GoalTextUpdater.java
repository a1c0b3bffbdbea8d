/*
 * Renders the daily goal status from a pair holding a DailyGoal and an earned amount, like the one
 * GoalProgressMapper builds. g hands the pair to create for a new instance tied to the same
 * activity. invokeSuspend then picks one of four messages: goal off, goal reached, end time
 * already passed, or the hourly rate still needed.
 */
package app.main;

import com.drariro.app.model.DailyGoal;
import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import app.databinding.MainBinding;
import app.util.RequiredRateCalculator;

public final class GoalTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object result;

    public GoalTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        GoalTextUpdater goalTextUpdater = new GoalTextUpdater(this.activity, completion);
        goalTextUpdater.result = obj;
        return goalTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((GoalTextUpdater) create((r2.c_2) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String text;
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        r2.c_2 pair = (r2.c_2) this.result;
        DailyGoal dailyGoal = (DailyGoal) pair.I;
        double earned = ((Number) pair.J).doubleValue();
        int defaultState = MainActivity.DEFAULT_STATE;
        this.activity.getClass();
        // A disabled goal returns before any rate is computed and shows a fixed message.
        if (!dailyGoal.getEnabled()) {
            MainBinding binding = this.activity.binding;
            if (binding != null) {
                binding.goalStatusText.setText("Desligada. Toque para o Vetta ajudar a bater sua meta.");
                return r2.i.a;
            }
            F2.i.l("binding");
            throw null;
        }
        // Hourly rate still needed to reach the goal by its end time; null when that time has passed
        Double requiredRate = RequiredRateCalculator.requiredHourlyRate(dailyGoal, earned, System.currentTimeMillis());
        // Earned is shown with two decimals and the goal with none, so 85.5 of 200 gives 'R$ 85.50
        // de R$ 200'. The decimal separator follows the default locale.
        String str = String.format("R$ %.2f de R$ %.0f", Arrays.copyOf(new Object[]{Double.valueOf(earned), Double.valueOf(dailyGoal.getAmount())}, 2));
        boolean timePassed = requiredRate == null;
        // Reaching the goal is checked first, so a met goal is reported even after its end time
        // has passed.
        if (earned >= dailyGoal.getAmount()) {
            text = str.concat(". Meta batida!");
        } else if (timePassed) {
            text = str.concat(". O horário que você escolheu já passou.");
        } else {
            // getEndMinute is split into hours and minutes, so 1110 gives 18 and 30, shown as
            // '18:30'. The required rate is printed with no decimals.
            int endHour = dailyGoal.getEndMinute() / 60;
            int endMinute = dailyGoal.getEndMinute() % 60;
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(". Para chegar lá até %02d:%02d, precisa de R$ %.0f por hora.");
            text = String.format(sb.toString(), Arrays.copyOf(new Object[]{Integer.valueOf(endHour), Integer.valueOf(endMinute), requiredRate}, 3));
        }
        MainBinding binding2 = this.activity.binding;
        if (binding2 != null) {
            binding2.goalStatusText.setText(text);
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
