/*
 * Defines the settings keys and the flows that read the settings store. The static key constants,
 * each built from a fixed string, are what the writer classes in this package pass to
 * MutablePreferences.set. For each of seven flows, the constructor fetches the store through
 * SettingsDataStore and wraps its source in a FlowTransform with its own index from 0 to 6. The
 * last four are also passed through P2.q_2.b, which is why those fields are typed P2.e.
 */
package app.data;

import android.content.Context;
import F2.Intrinsics;
import I0.I_2;
import L0.d_2;

public final class SettingsRepository {
    public final Context context;
    public final FlowTransform primaryFlow;
    public final P2.e quaternaryFlow;
    public final P2.e quinaryFlow;
    public final FlowTransform secondaryFlow;
    public final P2.e septenaryFlow;
    public final P2.e senaryFlow;
    public final FlowTransform tertiaryFlow;
    /**
     * The writers decide the value types under these keys. UserSettingsWriter stores Doubles under
     * this key and the next seven, an Integer under maxPickupMinutesKey, Booleans under the two
     * enable keys and a String under overlayPositionKey.
     */
    public static final d_2 minEarningsPerKmKey = new d_2("min_per_km");
    public static final d_2 goodEarningsPerKmKey = new d_2("good_per_km");
    public static final d_2 minEarningsPerHourKey = new d_2("min_per_hour");
    public static final d_2 goodEarningsPerHourKey = new d_2("good_per_hour");
    public static final d_2 minPassengerRatingKey = new d_2("min_passenger_rating");
    public static final d_2 vehicleCostPerKmKey = new d_2("vehicle_cost_per_km");
    public static final d_2 monthlyGoalKey = new d_2("monthly_goal");
    public static final d_2 maxPickupDistanceKmKey = new d_2("max_pickup_km");
    public static final d_2 maxPickupMinutesKey = new d_2("max_pickup_min");
    public static final d_2 enableSoundKey = new d_2("enable_sound");
    public static final d_2 enableVibrationKey = new d_2("enable_vibration");
    public static final d_2 overlayPositionKey = new d_2("overlay_position");
    public static final d_2 darkModeKey = new d_2("dark_mode");
    /**
     * CardStyleWriter sets these five keys in one pass: Strings for layout, theme and metrics,
     * Integers for opacity and font.
     */
    public static final d_2 cardLayoutKey = new d_2("card_layout");
    public static final d_2 cardThemeKey = new d_2("card_theme");
    public static final d_2 cardMetricsKey = new d_2("card_metrics");
    public static final d_2 cardOpacityKey = new d_2("card_opacity");
    public static final d_2 cardFontKey = new d_2("card_font");
    public static final d_2 serviceEnabledKey = new d_2("service_enabled");
    /**
     * PlannedRouteWriter sets all five route keys together, and DailyGoalWriter sets the three
     * goal keys below together.
     */
    public static final d_2 routeEnabledKey = new d_2("route_enabled");
    public static final d_2 routeAddressKey = new d_2("route_address");
    public static final d_2 routeLatitudeKey = new d_2("route_latitude");
    public static final d_2 routeLongitudeKey = new d_2("route_longitude");
    public static final d_2 routeRadiusKmKey = new d_2("route_radius_km");
    public static final d_2 cameraEnabledKey = new d_2("camera_enabled");
    public static final d_2 cameraFrontKey = new d_2("camera_front");
    public static final d_2 cameraAudioKey = new d_2("camera_audio");
    public static final d_2 goalEnabledKey = new d_2("goal_enabled");
    public static final d_2 goalAmountKey = new d_2("goal_amount");
    public static final d_2 goalEndMinuteKey = new d_2("goal_end_minute");

    public SettingsRepository(Context context) {
        Intrinsics.f(context, "context");
        this.context = context;
        // the int passed to FlowTransform selects which value the preferences are mapped to
        I_2 store = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        // Index 0 here and indexes 1 and 2 below stay plain FlowTransform objects, with no further
        // wrapping.
        this.primaryFlow = new FlowTransform(store.K, 0);
        // Every flow looks up the store again through getDataStore2 rather than sharing one local
        // variable. All lookups go through the same static delegate with the same context.
        I_2 store2 = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        this.secondaryFlow = new FlowTransform(store2.K, 1);
        I_2 store3 = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        this.tertiaryFlow = new FlowTransform(store3.K, 2);
        I_2 store4 = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        // From index 3 on, each FlowTransform is wrapped by P2.q_2.b before it is stored.
        this.quaternaryFlow = P2.q_2.b(new FlowTransform(store4.K, 3));
        I_2 store5 = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        this.quinaryFlow = P2.q_2.b(new FlowTransform(store5.K, 4));
        I_2 store6 = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        this.senaryFlow = P2.q_2.b(new FlowTransform(store6.K, 5));
        I_2 store7 = (I_2) ((A.f_2) SettingsDataStore.getDataStore2(context)).J;
        this.septenaryFlow = P2.q_2.b(new FlowTransform(store7.K, 6));
    }
}
