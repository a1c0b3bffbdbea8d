/*
 * Creates an account from the login screen: it sends the name, email and optional referral code to
 * the server, saves the returned session and opens the main screen. On failure it shows a toast
 * instead, and loading is turned off in every outcome.
 */
package app.auth2

import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.data.remote.RegisterRequest
import com.drariro.app.ui.login.LoginActivity
import kotlinx.coroutines.CancellationException

suspend fun LoginActivity.registerAccount(name: String, email: String, referralCode: String) {
    try {
        val request =
            RegisterRequest(name, email, referralCode.ifBlank { null })
        val r = ApiClient.service.register(request)
        if (r.isSuccessful) {
            val auth = r.body()!!
            tokenManager.saveSession(auth.token, auth.user.id, auth.user.email, auth.user.name)
            Toast.makeText(this@registerAccount, "Conta criada!", Toast.LENGTH_SHORT).show()
            goToMain()
        } else {
            val msg = when (r.code()) {
                // A 409 reply gets its own message; every other error status shares one generic
                // text.
                409 -> "Este email já está cadastrado"
                else -> "Erro ao criar conta. Tente novamente."
            }
            Toast.makeText(this@registerAccount, msg, Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Toast.makeText(this@registerAccount, "Erro: ${e.javaClass.simpleName} - ${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        setLoading(false)
    }
}
