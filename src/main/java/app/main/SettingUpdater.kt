/*
 * Persists the given checked state as the service-enabled setting through the settings manager.
 */
package app.main

import app.data.setServiceEnabled
import com.drariro.app.ui.main.MainActivity

class SettingUpdater(private val mainActivity: MainActivity, private val enabled: Boolean) {

    suspend fun run() {
        mainActivity.settingsManager.setServiceEnabled(enabled)
    }
}
