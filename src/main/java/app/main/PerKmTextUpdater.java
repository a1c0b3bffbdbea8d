/*
 * Shows earnings per kilometre on the main screen. g sends the Double through create to a new
 * instance for the same activity. invokeSuspend formats it with two decimals and a '/km' suffix.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import app.databinding.MainBinding;

public final class PerKmTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object value;

    public PerKmTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        PerKmTextUpdater perKmTextUpdater = new PerKmTextUpdater(this.activity, completion);
        perKmTextUpdater.value = obj;
        return perKmTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((PerKmTextUpdater) create((Double) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        Double value = (Double) this.value;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A null value is shown as 'R$ 0.00/km'. %.2f rounds half up, so 1.456 becomes 'R$
            // 1.46/km' in a dot-decimal locale.
            double perKm = value != null ? value.doubleValue() : 0.0d;
            binding.perKmText.setText(String.format("R$ %.2f/km", Arrays.copyOf(new Object[]{new Double(perKm)}, 1)));
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
