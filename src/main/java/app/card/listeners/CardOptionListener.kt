/*
 * Turns a checked button in the layout or theme toggle group into a new card style: the button id
 * is looked up in the activity's layoutButtons or themeButtons map, copied into cardStyle and
 * passed to applyStyle.
 */
package app.card.listeners

import com.drariro.app.ui.card.CardStyleActivity
import com.google.android.material.button.MaterialButtonToggleGroup

/** Aplica nova opção pré-definida no botão pressionado. */
internal class CardOptionListener(
    private val activity: CardStyleActivity,
    private val kind: Int,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean,
    ) {
        activity.apply {
            // Only the checked event acts and unchecking is ignored; any kind other than
            // KIND_LAYOUT counts as a theme choice, and getValue throws if the id is not in the
            // map.
            when (kind) {
                KIND_LAYOUT ->
                    if (isChecked) {
                        applyStyle(cardStyle.copy(layout = layoutButtons.getValue(checkedId)))
                    }
                else ->
                    if (isChecked) {
                        applyStyle(cardStyle.copy(theme = themeButtons.getValue(checkedId)))
                    }
            }
        }
    }

    companion object {
        const val KIND_LAYOUT: Int = 0
        const val KIND_THEME: Int = 1
    }
}
