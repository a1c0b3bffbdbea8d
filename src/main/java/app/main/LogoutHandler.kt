/*
 * Logs out by clearing the session, switching the overlay setting off and stopping the overlay
 * service, then showing login.
 */
package app.main

import android.content.Intent
import app.data.setServiceEnabled
import com.drariro.app.service.OverlayService
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.main.MainActivity

class LogoutHandler(private val mainActivity: MainActivity) {

    suspend fun run() {
        mainActivity.tokenManager.clearSession()
        mainActivity.settingsManager.setServiceEnabled(false)
        mainActivity.stopService(Intent(mainActivity, OverlayService::class.java))
        mainActivity.startActivity(Intent(mainActivity, LoginActivity::class.java))
        // Finishing removes the main screen from the back stack, so Back from login cannot return
        // to it.
        mainActivity.finish()
    }
}
