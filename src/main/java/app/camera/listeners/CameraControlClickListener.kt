/*
 * Routes clicks on the camera screen's controls to the activity, with kind choosing the action as
 * onCreate (kind 0) and initCamera wire it: 0 closes, 1 and 4 toggle camera and microphone, 2 and 3 choose the front and back
 * camera, and any other value opens the newest recording. Turning a switch on only launches a
 * permission request, and PermissionResultHandler saves the setting later. Turning it off saves
 * false at once.
 */
package app.camera.listeners

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import app.camera.RecordingRepository
import androidx.lifecycle.lifecycleScope
import com.drariro.app.ui.camera.CameraActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraControlClickListener(
    private val activity: CameraActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) { when (kind) { 0 -> activity.finish()

    // A switch has already toggled when its click listener fires, so isChecked being true means
    // the user is turning the camera on.
    1 -> { if (activity.binding.enabledSwitch.isChecked) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions ask for
        // the camera alone.
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS,
            )
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }
        activity.permissionLauncher.launch(permissions)
    } else {
        activity.applySettings(activity.settings.copy(enabled = false))
    } }

    2 -> activity.applySettings(activity.settings.copy(frontCamera = true))

    3 -> activity.applySettings(activity.settings.copy(frontCamera = false))

    4 -> { if (activity.binding.audioSwitch.isChecked) {
        activity.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    } else {
        activity.applySettings(activity.settings.copy(recordAudio = false))
    } }

    else -> { activity.lifecycleScope.launch {
        val appContext = activity.applicationContext
        val repository = RecordingRepository(appContext)
        // The lookup runs on the IO dispatcher, and the coroutine resumes on the main thread for
        // the Toast or the Intent.
        val uri = withContext(Dispatchers.IO) {
            repository.getLatestRecordingUri()
        }
        if (uri == null) {
            Toast.makeText(activity, "Ainda não há gravações", Toast.LENGTH_LONG).show()
            return@launch
        }
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
            )
        } catch (e: ActivityNotFoundException) {
            // When no installed app can view MP4 video, the user is told where to find the file
            // instead.
            Toast.makeText(
                activity,
                "Abra a galeria do celular, no álbum " + RecordingRepository.recordingsFolder.trimEnd('/').substringAfterLast('/'),
                Toast.LENGTH_LONG,
            ).show()
        }
    } } }

    }
}
