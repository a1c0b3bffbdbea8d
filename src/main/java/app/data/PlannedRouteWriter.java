/*
 * Copies a PlannedRoute into the MutablePreferences receiver, putting the enabled flag, address,
 * latitude, longitude and radius each under its own SettingsRepository route key. create pairs the
 * captured route with the receiver in a new instance, and invoke runs that instance's body, which
 * finishes without suspending.
 */
package app.data;

import com.drariro.app.model.PlannedRoute;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PlannedRouteWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    /**
     * Final and handed unchanged to every instance that create makes, so one writer always saves
     * the same route.
     */
    public final PlannedRoute route;

    public PlannedRouteWriter(PlannedRoute plannedRoute, Continuation continuation) {
        super(2, continuation);
        this.route = plannedRoute;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        PlannedRouteWriter plannedRouteWriter = new PlannedRouteWriter(this.route, continuation);
        plannedRouteWriter.editorScope = preferences;
        return plannedRouteWriter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        PlannedRouteWriter plannedRouteWriter = (PlannedRouteWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        plannedRouteWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        PlannedRoute plannedRoute = this.route;
        mutablePreferences.set(SettingsRepository.routeEnabledKey, plannedRoute.getEnabled());
        // All five route keys are set in a single pass from one PlannedRoute. The address is
        // stored exactly as its getter returns it.
        mutablePreferences.set(SettingsRepository.routeAddressKey, plannedRoute.getAddress());
        mutablePreferences.set(SettingsRepository.routeLatitudeKey, plannedRoute.getLatitude());
        mutablePreferences.set(SettingsRepository.routeLongitudeKey, plannedRoute.getLongitude());
        mutablePreferences.set(SettingsRepository.routeRadiusKmKey, plannedRoute.getRadiusKm());
        return Unit.INSTANCE;
    }
}
