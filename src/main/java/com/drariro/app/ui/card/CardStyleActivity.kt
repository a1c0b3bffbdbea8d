/*
 * Shows controls for a ride card's layout, colour theme, metrics, font size and background opacity
 * next to a live preview of the card. onCreate inflates the screen and gathers its views into a
 * CardStyleBinding, or throws naming the first view it cannot find. It then loads the saved
 * settings and card style in a coroutine and draws the preview. refreshPreview redraws the card
 * and syncs the labels and chips from cardStyle, while applyStyle replaces cardStyle, redraws and
 * saves in the background. binding, preview and settingsManager are lateinit, so the other methods
 * must run only after onCreate has set them.
 */
package com.drariro.app.ui.card

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.drariro.app.model.CardLayout
import com.drariro.app.model.CardMetric
import com.drariro.app.model.CardStyle
import com.drariro.app.model.CardTheme
import com.drariro.app.model.UserSettings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.Slider

import app.card.listeners.RideCardView
import app.card.listeners.loadCardStyle
import app.card.listeners.saveCardStyle

import app.data.SettingsRepository

import com.drariro.app.util.buildPreviewData
import com.drariro.app.util.cardWidth

import kotlinx.coroutines.launch

import com.drariro.app.databinding.CardStyleBinding

class CardStyleActivity : AppCompatActivity() {

    lateinit var binding: CardStyleBinding
    /**
     * Reads and writes both the user settings and the card style; it is created in onCreate before
     * anything is loaded.
     */
    lateinit var settingsManager: SettingsRepository
    lateinit var preview: RideCardView
    /**
     * Defaults until the load launched in onCreate finishes, then the stored settings; here it is
     * only used to build the preview data.
     */
    var userSettings: UserSettings = UserSettings()
    /**
     * Style shown in the preview: defaults at first, then the stored style once loaded, then each
     * value passed to applyStyle.
     */
    var cardStyle: CardStyle = CardStyle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; it only becomes the content view after every child below has
        // been found.
        val view = layoutInflater.inflate(2131427357, null, false)

