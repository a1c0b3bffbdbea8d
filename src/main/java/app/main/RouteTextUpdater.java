/*
 * Turns a PlannedRoute into the route status line on the main screen. g passes the route to
 * create, which makes an instance tied to the same activity. invokeSuspend builds the text from
 * the route's enabled flag, radius and address.
 */
package app.main;

import com.drariro.app.model.PlannedRoute;
import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

public final class RouteTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object route;

    public RouteTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        RouteTextUpdater routeTextUpdater = new RouteTextUpdater(this.activity, completion);
        routeTextUpdater.route = obj;
        return routeTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((RouteTextUpdater) create((PlannedRoute) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String text;
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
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
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
