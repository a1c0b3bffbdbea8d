/*
 * Displays the current earnings, then starts ProfitThresholdUpdater with the same amount. g passes
 * the Double through create into a new instance for the same activity. invokeSuspend treats null
 * as 0.0, writes the amount with two decimals and hands it to M2.w_2.m along with N_2.b of the
 * activity.
 */
package app.main;

import androidx.lifecycle.N_2;

import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import app.databinding.MainBinding;

public final class EarningsTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object value;

    public EarningsTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        EarningsTextUpdater earningsTextUpdater = new EarningsTextUpdater(this.activity, completion);
        earningsTextUpdater.value = obj;
        return earningsTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((EarningsTextUpdater) create((Double) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        Double value = (Double) this.value;
        double earned = value != null ? value.doubleValue() : 0.0d;
        MainActivity mainActivity = this.activity;
        MainBinding binding = mainActivity.binding;
        if (binding != null) {
            binding.earningsText.setText(String.format("R$ %.2f", Arrays.copyOf(new Object[]{new Double(earned)}, 1)));
            // The follow-up starts only after the text is set and only when binding exists; a null
            // binding reaches throw null before it is created.
            M2.w_2.m(N_2.b(mainActivity), null, 0, new ProfitThresholdUpdater(earned, mainActivity, null), 3);
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
