/*
 * Persists the given style by running a CardStyleWriter as the edit transform on the DataStore
 * taken from the settings manager's context; edit suspends until the change is written.
 */
package app.card.listeners

import androidx.datastore.preferences.core.edit
import app.data.CardStyleWriter
import app.data.getSettingsStore
import com.drariro.app.model.CardStyle
import com.drariro.app.ui.card.CardStyleActivity

/**
 * Grava o estilo do cartão no DataStore.
 */
internal suspend fun saveCardStyle(
    activity: CardStyleActivity,
    style: CardStyle,
) {
    activity.settingsManager.context.getSettingsStore().edit(CardStyleWriter(style))
}
