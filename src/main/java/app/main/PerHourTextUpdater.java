/*
 * Shows earnings per hour on the main screen. g sends the Double through create into a new
 * instance tied to the same activity. invokeSuspend writes it with two decimals and an '/hr'
 * suffix.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import app.databinding.MainBinding;

public final class PerHourTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object value;

    public PerHourTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        PerHourTextUpdater perHourTextUpdater = new PerHourTextUpdater(this.activity, completion);
        perHourTextUpdater.value = obj;
        return perHourTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((PerHourTextUpdater) create((Double) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        Double value = (Double) this.value;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A null value counts as zero, and 42.5 becomes 'R$ 42.50/hr' in a dot-decimal locale.
            // Binding is checked before the value is read, so a null binding throws whatever the
            // value is.
            double perHour = value != null ? value.doubleValue() : 0.0d;
            binding.perHourText.setText(String.format("R$ %.2f/hr", Arrays.copyOf(new Object[]{new Double(perHour)}, 1)));
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
