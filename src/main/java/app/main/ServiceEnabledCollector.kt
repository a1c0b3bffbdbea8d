/*
 * Keeps the service status in step with the persisted value (service enabled), restarting the update whenever a newer value
 * is emitted.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class ServiceEnabledCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.serviceEnabledFlow.collectLatest { enabled ->
            TrackingFlagUpdater(mainActivity).update(enabled)
        }
    }
}
