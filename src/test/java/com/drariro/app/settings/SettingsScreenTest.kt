/*
 * Opens SettingsActivity over a preferences store holding known settings and a dark-mode flag,
 * checks that the form shows them in the default locale's number format, edits fields and
 * switches, saves, and reads the store back through SettingsRepository. A save is expected to
 * store the form, set the app-wide night mode from the dark switch, show a confirmation toast and
 * finish the screen, which saveAndWait() waits for. Both the default Locale and
 * AppCompatDelegate's night mode are process-wide, so the one is restored after each test and the
 * other reset before it.
 */
package com.drariro.app.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import app.data.DarkModeWriter
import app.data.SettingsRepository
import app.data.UserSettingsWriter
import app.data.getSettingsStore
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.model.UserSettings
import com.drariro.app.ui.card.CardStyleActivity
import com.drariro.app.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** Settings screen (MainActivity's settings button opens it): stored settings in, form and stored settings out. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val screens = Screens()

    private val app get() = RuntimeEnvironment.getApplication()
    private val repo get() = SettingsRepository(app)
    /**
     * Captured when the test instance is built, before a test changes the default.
     */
    private val defaultLocale = Locale.getDefault()

    /**
     * Values that show each format rule: 2.2 appears with two decimals, 4.6 and 4.5 with one, 12
     * with none.
     */
    private val stored = UserSettings(
        minEarningsPerKm = 2.2, goodEarningsPerKm = 3.1, minEarningsPerHour = 30.0, goodEarningsPerHour = 40.0,
        minPassengerRating = 4.6, vehicleCostPerKm = 0.7, monthlyGoal = 6000.0, maxPickupDistanceKm = 4.5,
        maxPickupMinutes = 12, enableSound = false, enableVibration = true,
    )

    @Before
    fun storeSettings() {
        // The night mode is static in AppCompatDelegate, so a mode set by one test's save would
        // otherwise carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        runBlocking {
            // Cleared first so no value from another test reaches the form.
            app.getSettingsStore().edit { it.clear() }
            app.getSettingsStore().edit(UserSettingsWriter(stored))
            app.getSettingsStore().edit(DarkModeWriter(true))
        }
    }

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /** Opens the screen and waits until the form holds the stored values (the dark flag is filled in last). */
    private fun openForm(): SettingsActivity {
        val activity = Screens.open(SettingsActivity::class.java).get()
        Await.until("form filled") { activity.binding.darkModeSwitch.isChecked }
        return activity
    }

    private fun SettingsActivity.saveAndWait() {
        binding.saveButton.performClick()
        // Finishing comes after the save runs, so the store reads in the tests follow the write.
        Await.until("screen closed") { isFinishing }
    }

    @Test
    fun formShowsStoredSettingsAndSaveStoresEditsAppliesThemeConfirmsAndCloses() {
        // Under the US locale decimals use a dot: money fields show two places, the rating and
        // pickup distance one, minutes none.
        Locale.setDefault(Locale.US)
        val activity = openForm()
        val b = activity.binding
        val fields = listOf(
            b.minEarningsPerKmInput, b.goodEarningsPerKmInput, b.minEarningsPerHourInput, b.goodEarningsPerHourInput,
            b.minPassengerRatingInput, b.vehicleCostPerKmInput, b.monthlyGoalInput, b.maxPickupDistanceKmInput,
            b.maxPickupMinutesInput,
        )
        assertEquals(
            listOf("2.20", "3.10", "30.00", "40.00", "4.6", "0.70", "6000.00", "4.5", "12"),
            fields.map { it.text.toString() },
        )
        assertFalse(b.soundSwitch.isChecked)
        assertTrue(b.vibrationSwitch.isChecked)

        // Three fields and all three switches change: sound goes on, vibration off, dark mode off.
        b.minEarningsPerKmInput.setText("2.8")
        b.monthlyGoalInput.setText("7500")
        b.maxPickupMinutesInput.setText("9")
        b.soundSwitch.performClick()
        b.vibrationSwitch.performClick()
        b.darkModeSwitch.performClick()
        activity.saveAndWait()

        // Only the edited fields differ; untouched inputs, read back from their shown text, give
        // the stored values.
        val expected = stored.copy(
            minEarningsPerKm = 2.8, monthlyGoal = 7500.0, maxPickupMinutes = 9, enableSound = true, enableVibration = false,
        )
        assertEquals(expected, runBlocking { repo.userSettingsFlow.first() })
        assertFalse(runBlocking { repo.darkModeFlow.first() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Configurações salvas!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commaDecimalsOfTheDeviceLocaleSaveAndAFieldThatIsNoNumberKeepsItsStoredValue() {
        // Under pt-BR the form shows and reads commas.
        Locale.setDefault(Locale.forLanguageTag("pt-BR"))
        val activity = openForm()
        val b = activity.binding
        assertEquals("2,20", b.minEarningsPerKmInput.text.toString())
        assertEquals("4,6", b.minPassengerRatingInput.text.toString())

        b.goodEarningsPerKmInput.setText("3,75")
        // A word, an empty field and a word in the minutes field are no numbers, so those settings
        // keep the stored 6000.0, 0.7 and 12.
        b.monthlyGoalInput.setText("muito")
        b.vehicleCostPerKmInput.setText("")
        b.maxPickupMinutesInput.setText("dez")
        activity.saveAndWait()

        // Untouched fields go back as shown ("2,20" is 2.2), the typed comma value is read, the rest keep theirs.
        assertEquals(stored.copy(goodEarningsPerKm = 3.75), runBlocking { repo.userSettingsFlow.first() })
        // The dark switch was left alone, so the flag stays true and saving sets the night mode to
        // YES.
        assertTrue(runBlocking { repo.darkModeFlow.first() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun cardStyleEntryOpensTheCardStyleScreen() {
        val activity = openForm()
        activity.binding.cardStyleButton.performClick()
        // The click is expected to start CardStyleActivity; Robolectric records the intent instead
        // of opening it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CardStyleActivity::class.java.name, next.component!!.className)
    }
}
