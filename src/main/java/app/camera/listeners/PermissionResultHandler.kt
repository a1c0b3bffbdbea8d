/*
 * Turns permission-request results into saved settings, with kind choosing the case: 0 takes a
 * permission map for the camera, and any other value takes a single Boolean for the microphone. A
 * denial shows a Toast, and the outcome is saved either way.
 */
package app.camera.listeners

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.drariro.app.ui.camera.CameraActivity

class PermissionResultHandler(
    private val activity: CameraActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) { when (kind) { 0 -> {
        val result = result as Map<String, Boolean>
        // The camera grant is read from the activity rather than from the map, so the notification
        // entry requested alongside it never affects enabled.
        val allowed = activity.checkSelfPermission(Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (!allowed) {
            Toast.makeText(
                activity,
                "Libere a câmera para o Drariro nas configurações do celular",
                Toast.LENGTH_LONG,
            ).show()
        }
        activity.applySettings(activity.settings.copy(enabled = allowed))
    }

    else -> { run {
        val granted = result as Boolean
        if (!granted) {
            Toast.makeText(
                activity,
                "Libere o microfone para o Drariro nas configurações do celular",
                Toast.LENGTH_LONG,
            ).show()
        }
        activity.applySettings(activity.settings.copy(recordAudio = granted))
    } } }

    }
}
