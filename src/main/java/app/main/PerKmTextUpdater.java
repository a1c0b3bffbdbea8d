/*
 * Shows earnings per kilometre on the main screen. invoke sends the Double through create to a new
 * instance for the same activity. invokeSuspend formats it with two decimals and a '/km' suffix.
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

public final class PerKmTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object value;

    public PerKmTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PerKmTextUpdater perKmTextUpdater = new PerKmTextUpdater(this.activity, completion);
        perKmTextUpdater.value = value;
        return perKmTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PerKmTextUpdater) create((Double) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Double value = (Double) this.value;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A null value is shown as 'R$ 0.00/km'. %.2f rounds half up, so 1.456 becomes 'R$
            // 1.46/km' in a dot-decimal locale.
            double perKm = value != null ? value.doubleValue() : 0.0d;
            binding.perKmText.setText(String.format("R$ %.2f/km", Arrays.copyOf(new Object[]{new Double(perKm)}, 1)));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public PerKmTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((PerKmTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
