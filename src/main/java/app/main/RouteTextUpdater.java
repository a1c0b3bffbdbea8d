/*
 * Turns a PlannedRoute into the route status line on the main screen. invoke passes the route to
 * create, which makes an instance tied to the same activity. invokeSuspend builds the text from
 * the route's enabled flag, radius and address.
 */
package app.main;

import com.drariro.app.model.PlannedRoute;
import com.drariro.app.ui.main.MainActivity;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RouteTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object route;

    public RouteTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RouteTextUpdater routeTextUpdater = new RouteTextUpdater(this.activity, completion);
        routeTextUpdater.route = value;
        return routeTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RouteTextUpdater) create((PlannedRoute) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String text;
        ResultKt.throwOnFailure(result);
        PlannedRoute plannedRoute = (PlannedRoute) this.route;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // An enabled route concatenates getRadiusKm and getAddress into the 'Ligada. Avisa até
            // … km de …' sentence. A disabled route shows a fixed prompt to choose a destination,
            // whatever its radius and address hold.
            if (plannedRoute.getEnabled()) {
                text = "Ligada. Avisa até " + plannedRoute.getRadiusKm() + " km de " + plannedRoute.getAddress();
            } else {
                text = "Desligada. Toque para escolher um destino.";
            }
            binding.routeStatusText.setText(text);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public RouteTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((RouteTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
