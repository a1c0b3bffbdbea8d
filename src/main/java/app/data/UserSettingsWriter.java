/*
 * Saves a whole UserSettings into the MutablePreferences receiver under twelve SettingsRepository
 * keys. create makes a new instance bound to the receiver and invoke runs it. invokeSuspend reads
 * each getter once and sets the matching key, and it never suspends. Eight numeric settings are
 * boxed as Double, the pickup minute limit as Integer, sound and vibration as Boolean, and the
 * overlay position as its enum constant name. Code that reads these keys must expect those types.
 */
package app.data;

import com.drariro.app.model.UserSettings;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UserSettingsWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    public final UserSettings settings;

    public UserSettingsWriter(UserSettings userSettings, Continuation continuation) {
        super(2, continuation);
        this.settings = userSettings;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        UserSettingsWriter userSettingsWriter = new UserSettingsWriter(this.settings, continuation);
        userSettingsWriter.editorScope = preferences;
        return userSettingsWriter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        UserSettingsWriter userSettingsWriter = (UserSettingsWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        userSettingsWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        UserSettings userSettings = this.settings;
        // Explicit boxing fixes the stored type. For example, a minimum of 4.5 per km is stored as
        // the Double 4.5, and the same holds for the seven Double keys that follow.
        mutablePreferences.set(SettingsRepository.minEarningsPerKmKey, Double.valueOf(userSettings.getMinEarningsPerKm()));
        mutablePreferences.set(SettingsRepository.goodEarningsPerKmKey, Double.valueOf(userSettings.getGoodEarningsPerKm()));
        mutablePreferences.set(SettingsRepository.minEarningsPerHourKey, Double.valueOf(userSettings.getMinEarningsPerHour()));
        mutablePreferences.set(SettingsRepository.goodEarningsPerHourKey, Double.valueOf(userSettings.getGoodEarningsPerHour()));
        mutablePreferences.set(SettingsRepository.minPassengerRatingKey, Double.valueOf(userSettings.getMinPassengerRating()));
        mutablePreferences.set(SettingsRepository.vehicleCostPerKmKey, Double.valueOf(userSettings.getVehicleCostPerKm()));
        mutablePreferences.set(SettingsRepository.monthlyGoalKey, Double.valueOf(userSettings.getMonthlyGoal()));
        mutablePreferences.set(SettingsRepository.maxPickupDistanceKmKey, Double.valueOf(userSettings.getMaxPickupDistanceKm()));
        // This is the only setting boxed as Integer. Its key therefore holds an Integer, while the
        // other numeric keys hold Doubles.
        mutablePreferences.set(SettingsRepository.maxPickupMinutesKey, Integer.valueOf(userSettings.getMaxPickupMinutes()));
        mutablePreferences.set(SettingsRepository.enableSoundKey, Boolean.valueOf(userSettings.getEnableSound()));
        mutablePreferences.set(SettingsRepository.enableVibrationKey, Boolean.valueOf(userSettings.getEnableVibration()));
        // The value is stored with name(), so the saved text changes if the overlay position enum
        // constants are renamed.
        mutablePreferences.set(SettingsRepository.overlayPositionKey, userSettings.getOverlayPosition().name());
        return Unit.INSTANCE;
    }
}
