/*
 * Loads the first stored settings, syncs the toggles to them, and then attaches a
 * CameraControlClickListener with the matching kind to each control. The settings are assigned
 * before any listener exists, so the copies those listeners make always start from stored values.
 */
package app.camera.listeners

import com.drariro.app.ui.camera.CameraActivity
import kotlinx.coroutines.flow.first

suspend fun CameraActivity.initCamera() {
    settings = settingsManager.cameraSettingsFlow.first()
    updateToggles()
    binding.enabledSwitch.setOnClickListener(
    CameraControlClickListener(this, 1)
)
    binding.frontCameraButton.setOnClickListener(
    CameraControlClickListener(this, 2)
)
    binding.backCameraButton.setOnClickListener(
    CameraControlClickListener(this, 3)
)
    binding.audioSwitch.setOnClickListener(
    CameraControlClickListener(this, 4)
)
    binding.latestButton.setOnClickListener(
    CameraControlClickListener(this, 5)
)
}
