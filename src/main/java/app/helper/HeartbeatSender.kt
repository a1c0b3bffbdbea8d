/*
 * Tells the backend once per start that this signed-in app is running: a heartbeat carrying the
 * stored token and the app's version. Without a token nothing is sent, and a failed call changes
 * nothing.
 */
package app.helper

import android.util.Log
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.data.remote.HeartbeatRequest
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.CancellationException

class HeartbeatSender(private val mainActivity: MainActivity) {

    suspend fun send(token: String?) {
        if (token.isNullOrBlank()) return
        try {
            val info = mainActivity.packageManager.getPackageInfo(mainActivity.packageName, 0)
            val version = info.versionName ?: info.longVersionCode.toString()
            ApiClient.service.heartbeat("Bearer $token", HeartbeatRequest(version))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("HeartbeatSender", "heartbeat falhou", e)
        }
    }
}
