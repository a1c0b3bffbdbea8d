/*
 * Creates an account from the login screen: it sends the email, password and optional user name to
 * the server, saves the returned session and opens the main screen. On failure it shows a toast
 * instead, and loading is turned off in every outcome.
 */
package app.auth

import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.data.remote.RegisterRequest
import com.drariro.app.ui.login.LoginActivity
import kotlinx.coroutines.CancellationException

suspend fun LoginActivity.registerAccount(email: String, password: String, name: String) {
    try {
        val request =
            RegisterRequest(email, password, name.ifBlank { null })
        val response = ApiClient.service.register(request)
        if (response.isSuccessful) {
            val auth = response.body()!!
            tokenManager.saveSession(auth.token, auth.user.id, auth.user.email, auth.user.name)
            Toast.makeText(this@registerAccount, "Conta criada!", Toast.LENGTH_SHORT).show()
            goToMain()
        } else {
            val msg = when (response.code()) {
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
