/*
 * Saves the edited settings and the dark mode flag in two separate DataStore edits, passes the
 * switch state to StorageHelper, confirms with a toast and closes the screen.
 */
package app.settings

import android.widget.Toast
import androidx.datastore.preferences.core.edit
import app.data.SetTokenFlagCoroutine
import app.data.UserSettingsWriter
import app.data.getDataStore2
import app.storage.StorageHelper
import com.drariro.app.DrariroApp
import com.drariro.app.model.UserSettings
import com.drariro.app.ui.settings.SettingsActivity

internal suspend fun SettingsSaveCoroutine(activity: SettingsActivity, updated: UserSettings) {
    activity.settingsManager.context.getDataStore2().edit(
        UserSettingsWriter(
            updated,
        ),
    )

    // The dark flag is taken from the switch rather than from updated.
    val isDark = activity.binding.darkModeSwitch.isChecked
    activity.settingsManager.context.getDataStore2().edit(
        SetTokenFlagCoroutine(isDark),
    )

    DrariroApp.initialValue
    StorageHelper.setEnabled(activity.binding.darkModeSwitch.isChecked)

    Toast.makeText(
        activity,
        "Configurações salvas!",
        Toast.LENGTH_SHORT,
    ).show()
    // finish runs only after both edits have completed, since each edit suspends until written.
    activity.finish()
}
