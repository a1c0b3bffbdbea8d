/*
 * Settings screen: shows the stored UserSettings and the dark-mode flag in a form
 * (SettingsLoadCoroutine), and on "Salvar" stores the edited values (SettingsSaveCoroutine), which
 * applies the theme, confirms and closes the screen. "Estilo do card" opens the card style screen.
 */
package com.drariro.app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.SettingsRepository
import app.settings.SettingsLoadCoroutine
import app.settings.SettingsSaveCoroutine
import com.drariro.app.databinding.ActivitySettingsBinding
import com.drariro.app.ui.card.CardStyleActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity() {

    lateinit var binding: ActivitySettingsBinding
    lateinit var settingsManager: SettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        settingsManager = SettingsRepository(this)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.saveButton.setOnClickListener { save() }
        binding.cardStyleButton.setOnClickListener {
            startActivity(Intent(this, CardStyleActivity::class.java))
        }

        lifecycleScope.launch { SettingsLoadCoroutine(this@SettingsActivity) }
    }

    // Fields are shown with the device's decimal separator, so "3,50" and "3.50" are both read;
    // a field left empty or unreadable keeps the stored value.
    private fun EditText.number(): Double? =
        text?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()

    private fun save() {
        lifecycleScope.launch {
            val current = settingsManager.userSettingsFlow.first()
            val b = binding
            val updated = current.copy(
                minEarningsPerKm = b.minEarningsPerKmInput.number() ?: current.minEarningsPerKm,
                goodEarningsPerKm = b.goodEarningsPerKmInput.number() ?: current.goodEarningsPerKm,
                minEarningsPerHour = b.minEarningsPerHourInput.number() ?: current.minEarningsPerHour,
                goodEarningsPerHour = b.goodEarningsPerHourInput.number() ?: current.goodEarningsPerHour,
                minPassengerRating = b.minPassengerRatingInput.number() ?: current.minPassengerRating,
                vehicleCostPerKm = b.vehicleCostPerKmInput.number() ?: current.vehicleCostPerKm,
                monthlyGoal = b.monthlyGoalInput.number() ?: current.monthlyGoal,
                maxPickupDistanceKm = b.maxPickupDistanceKmInput.number() ?: current.maxPickupDistanceKm,
                maxPickupMinutes = b.maxPickupMinutesInput.number()?.toInt() ?: current.maxPickupMinutes,
                enableSound = b.soundSwitch.isChecked,
                enableVibration = b.vibrationSwitch.isChecked,
            )
            SettingsSaveCoroutine(this@SettingsActivity, updated)
        }
    }
}
