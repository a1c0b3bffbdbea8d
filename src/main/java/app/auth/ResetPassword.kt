/*
 * Sets a new password with the reset token and the screen's email. On success it returns to the
 * login screen; otherwise it shows a toast.
 */
package app.auth

import android.content.Intent
import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.login.ResetPasswordActivity
import kotlinx.coroutines.CancellationException

suspend fun ResetPasswordActivity.resetPassword(resetToken: String, newPassword: String) {
    try {
        val body = mapOf("email" to email, "resetToken" to resetToken, "newPassword" to newPassword)
        val response = ApiClient.service.resetPassword(body)

        if (response.isSuccessful) {
            Toast.makeText(this@resetPassword, "Senha alterada com sucesso!", Toast.LENGTH_LONG).show()
            val intent = Intent(this@resetPassword, LoginActivity::class.java)
            // CLEAR_TOP reuses an existing login screen in the task and removes the screens above
            // it, so back does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        } else {
            Toast.makeText(this@resetPassword, "Erro ao redefinir senha. Tente novamente.", Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any exception but a cancellation lands here, including ones not caused by the network.
        Toast.makeText(this@resetPassword, "Erro de conexão", Toast.LENGTH_SHORT).show()
    } finally {
        setLoading(false)
    }
}
