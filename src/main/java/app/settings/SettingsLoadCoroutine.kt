/*
 * Fills the settings form from stored values: it takes the first emission of the settings flow and
 * writes each number into its field with fixed decimals. It then sets the sound and vibration
 * switches, and finally reads the dark mode flag from a separate flow.
 */
package app.settings

import com.drariro.app.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first

internal suspend fun SettingsLoadCoroutine(activity: SettingsActivity) {
    val settings = activity.settingsManager.userSettingsFlow.first()
    val b = activity.binding
    // String.format without a locale uses the device default, so 3.5 may show as "3,50" where the
    // comma is the decimal separator.
    b.minEarningsPerKmInput.setText(
        String.format(
            "%.2f",
            settings.minEarningsPerKm,
        ),
    )
    b.goodEarningsPerKmInput.setText(
        String.format(
            "%.2f",
            settings.goodEarningsPerKm,
        ),
    )
    b.minEarningsPerHourInput.setText(
        String.format(
            "%.2f",
            settings.minEarningsPerHour,
        ),
    )
    b.goodEarningsPerHourInput.setText(
        String.format(
            "%.2f",
            settings.goodEarningsPerHour,
        ),
    )
    // One decimal here, rounded half up: 4.75 shows as 4.8.
    b.minPassengerRatingInput.setText(
        String.format(
            "%.1f",
            settings.minPassengerRating,
        ),
    )
    b.vehicleCostPerKmInput.setText(
        String.format(
            "%.2f",
            settings.vehicleCostPerKm,
        ),
    )
    b.monthlyGoalInput.setText(
        String.format(
            "%.2f",
            settings.monthlyGoal,
        ),
    )
    b.maxPickupDistanceKmInput.setText(
        String.format(
            "%.1f",
            settings.maxPickupDistanceKm,
        ),
    )
    // %d accepts only an integral value, so maxPickupMinutes must stay an integer type or
    // formatting throws.
    b.maxPickupMinutesInput.setText(
        String.format(
            "%d",
            settings.maxPickupMinutes,
        ),
    )

    b.soundSwitch.isChecked = settings.enableSound
    b.vibrationSwitch.isChecked = settings.enableVibration

    // Dark mode comes from its own flow, read once after the other fields are filled.
    val darkMode = activity.settingsManager.darkModeFlow.first()
    b.darkModeSwitch.isChecked = darkMode
}
