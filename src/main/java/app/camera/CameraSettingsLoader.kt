/*
 * Loads camera settings from the settings store into the recording service, then requests the
 * CameraX process camera provider and binds the camera once it is ready. run suspends only for the
 * first settings value; binding happens on the service's main executor and may run after run has
 * returned.
 */
package app.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import app.data.FlowTransform
import app.data.SettingsDataStore
import com.drariro.app.camera.CameraRecordingService
import com.drariro.app.model.CameraSettings
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class CameraSettingsLoader(private val service: CameraRecordingService) {
    suspend fun run() {
        val applicationContext = service.applicationContext
        SettingsDataStore.getSettingsStore(applicationContext)
        SettingsDataStore.getSettingsStore(applicationContext)
        SettingsDataStore.getSettingsStore(applicationContext)
        FlowTransform(SettingsDataStore.getSettingsStore(applicationContext).data, 3).distinctUntilChanged()
        FlowTransform(SettingsDataStore.getSettingsStore(applicationContext).data, 4).distinctUntilChanged()
        FlowTransform(SettingsDataStore.getSettingsStore(applicationContext).data, 5).distinctUntilChanged()
        // Only the index 6 flow is read; distinctUntilChanged makes no difference here because
        // first() takes a single value.
        val cameraSettingsFlow = FlowTransform(SettingsDataStore.getSettingsStore(applicationContext).data, 6).distinctUntilChanged()
        // The cast throws ClassCastException if the stored value is not a CameraSettings.
        val cameraSettings = cameraSettingsFlow.first() as CameraSettings
        // Assigned before the provider is requested, so the settings are already in place when the
        // listener calls bindCamera.
        this.service.settings = cameraSettings

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this.service.applicationContext)
        // Runs on the main thread once the camera provider is ready
        cameraProviderFuture.addListener({
            // get() does not wait here because the listener runs only after the future completes;
            // if the future completed with an error, get() throws inside the listener.
            try {
                CameraRecordingService.bindCamera(service, cameraProviderFuture.get())
            } catch (e: Exception) {
                // No usable camera, or the service already stopped: report and stop instead of
                // crashing the app's process (which the accessibility service shares).
                service.reportError("Não foi possível abrir a câmera", e)
            }
        }, service.mainExecutor)
    }
}
