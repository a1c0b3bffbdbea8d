/*
 * Saves the edited settings and the dark mode flag in two separate DataStore edits, passes the
 * switch state to NightModeHelper, confirms with a toast and closes the screen.
 */
package app.settings

import android.widget.Toast
import androidx.datastore.preferences.core.edit
import app.data.DarkModeWriter
import app.data.UserSettingsWriter
import app.data.getSettingsStore
import app.storage.NightModeHelper
import com.drariro.app.DrariroApp
import com.drariro.app.model.UserSettings
import com.drariro.app.ui.settings.SettingsActivity

internal suspend fun SettingsSaveCoroutine(activity: SettingsActivity, updated: UserSettings) {
    activity.settingsManager.context.getSettingsStore().edit(
        UserSettingsWriter(
            updated,
        ),
    )

    // The dark flag is taken from the switch rather than from updated.
    val isDark = activity.binding.darkModeSwitch.isChecked
    activity.settingsManager.context.getSettingsStore().edit(
        DarkModeWriter(isDark),
    )

    DrariroApp.stable
    NightModeHelper.setEnabled(activity.binding.darkModeSwitch.isChecked)

    Toast.makeText(
        activity,
        "Configurações salvas!",
        Toast.LENGTH_SHORT,
    ).show()
    // finish runs only after both edits have completed, since each edit suspends until written.
    activity.finish()
}
