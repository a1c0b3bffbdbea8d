/*
 * Pushes each camera settings value into the camera text, dropping any update superseded by a newer
 * value.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class CameraSettingsCollector(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.cameraSettingsFlow.collectLatest {
            CameraTextUpdater(mainActivity).update(it)
        }
    }
}
