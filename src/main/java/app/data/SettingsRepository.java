/*
 * Defines the settings keys and the flows that read the settings store. The static key constants,
 * each built from a fixed string, are what the writer classes in this package pass to
 * MutablePreferences.set. For each of seven flows, the constructor fetches the store through
 * SettingsDataStore and wraps its source in a FlowTransform with its own index from 0 to 6. The
 * last four are also passed through P2.q_2.b, which is why those fields are typed P2.e.
 */
package app.data;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;
import androidx.datastore.core.DataStore;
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
    public final Flow<Boolean> primaryFlow;
    public final Flow<Boolean> quaternaryFlow;
    public final Flow<PlannedRoute> quinaryFlow;
    public final Flow<UserSettings> secondaryFlow;
    public final Flow<CameraSettings> septenaryFlow;
    public final Flow<DailyGoal> senaryFlow;
    public final Flow<CardStyle> tertiaryFlow;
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
        DataStore store = SettingsDataStore.getDataStore2(context);
        // Index 0 here and indexes 1 and 2 below stay plain FlowTransform objects, with no further
        // wrapping.
        this.primaryFlow = new FlowTransform(store.getData(), 0);
        // Every flow looks up the store again through getDataStore2 rather than sharing one local
        // variable. All lookups go through the same static delegate with the same context.
        DataStore store2 = SettingsDataStore.getDataStore2(context);
        this.secondaryFlow = new FlowTransform(store2.getData(), 1);
        DataStore store3 = SettingsDataStore.getDataStore2(context);
        this.tertiaryFlow = new FlowTransform(store3.getData(), 2);
        DataStore store4 = SettingsDataStore.getDataStore2(context);
        // From index 3 on, each FlowTransform is wrapped by P2.q_2.b before it is stored.
        this.quaternaryFlow = FlowKt.distinctUntilChanged(new FlowTransform(store4.getData(), 3));
        DataStore store5 = SettingsDataStore.getDataStore2(context);
        this.quinaryFlow = FlowKt.distinctUntilChanged(new FlowTransform(store5.getData(), 4));
        DataStore store6 = SettingsDataStore.getDataStore2(context);
        this.senaryFlow = FlowKt.distinctUntilChanged(new FlowTransform(store6.getData(), 5));
        DataStore store7 = SettingsDataStore.getDataStore2(context);
        this.septenaryFlow = FlowKt.distinctUntilChanged(new FlowTransform(store7.getData(), 6));
    }

    /*
     * RideAccessibilityService and the main screen read some of the flows above under these
     * names.
     */
    public final Flow<UserSettings> getSettings() {
        return this.secondaryFlow;
    }

    public final Flow<CardStyle> getCardStyle() {
        return this.tertiaryFlow;
    }

    public final Flow<DailyGoal> getDailyGoal() {
        return this.senaryFlow;
    }

    public final Flow<DailyGoal> getDailyGoalFlow() {
        return this.senaryFlow;
    }

    /**
     * True while the service is switched on and the camera is enabled in the camera settings.
     */
    public final Flow<Boolean> getShowCameraButton() {
        return FlowKt.combine(this.quaternaryFlow, this.septenaryFlow, new CameraEnabledPredicate(3, null));
    }
}
