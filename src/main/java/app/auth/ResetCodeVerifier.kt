/*
 * Sends the activity's email and the entered code to the reset-code endpoint. On success it stores
 * the returned reset token on the activity, shows its password step and confirms. Otherwise it
 * reports an invalid or expired code, or a connection error.
 */
package app.auth

import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.ui.login.ResetPasswordActivity
import kotlinx.coroutines.CancellationException

class ResetCodeVerifier(private val activity: ResetPasswordActivity, private val code: String) {

    suspend fun run() {
        try {
            val response = ApiClient.service.verifyResetCode(mapOf("email" to activity.email, "code" to code))
            if (response.isSuccessful) {
                val body = response.body()
                // A missing body or missing key leaves resetToken null.
                activity.resetToken = body?.get("resetToken") as String?
                ResetPasswordActivity.showPasswordStep(activity)
                Toast.makeText(activity, "C\u00f3digo verificado! Digite sua nova senha.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "C\u00f3digo inv\u00e1lido ou expirado", Toast.LENGTH_SHORT).show()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toast.makeText(activity, "Erro de conex\u00e3o", Toast.LENGTH_SHORT).show()
        } finally {
            // Runs after success, rejection or any caught exception, so the form ends in the same
            // state whatever the outcome.
            activity.setLoading(false)
        }
    }
}
