/*
 * Starts Google sign-in in a browser from the login screen; if no app can handle it, a toast says
 * so.
 */
package app.auth

import android.content.ActivityNotFoundException
import android.widget.Toast
import com.drariro.app.ui.login.LoginActivity

suspend fun LoginActivity.googleBrowserLogin() {
    try {
        googleLogin.launchGoogleLogin(this@googleBrowserLogin)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this@googleBrowserLogin, "Nenhum navegador encontrado neste celular", Toast.LENGTH_LONG).show()
    }
}
