/*
 * Reads the saved user settings and card style once each, sets the toggle groups, sliders and a
 * new chip per CardMetric to match them, refreshes the preview, and only then attaches the change
 * listeners.
 */
package app.card.listeners

import com.drariro.app.model.CardMetric
import com.drariro.app.ui.card.CardStyleActivity
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.first

/**
 * Carrega as configurações e o estilo salvos e prepara os controles da tela.
 */
internal suspend fun loadCardStyle(activity: CardStyleActivity) {
    activity.userSettings = activity.settingsManager.userSettingsFlow.first()
    activity.cardStyle = activity.settingsManager.cardStyleFlow.first()
    val binding = activity.binding
    // Picks the button id whose mapped value is the very same instance as the saved layout; first
    // throws NoSuchElementException if none matches.
    binding.layoutToggleGroup.check(activity.layoutButtons.entries.first { it.value === activity.cardStyle.layout }.key)
    binding.themeToggleGroup.check(activity.themeButtons.entries.first { it.value === activity.cardStyle.theme }.key)
    binding.opacitySlider.setValue(activity.cardStyle.opacityPercent.toFloat())
    binding.fontSlider.setValue(activity.cardStyle.fontPercent.toFloat())
    val items =
        CardMetric.entries
            .toTypedArray()
    // Each chip carries its CardMetric as tag and toggles that metric through
    // MetricChipClickListener.
    items.forEachIndexed { _, item ->
        val chip = Chip(activity)
        chip.tag = item
        chip.isCheckable = true
        chip.setOnClickListener(MetricChipClickListener(activity, MetricChipClickListener.KIND_METRIC, item))
        binding.metricsChipGroup.addView(chip)
    }
    activity.refreshPreview()
    // Listeners are added after the controls are set, so the check and setValue calls above do not
    // trigger applyStyle while loading.
    binding.layoutToggleGroup.addOnButtonCheckedListener(CardOptionListener(activity, CardOptionListener.KIND_LAYOUT))
    binding.themeToggleGroup.addOnButtonCheckedListener(CardOptionListener(activity, CardOptionListener.KIND_THEME))
    binding.opacitySlider.addOnChangeListener(SliderChangeListener(activity, SliderChangeListener.KIND_OPACITY))
    binding.fontSlider.addOnChangeListener(SliderChangeListener(activity, SliderChangeListener.KIND_FONT))
    binding.actionButton.setOnClickListener(CardStyleClickListener(activity, 1))
}
