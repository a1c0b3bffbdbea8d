/*
 * Asks the server to send a reset code to an email address and, if the request succeeds, opens the
 * reset screen with that email.
 */
package app.auth

import android.content.Intent
import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.ui.login.ForgotPasswordActivity
import com.drariro.app.ui.login.ResetPasswordActivity
import kotlinx.coroutines.CancellationException

suspend fun ForgotPasswordActivity.requestPasswordReset(email: String) {
    try {
        val response = ApiClient.service.requestPasswordReset(mapOf("email" to email))
        if (response.isSuccessful) {
            Toast.makeText(this, "Código enviado para seu email", Toast.LENGTH_LONG).show()
            val intent = Intent(this, ResetPasswordActivity::class.java)
            intent.putExtra("email", email)
            startActivity(intent)
            // Finishing this screen removes it from the back stack, so going back does not return
            // here.
            finish()
        } else {
            Toast.makeText(this, "Erro ao enviar código. Tente novamente.", Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Toast.makeText(this, "Erro de conexão. Verifique sua internet.", Toast.LENGTH_SHORT).show()
    } finally {
        // This runs on success, on failure and after an exception, so the loading state is always
        // cleared.
        setLoading(false)
    }
}
