/*
 * Turns each value from an upstream flow into a typed result and emits it to `downstream`, with the
 * conversion chosen by the fixed integer `kind` given at construction. Kind 0 unwraps a store
 * state, emitting its held value or throwing its error. Kinds 1 to 7 read settings keys from a
 * `Preferences` snapshot and fill each absent key with a fixed number or the model's constructor
 * default. Higher kinds read session keys. Every branch casts the incoming value unchecked, so the
 * attached flow must carry the type that kind expects, or a ClassCastException is thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import app.data.SessionStore
import app.data.SettingsRepository
import com.drariro.app.model.CameraSettings
import com.drariro.app.model.CardLayout
import com.drariro.app.model.CardMetric
import com.drariro.app.model.CardStyle
import com.drariro.app.model.CardTheme
import com.drariro.app.model.DailyGoal
import com.drariro.app.model.OverlayPosition
import com.drariro.app.model.PlannedRoute
import com.drariro.app.model.UserSettings
import kotlinx.coroutines.flow.FlowCollector

// Maps each incoming value according to `kind` and forwards the result downstream.
class SettingsLoader(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Emits exactly one value per call on success; a failed cast or enum lookup throws before
     * anything is emitted.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as androidx.datastore.core.State<*>
                // Error-carrying states rethrow their stored error into the collecting coroutine
                // instead of emitting anything.
                if (state is ReadException<*>) throw state.readException
                if (state is Final<*>) throw state.finalException
                if (state !is Data<*>) {
                    if (state is UnInitialized) {
                        // A state that was never initialized is treated as impossible here and
                        // fails at once; any other unmatched subtype raises
                        // NoWhenBranchMatchedException.
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                val data = state.value
                downstream.emit(data)
            }

            1 -> {
                val prefs = value as Preferences
                // A missing key means dark mode is on, so an empty Preferences emits true.
                val stored = prefs[SettingsRepository.darkModeKey] as Boolean?
                val darkMode = stored ?: true
                downstream.emit(darkMode)
            }

            2 -> {
                val prefs = value as Preferences
                // Each setting falls back on its own, so a partly written store mixes stored and
                // default values: with only minEarningsPerKm stored as 3.0, the result has 3.0
                // there and goodEarningsPerKm still at 2.50. An unknown stored overlayPosition
                // name makes valueOf throw IllegalArgumentException.
                val settings = UserSettings(
                    minEarningsPerKm = (prefs[SettingsRepository.minEarningsPerKmKey] as Double?) ?: 2.00,
                    goodEarningsPerKm = (prefs[SettingsRepository.goodEarningsPerKmKey] as Double?) ?: 2.50,
                    minEarningsPerHour = (prefs[SettingsRepository.minEarningsPerHourKey] as Double?) ?: 25.00,
                    goodEarningsPerHour = (prefs[SettingsRepository.goodEarningsPerHourKey] as Double?) ?: 35.00,
                    minPassengerRating = (prefs[SettingsRepository.minPassengerRatingKey] as Double?) ?: 4.50,
                    vehicleCostPerKm = (prefs[SettingsRepository.vehicleCostPerKmKey] as Double?) ?: 0.50,
                    monthlyGoal = (prefs[SettingsRepository.monthlyGoalKey] as Double?) ?: 5000.00,
                    maxPickupDistanceKm = (prefs[SettingsRepository.maxPickupDistanceKmKey] as Double?) ?: 5.0,
                    maxPickupMinutes = (prefs[SettingsRepository.maxPickupMinutesKey] as Int?) ?: 15,
                    enableSound = (prefs[SettingsRepository.enableSoundKey] as Boolean?) ?: true,
                    enableVibration = (prefs[SettingsRepository.enableVibrationKey] as Boolean?) ?: true,
                    overlayPosition = OverlayPosition.valueOf((prefs[SettingsRepository.overlayPositionKey] as String?) ?: "TOP"),
                )
                downstream.emit(settings)
            }

            3 -> {
                val prefs = value as Preferences
                // Defaults are read from a freshly built CardStyle, so they always match the
                // model's own constructor defaults.
                val defaults = CardStyle()
                // Metrics are stored as one comma-joined string of enum names: two comma-separated
                // names become a two-element list in the same order, and any name not in
                // CardMetric throws IllegalArgumentException.
                downstream.emit(
                    CardStyle(
                        layout = (prefs[SettingsRepository.cardLayoutKey] as String?)?.let { CardLayout.valueOf(it) } ?: defaults.layout,
                        theme = (prefs[SettingsRepository.cardThemeKey] as String?)?.let { CardTheme.valueOf(it) } ?: defaults.theme,
                        metrics = (prefs[SettingsRepository.cardMetricsKey] as String?)
                            ?.split(",")
                            ?.map { CardMetric.valueOf(it) }
                            ?: defaults.metrics,
                        opacityPercent = (prefs[SettingsRepository.cardOpacityKey] as Int?) ?: defaults.opacityPercent,
                        fontPercent = (prefs[SettingsRepository.cardFontKey] as Int?) ?: defaults.fontPercent,
                    )
                )
            }

            4 -> {
                val prefs = value as Preferences
                // The service switch defaults to off, unlike dark mode, which defaults to on.
                val serviceEnabled = (prefs[SettingsRepository.serviceEnabledKey] as Boolean?) ?: false
                downstream.emit(serviceEnabled)
            }

            5 -> {
                val prefs = value as Preferences
                // Follows the card style pattern: each absent route key takes the value that a
                // default PlannedRoute holds.
                val defaults = PlannedRoute()
                downstream.emit(
                    PlannedRoute(
                        enabled = (prefs[SettingsRepository.routeEnabledKey] as Boolean?) ?: defaults.enabled,
                        address = (prefs[SettingsRepository.routeAddressKey] as String?) ?: defaults.address,
                        latitude = (prefs[SettingsRepository.routeLatitudeKey] as Double?) ?: defaults.latitude,
                        longitude = (prefs[SettingsRepository.routeLongitudeKey] as Double?) ?: defaults.longitude,
                        radiusKm = (prefs[SettingsRepository.routeRadiusKmKey] as Int?) ?: defaults.radiusKm,
                    )
                )
            }

            6 -> {
                val prefs = value as Preferences
                // An empty store emits a goal whose fields all equal those of DailyGoal().
                val defaults = DailyGoal()
                downstream.emit(
                    DailyGoal(
                        enabled = (prefs[SettingsRepository.goalEnabledKey] as Boolean?) ?: defaults.enabled,
                        amount = (prefs[SettingsRepository.goalAmountKey] as Double?) ?: defaults.amount,
                        endMinute = (prefs[SettingsRepository.goalEndMinuteKey] as Int?) ?: defaults.endMinute,
                    )
                )
            }

            7 -> {
                val prefs = value as Preferences
                val defaults = CameraSettings()
                downstream.emit(
                    CameraSettings(
                        enabled = (prefs[SettingsRepository.cameraEnabledKey] as Boolean?) ?: defaults.enabled,
                        frontCamera = (prefs[SettingsRepository.cameraFrontKey] as Boolean?) ?: defaults.frontCamera,
                        recordAudio = (prefs[SettingsRepository.cameraAudioKey] as Boolean?) ?: defaults.recordAudio,
                    )
                )
            }

            // Emits the stored token unchanged, or null when no token is stored.
            8 -> downstream.emit((value as Preferences)[SessionStore.jwtTokenKey])
            9 -> {
                // Null, empty and whitespace-only tokens all count as logged out, so a stored
                // token of two spaces emits false.
                val token = (value as Preferences)[SessionStore.jwtTokenKey] as String?
                val loggedIn = !token.isNullOrBlank()

                downstream.emit(loggedIn)
            }

            // Kind 10 yields the stored email. Every other kind outside 0 to 10 falls to the else
            // branch and yields the user name, or null if it is absent.
            10 -> downstream.emit((value as Preferences)[SessionStore.userEmailKey])
            else -> downstream.emit((value as Preferences)[SessionStore.userNameKey])
        }
    }

    // Same as emit, under the name the paused-call continuations re-enter.
    suspend fun invoke(value: Any?) = emit(value)
}
