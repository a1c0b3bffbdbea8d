/*
 * Shows the number of rides on the main screen with singular or plural wording. create narrows the
 * incoming Number to an int for a new instance tied to the same activity. g boxes the value back,
 * calls create, runs invokeSuspend and returns r2.i.a itself rather than invokeSuspend's result.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

public final class RideCountTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public int count;

    public RideCountTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        RideCountTextUpdater rideCountTextUpdater = new RideCountTextUpdater(this.activity, completion);
        rideCountTextUpdater.count = ((Number) obj).intValue();
        return rideCountTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        RideCountTextUpdater rideCountTextUpdater = (RideCountTextUpdater) create(Integer.valueOf(((Number) obj).intValue()), (v2.d_2) obj2);
        r2.i unit = r2.i.a;
        rideCountTextUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        int count = this.count;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // Only a count of exactly 1 gives '1 corrida'. Every other count, including 0 and
            // negatives, uses the plural, so 3 becomes '3 corridas'.
            binding.rideCountText.setText(count == 1 ? "1 corrida" : count + " corridas");
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
