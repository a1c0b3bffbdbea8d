/*
 * Reads the login-state flag once, and when it is false, opens the login screen and finishes the main
 * activity.
 */
package app.main

import android.content.Intent
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.first

class SessionChecker(private val mainActivity: MainActivity) {

    suspend fun run() {
        if (!mainActivity.tokenManager.loggedInAccessor.first()) {
            mainActivity.startActivity(Intent(mainActivity, LoginActivity::class.java))
            mainActivity.finish()
        }
    }
}
