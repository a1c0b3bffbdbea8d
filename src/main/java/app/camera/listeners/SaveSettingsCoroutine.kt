/*
 * Writes the given settings into the settings DataStore through putSettings, in one atomic edit
 * that suspends until the change is stored.
 */
package app.camera.listeners

import androidx.datastore.preferences.core.edit
import app.data.putSettings
import app.data.settingsStore
import com.drariro.app.model.CameraSettings
import com.drariro.app.ui.camera.CameraActivity

suspend fun CameraActivity.persistSettings(settings: CameraSettings) {
    settingsStore(settingsManager.context).edit { preferences ->
        preferences.putSettings(settings)
    }
}
