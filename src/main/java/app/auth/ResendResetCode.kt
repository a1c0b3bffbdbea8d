/*
 * Asks the server for a new reset code for the screen's email and reports the outcome in a toast.
 */
package app.auth

import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.ui.login.ResetPasswordActivity
import kotlinx.coroutines.CancellationException

suspend fun ResetPasswordActivity.resendResetCode() {
    try {
        ApiClient.service.requestPasswordReset(mapOf("email" to email))
        Toast.makeText(this@resendResetCode, "Novo código enviado", Toast.LENGTH_SHORT).show()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any exception but a cancellation, not only a network error, shows this same message.
        Toast.makeText(this@resendResetCode, "Erro ao reenviar", Toast.LENGTH_SHORT).show()
    } finally {
        setLoading(false)
    }
}