        // Liga as views do layout; se faltar alguma, falha indicando o ID ausente
        var missingId = 2131230830
        // missingId is always set to the ID about to be looked up, so when a lookup yields null
        // and return@run leaves the block, the exception thrown after it names exactly that view.
        run {
            val compactButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230830) ?: return@run
            missingId = 2131230831
            val completeButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230831) ?: return@run
            missingId = 2131230832
            val miniButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230832) ?: return@run
            missingId = 2131230842
            val actionButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230842) ?: return@run
            missingId = 2131230843
            val coloredThemeButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230843) ?: return@run
            missingId = 2131230844
            val darkThemeButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230844) ?: return@run
            missingId = 2131230845
            val lightThemeButton: MaterialButton = ViewBindings.findChildViewById(view, 2131230845) ?: return@run
            missingId = 2131230982
            val layoutToggleGroup: MaterialButtonToggleGroup = ViewBindings.findChildViewById(view, 2131230982) ?: return@run
            missingId = 2131230983
            val metricsChipGroup: ChipGroup = ViewBindings.findChildViewById(view, 2131230983) ?: return@run
            missingId = 2131230985
            val themeToggleGroup: MaterialButtonToggleGroup = ViewBindings.findChildViewById(view, 2131230985) ?: return@run
            missingId = 2131231142
            val previewContainer: FrameLayout = ViewBindings.findChildViewById(view, 2131231142) ?: return@run
            missingId = 2131231193
            val fontSlider: Slider = ViewBindings.findChildViewById(view, 2131231193) ?: return@run
            missingId = 2131231194
            val opacitySlider: Slider = ViewBindings.findChildViewById(view, 2131231194) ?: return@run
            missingId = 2131231269
            val toolbar: MaterialToolbar = ViewBindings.findChildViewById(view, 2131231269) ?: return@run
            missingId = 2131231296
            val fontSizeLabel: TextView = ViewBindings.findChildViewById(view, 2131231296) ?: return@run
            missingId = 2131231303
            val opacityLabel: TextView = ViewBindings.findChildViewById(view, 2131231303) ?: return@run

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            val root = view as LinearLayout
            binding = CardStyleBinding(
                root, compactButton, completeButton, miniButton, actionButton,
                coloredThemeButton, darkThemeButton, lightThemeButton, layoutToggleGroup,
                metricsChipGroup, themeToggleGroup, previewContainer, fontSlider, opacitySlider,
                toolbar, fontSizeLabel, opacityLabel
            )
            setContentView(root)

            // Barra superior
            binding.toolbar.setNavigationOnClickListener { finish() }

            // Repositório das configurações salvas
            settingsManager = SettingsRepository(this)
            // The preview must already be inside the container when refreshPreview runs, because
            // that method gives it FrameLayout layout params.
            preview = RideCardView(this)
            binding.previewContainer.addView(preview)

            // Carrega estado inicial
            lifecycleScope.launch {
                // The preview is not bound until these loads finish. Settings and style are read
                // one after the other, and refreshPreview comes last because it reads both.
                loadCardStyle(this@CardStyleActivity)
                refreshPreview()
            }
            // Returning here is what skips the throw, so only a failed lookup ever reaches it.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // ---------------------------------------------------------------------------------------------
    // BOTÕES
    // ---------------------------------------------------------------------------------------------

    /** Botões e seus respectivos tipos de layout */
    fun mapLayoutButtons() = mapOf(
        binding.compactButton.id to CardLayout.COMPACT,
        binding.completeButton.id to CardLayout.COMPLETE,
        binding.miniButton.id to CardLayout.MINI
    )

    /** Botões e suas respectivas configurações de cores */
    fun mapThemeButtons() = mapOf(
        binding.darkThemeButton.id to CardTheme.DARK,
        binding.lightThemeButton.id to CardTheme.LIGHT,
        binding.coloredThemeButton.id to CardTheme.COLORED
    )

    /** The button maps as the listeners and the loader read them. */
    val layoutButtons get() = mapLayoutButtons()
    val themeButtons get() = mapThemeButtons()

    // ---------------------------------------------------------------------------------------------
    // CONFIGURAÇÃO DA PRÉ-VISUALIZAÇÃO DO CARD
    // ---------------------------------------------------------------------------------------------

    fun refreshPreview() {
        // Renderiza o card com os estilos correntes.
        preview.bind(buildPreviewData(userSettings), cardStyle, null, null)
        // The width depends on the chosen layout, so it is recomputed on every refresh. The height
        // wraps the card's content, and Gravity.CENTER centres the card in its FrameLayout
        // container.
        preview.layoutParams = FrameLayout.LayoutParams(
            cardWidth(this, cardStyle.layout),
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // Texto do slider de opacidade
        binding.opacityLabel.text = "Opacidade do fundo: ${cardStyle.opacityPercent}%"
        // Texto do slider de tamanho da fonte
        binding.fontSizeLabel.text = "Tamanho da fonte: ${cardStyle.fontPercent}%"
        // Marca os chips selecionados e numera-os pela ordem das métricas
        for (i in 0 until binding.metricsChipGroup.childCount) {
            // Every child of the group must be a Chip whose tag is a CardMetric, or these casts
            // throw.
            val chip = binding.metricsChipGroup.getChildAt(i) as Chip
            val metric = chip.tag as CardMetric
            // The position in cardStyle.metrics sets the display order. With metrics [A, B], B's
            // chip is checked and shows "2. " before its label. A metric missing from the list
            // gives -1, so its chip is unchecked and shows only the label.
            val index = cardStyle.metrics.indexOf(metric)
            chip.isChecked = index >= 0
            chip.text = if (index >= 0) "${index + 1}. ${metric.label}" else metric.label
        }
    }

    // ---------------------------------------------------------------------------------------------
    // FUNÇÕES AUXILIARES
    // ---------------------------------------------------------------------------------------------

    fun applyStyle(changed: CardStyle) {
        // State is replaced and the preview redrawn before the save starts, so the screen updates
        // at once however long saving takes. The coroutine saves the value passed in, not whatever
        // cardStyle holds when it runs, and since it belongs to lifecycleScope it is cancelled if
        // the activity is destroyed first.
        cardStyle = changed
        refreshPreview()
        // Persiste as alterações sem bloquear a UI
        lifecycleScope.launch { settingsManager.saveCardStyle(changed) }
    }

    /** Writes [style] to the settings store this repository reads from. */
    private suspend fun SettingsRepository.saveCardStyle(style: CardStyle) =
        saveCardStyle(this@CardStyleActivity, style)

    companion object {
        const val initialValue: Int = 0
    }
}
