/*
 * Keeps the service status in step with the quaternary flow (service enabled), restarting the update whenever a newer value
 * is emitted.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class SettingsWatcher(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.quaternaryFlow.collectLatest { data ->
            TrackingFlagUpdater(mainActivity).update(data)
        }
    }
}
