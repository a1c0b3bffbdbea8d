/*
 * Tests the goal screen against the settings DataStore, reading and writing its three goal keys
 * directly. Before each test the stores and the trip table are emptied. Each test then opens
 * GoalActivity and waits until the switch has a click listener, which it takes as the sign that
 * the stored goal has loaded. The tests type amounts, flip the switch and pick an end time, and
 * each time wait for the stored value. The first test ends by checking the goal line that the main
 * screen shows once a session is saved.
 */
package com.drariro.app.goalroute

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.R
import com.drariro.app.goalroute.GoalRouteScreens.editSettings
import com.drariro.app.goalroute.GoalRouteScreens.settings
import com.drariro.app.ui.goal.GoalActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTimePickerDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoalScreenTest {
    @get:Rule val screens = Screens()

    private val enabledKey = booleanPreferencesKey("goal_enabled")
    private val amountKey = doublePreferencesKey("goal_amount")
    /**
     * The end is counted in minutes after midnight, so 21:30 is stored as 21 × 60 + 30 = 1290.
     */
    private val endKey = intPreferencesKey("goal_end_minute")

    private lateinit var screen: GoalActivity
    private val amount: EditText get() = screen.findViewById<EditText>(R.id.goal_amount_input)!!
    private val switch: MaterialSwitch get() = screen.findViewById<MaterialSwitch>(R.id.goal_enabled_switch)!!
    private val endButton: MaterialButton get() = screen.findViewById<MaterialButton>(R.id.end_time_button)!!

    @Before
    fun clear() = GoalRouteScreens.clearAll()

    private fun open() {
        screen = Screens.open(GoalActivity::class.java).get()
        // Waiting for the listener keeps taps from landing before the stored goal is shown.
        Await.until("stored goal loaded") { switch.hasOnClickListeners() }
    }

    @Test
    fun goalIsShownTypedSwitchedTimedAndReachesTheMainScreen() {
        editSettings { it[enabledKey] = false; it[amountKey] = 150.0; it[endKey] = 21 * 60 + 30 }
        open()
        // The stored 150.0 is shown without decimals.
        assertEquals("150", amount.text.toString())
        assertEquals("Até às 21:30", endButton.text.toString())
        assertFalse(switch.isChecked)

        amount.setText("250")
        // Typing alone stores the amount; no button press is needed.
        Await.until("typed amount stored") { settings()[amountKey] == 250.0 }

        switch.performClick()
        Await.until("goal switched on") { settings()[enabledKey] == true }

        endButton.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        val shadowPicker = Shadow.extract<ShadowTimePickerDialog>(picker)
        // The picker opens on the stored end time, in 24-hour view.
        assertTrue(shadowPicker.is24HourView)
        assertEquals(21, shadowPicker.hourOfDay)
        assertEquals(30, shadowPicker.minute)
        picker.updateTime(23, 45)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog updates the label at once, while the store write is awaited
        // separately.
        assertEquals("Até às 23:45", endButton.text.toString())
        Await.until("end time stored") { settings()[endKey] == 23 * 60 + 45 }

        GoalRouteScreens.tapNavigation(screen.findViewById<MaterialToolbar>(R.id.top_app_bar)!!)
        assertTrue(screen.isFinishing)

        val line = GoalRouteScreens.mainScreenLine({ it.binding.goalStatusText.text }, "de R$ 250")
        // The trips table was emptied, so the amount earned starts at R$ 0.00.
        assertTrue(line, line.startsWith("R$ 0.00 de R$ 250."))
    }

    @Test
    fun switchRefusesWithoutAmountAndTurnsOff() {
        open()
        amount.setText("")
        switch.performClick()
        assertEquals("Digite o valor da meta primeiro", ShadowToast.getTextOfLatestToast())
        assertFalse(switch.isChecked)
        // The refusal also leaves the in-memory goal disabled, not just the switch unchecked.
        assertFalse(screen.goal.enabled)

        amount.setText("90")
        switch.performClick()
        Await.until("goal on") { settings()[enabledKey] == true && settings()[amountKey] == 90.0 }
        switch.performClick()
        // Switching off updates the in-memory goal at once; the store follows later.
        assertFalse(screen.goal.enabled)
        Await.until("goal off") { settings()[enabledKey] == false }
    }

    @Test
    fun onlyPositiveNumbersReplaceTheAmount() {
        open()
        // Zero, a negative, letters, NaN and an empty field each leave the amount at 200, its
        // value when nothing is stored.
        for (text in listOf("0", "-2", "abc", "NaN", "")) {
            amount.setText(text)
            assertEquals(text, 200.0, screen.goal.amount, 0.0)
        }
        // None of these inputs reached the store.
        assertNull(settings()[amountKey])
        // a Brazilian keyboard types the decimal comma
        amount.setText("165,50")
        // The comma is read as the decimal separator, giving 165.5.
        assertEquals(165.5, screen.goal.amount, 0.0)
        Await.until("decimal amount stored") { settings()[amountKey] == 165.5 }
    }
}
