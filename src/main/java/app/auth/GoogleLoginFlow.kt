/*
 * Finishes a Google sign-in by exchanging the authorization code for a session and saving it. It then shows
 * a dialog for an already linked account or opens the main screen, and loading ends in every case.
 */
package app.auth

import android.widget.Toast
import com.drariro.app.ui.login.LoginActivity
import java.io.IOException

suspend fun LoginActivity.googleLoginFlow(code: String) {
    try {
        val response = googleLogin.exchangeGoogleToken(code)
        // A null reply counts as a failed sign-in, and no session is saved.
        if (response == null) {
            Toast.makeText(this@googleLoginFlow, "Não deu para entrar. Tente de novo.", Toast.LENGTH_LONG).show()
        } else {
            tokenManager.saveSession(
                response.token,
                response.user.id,
                response.user.email,
                response.user.name
            )
            if (response.passwordRemoved) {
                showAccountLinkedDialog(response.user.email)
            } else {
                goToMain()
            }
        }
    } catch (e: IOException) {
        Toast.makeText(
            this@googleLoginFlow,
            "Sem conexão com o servidor. Confira a internet e tente de novo.",
            Toast.LENGTH_LONG,
        ).show()
    } finally {
        setLoading(false)
    }
}
