/*
 * Shows earnings per hour on the main screen. invoke sends the Double through create into a new
 * instance tied to the same activity. invokeSuspend writes it with two decimals and an '/hr'
 * suffix.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PerHourTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object value;

    public PerHourTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PerHourTextUpdater perHourTextUpdater = new PerHourTextUpdater(this.activity, completion);
        perHourTextUpdater.value = value;
        return perHourTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PerHourTextUpdater) create((Double) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Double value = (Double) this.value;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A null value counts as zero, and 42.5 becomes 'R$ 42.50/hr' in a dot-decimal locale.
            // Binding is checked before the value is read, so a null binding throws whatever the
            // value is.
            double perHour = value != null ? value.doubleValue() : 0.0d;
            binding.perHourText.setText(String.format("R$ %.2f/hr", Arrays.copyOf(new Object[]{new Double(perHour)}, 1)));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public PerHourTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((PerHourTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
