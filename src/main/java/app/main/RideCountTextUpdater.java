/*
 * Shows the number of rides on the main screen with singular or plural wording. create narrows the
 * incoming Number to an int for a new instance tied to the same activity. invoke boxes the value back,
 * calls create, runs invokeSuspend and returns Unit.INSTANCE itself rather than invokeSuspend's result.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RideCountTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public int count;

    public RideCountTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RideCountTextUpdater rideCountTextUpdater = new RideCountTextUpdater(this.activity, completion);
        rideCountTextUpdater.count = ((Number) value).intValue();
        return rideCountTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        RideCountTextUpdater rideCountTextUpdater = (RideCountTextUpdater) create(Integer.valueOf(((Number) value).intValue()), (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        rideCountTextUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int count = this.count;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // Only a count of exactly 1 gives '1 corrida'. Every other count, including 0 and
            // negatives, uses the plural, so 3 becomes '3 corridas'.
            binding.rideCountText.setText(count == 1 ? "1 corrida" : count + " corridas");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public RideCountTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((RideCountTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
