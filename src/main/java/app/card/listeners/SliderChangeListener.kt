/*
 * Copies a slider's value, truncated toward zero by toInt, into one field of the card style or the
 * planned route, then reapplies it; kind picks the field and also the activity type the host is
 * cast to.
 */
package app.card.listeners

import com.drariro.app.ui.card.CardStyleActivity
import com.drariro.app.ui.route.RouteActivity
import com.google.android.material.slider.Slider

/** Aplica o valor do slider ao estilo do cartão ou à rota. */
internal class SliderChangeListener(
    private val activity: Any,
    private val kind: Int,
) : Slider.OnChangeListener {
    override fun onValueChange(
        slider: Slider,
        value: Float,
        fromUser: Boolean,
    ) {
        // KIND_OPACITY and KIND_FONT cast the host to CardStyleActivity, and every other kind,
        // KIND_RADIUS included, casts it to RouteActivity, so a mismatched host throws
        // ClassCastException; for example 72.9 on the font slider stores fontPercent 72.
        when (kind) {
            KIND_OPACITY -> {
                (activity as CardStyleActivity).apply {
                    applyStyle(cardStyle.copy(opacityPercent = value.toInt()))
                }
            }
            KIND_FONT -> {
                (activity as CardStyleActivity).apply {
                    applyStyle(cardStyle.copy(fontPercent = value.toInt()))
                }
            }
            else -> {
                (activity as RouteActivity).apply {
                    saveRoute(route.copy(radiusKm = value.toInt()))
                }
            }
        }
    }

    companion object {
        const val KIND_OPACITY: Int = 0
        const val KIND_FONT: Int = 1
        const val KIND_RADIUS: Int = 2
    }
}
