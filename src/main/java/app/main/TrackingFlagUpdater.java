/*
 * Receives a boolean, stores it as the activity's serviceEnabled flag and asks the activity to
 * redraw its service status. create unboxes the argument into a new instance tied to the same
 * activity. g boxes it again, calls create and runs invokeSuspend on the result.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

public final class TrackingFlagUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public boolean enabled;

    public TrackingFlagUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        TrackingFlagUpdater trackingFlagUpdater = new TrackingFlagUpdater(this.activity, completion);
        trackingFlagUpdater.enabled = ((Boolean) obj).booleanValue();
        return trackingFlagUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((TrackingFlagUpdater) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        boolean enabled = this.enabled;
        MainActivity mainActivity = this.activity;
        // The flag is written before updateServiceStatus so the redraw sees the new value.
        // MainClickListener's toggle reads this same flag to choose the next value.
        mainActivity.serviceEnabled = enabled;
        mainActivity.updateServiceStatus();
        return r2.i.a;
    }
}
