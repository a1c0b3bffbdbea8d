/*
 * Pushes each septenary-flow value (camera settings) into the camera text, dropping any update superseded by a newer
 * value.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

class ConfigListener(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.settingsManager.septenaryFlow.collectLatest {
            CameraTextUpdater(mainActivity).update(it)
        }
    }
}
