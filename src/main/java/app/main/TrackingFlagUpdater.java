/*
 * Receives a boolean, stores it as the activity's serviceEnabled flag and asks the activity to
 * redraw its service status. create unboxes the argument into a new instance tied to the same
 * activity. invoke boxes it again, calls create and runs invokeSuspend on the result.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingFlagUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public boolean enabled;

    public TrackingFlagUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TrackingFlagUpdater trackingFlagUpdater = new TrackingFlagUpdater(this.activity, completion);
        trackingFlagUpdater.enabled = ((Boolean) value).booleanValue();
        return trackingFlagUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TrackingFlagUpdater) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        MainActivity mainActivity = this.activity;
        // The flag is written before updateServiceStatus so the redraw sees the new value.
        // MainClickListener's toggle reads this same flag to choose the next value.
        mainActivity.serviceEnabled = enabled;
        mainActivity.updateServiceStatus();
        return Unit.INSTANCE;
    }

    public TrackingFlagUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((TrackingFlagUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
