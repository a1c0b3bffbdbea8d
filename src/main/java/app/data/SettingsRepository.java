/*
 * Defines the settings keys and the flows that read the settings store. The static key constants,
 * each built from a fixed string, are what the writer classes in this package pass to
 * MutablePreferences.set. For each of seven flows, the constructor fetches the store through
 * SettingsDataStore and wraps its source in a FlowTransform with its own index from 0 to 6. The
 * last four are also passed through distinctUntilChanged, which is what drops repeats of equal values.
 */
package app.data;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import com.drariro.app.model.CameraSettings;
import com.drariro.app.model.CardStyle;
import com.drariro.app.model.DailyGoal;
import com.drariro.app.model.PlannedRoute;
import com.drariro.app.model.UserSettings;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import app.ride.CameraEnabledPredicate;
import androidx.datastore.preferences.core.Preferences;

public final class SettingsRepository {
    public final Context context;
    public final Flow<Boolean> darkModeFlow;
    public final Flow<Boolean> serviceEnabledFlow;
    public final Flow<PlannedRoute> plannedRouteFlow;
    public final Flow<UserSettings> userSettingsFlow;
    public final Flow<CameraSettings> cameraSettingsFlow;
    public final Flow<DailyGoal> dailyGoalFlow;
    public final Flow<CardStyle> cardStyleFlow;
    /**
     * The writers decide the value types under these keys. UserSettingsWriter stores Doubles under
     * this key and the next seven, an Integer under maxPickupMinutesKey, Booleans under the two
     * enable keys and a String under overlayPositionKey.
     */
    public static final Preferences.Key minEarningsPerKmKey = new Preferences.Key("min_per_km");
    public static final Preferences.Key goodEarningsPerKmKey = new Preferences.Key("good_per_km");
    public static final Preferences.Key minEarningsPerHourKey = new Preferences.Key("min_per_hour");
    public static final Preferences.Key goodEarningsPerHourKey = new Preferences.Key("good_per_hour");
    public static final Preferences.Key minPassengerRatingKey = new Preferences.Key("min_passenger_rating");
    public static final Preferences.Key vehicleCostPerKmKey = new Preferences.Key("vehicle_cost_per_km");
    public static final Preferences.Key monthlyGoalKey = new Preferences.Key("monthly_goal");
    public static final Preferences.Key maxPickupDistanceKmKey = new Preferences.Key("max_pickup_km");
    public static final Preferences.Key maxPickupMinutesKey = new Preferences.Key("max_pickup_min");
    public static final Preferences.Key enableSoundKey = new Preferences.Key("enable_sound");
    public static final Preferences.Key enableVibrationKey = new Preferences.Key("enable_vibration");
    public static final Preferences.Key overlayPositionKey = new Preferences.Key("overlay_position");
    public static final Preferences.Key darkModeKey = new Preferences.Key("dark_mode");
    /**
     * CardStyleWriter sets these five keys in one pass: Strings for layout, theme and metrics,
     * Integers for opacity and font.
     */
    public static final Preferences.Key cardLayoutKey = new Preferences.Key("card_layout");
    public static final Preferences.Key cardThemeKey = new Preferences.Key("card_theme");
    public static final Preferences.Key cardMetricsKey = new Preferences.Key("card_metrics");
    public static final Preferences.Key cardOpacityKey = new Preferences.Key("card_opacity");
    public static final Preferences.Key cardFontKey = new Preferences.Key("card_font");
    public static final Preferences.Key serviceEnabledKey = new Preferences.Key("service_enabled");
    /**
     * PlannedRouteWriter sets all five route keys together, and DailyGoalWriter sets the three
     * goal keys below together.
     */
    public static final Preferences.Key routeEnabledKey = new Preferences.Key("route_enabled");
    public static final Preferences.Key routeAddressKey = new Preferences.Key("route_address");
    public static final Preferences.Key routeLatitudeKey = new Preferences.Key("route_latitude");
    public static final Preferences.Key routeLongitudeKey = new Preferences.Key("route_longitude");
    public static final Preferences.Key routeRadiusKmKey = new Preferences.Key("route_radius_km");
    public static final Preferences.Key cameraEnabledKey = new Preferences.Key("camera_enabled");
    public static final Preferences.Key cameraFrontKey = new Preferences.Key("camera_front");
    public static final Preferences.Key cameraAudioKey = new Preferences.Key("camera_audio");
    public static final Preferences.Key goalEnabledKey = new Preferences.Key("goal_enabled");
    public static final Preferences.Key goalAmountKey = new Preferences.Key("goal_amount");
    public static final Preferences.Key goalEndMinuteKey = new Preferences.Key("goal_end_minute");

    public SettingsRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // the int passed to FlowTransform selects which value the preferences are mapped to
        // Index 0 here and indexes 1 and 2 below stay plain FlowTransform objects, with no further
        // wrapping.
        this.darkModeFlow = new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 0);
        // Every flow looks up the store again through getSettingsStore rather than sharing one local
        // variable. All lookups go through the same static delegate with the same context.
        this.userSettingsFlow = new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 1);
        this.cardStyleFlow = new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 2);
        // From index 3 on, each FlowTransform is wrapped by distinctUntilChanged before it is stored.
        this.serviceEnabledFlow = FlowKt.distinctUntilChanged(new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 3));
        this.plannedRouteFlow = FlowKt.distinctUntilChanged(new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 4));
        this.dailyGoalFlow = FlowKt.distinctUntilChanged(new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 5));
        this.cameraSettingsFlow = FlowKt.distinctUntilChanged(new FlowTransform(SettingsDataStore.getSettingsStore(context).getData(), 6));
    }

    /**
     * True while the service is switched on and the camera is enabled in the camera settings.
     */
    public final Flow<Boolean> getShowCameraButton() {
        return FlowKt.combine(this.serviceEnabledFlow, this.cameraSettingsFlow, new CameraEnabledPredicate(3, null));
    }
}
