/*
 * The camera screen's members under the names initCamera, persistSettings and the click and
 * permission handlers use: each one reads or calls the CameraActivity, CameraBinding,
 * SettingsRepository or CameraSettings member it stands for.
 */
package app.camera.listeners

import app.data.SettingsRepository
import bindings.CameraBinding
import com.drariro.app.model.CameraSettings
import com.drariro.app.ui.camera.CameraActivity
import com.google.android.material.materialswitch.MaterialSwitch
import kotlinx.coroutines.flow.Flow

/** The screen's SettingsRepository (CameraActivity.navigator). */
val CameraActivity.settingsManager: SettingsRepository
    get() = navigator

/** The stored camera settings (septenaryFlow). */
val SettingsRepository.settingsFlow: Flow<CameraSettings>
    get() = septenaryFlow

/** The switch that turns the camera on and off (enabledSwitch). */
val CameraBinding.cameraSwitch: MaterialSwitch
    get() = enabledSwitch

/** The switch that turns audio recording on and off (audioSwitch). */
val CameraBinding.micSwitch: MaterialSwitch
    get() = audioSwitch

/** Shows and stores [settings] (CameraActivity.applySettings). */
fun CameraActivity.saveSettings(settings: CameraSettings) = applySettings(settings)

/** A copy with the camera switch ([cameraEnabled], enabled) and the audio switch ([audioEnabled], recordAudio) set. */
fun CameraSettings.copy(cameraEnabled: Boolean = enabled, audioEnabled: Boolean = recordAudio): CameraSettings =
    copy(enabled = cameraEnabled, recordAudio = audioEnabled)
