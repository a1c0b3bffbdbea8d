/*
 * Signs in with email and password, saves the returned token and user details, then opens the main
 * screen; every outcome clears the loading state.
 */
package app.auth

import android.widget.Toast
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.data.remote.LoginRequest
import com.drariro.app.ui.login.LoginActivity
import kotlinx.coroutines.CancellationException

suspend fun LoginActivity.login(email: String, password: String) {
    try {
        val response = ApiClient.service.login(LoginRequest(email, password))
        if (!response.isSuccessful) {
            // A 401 means the credentials were wrong, and other failure codes get a generic retry
            // message.
            Toast.makeText(this, if (response.code() == 401) "Email ou senha incorretos" else "Erro ao entrar. Tente novamente.", Toast.LENGTH_SHORT).show()
            return
        }
        val auth = response.body()
        // A successful response with no body throws here, and the catch below shows the
        // exception's name and message.
        val token = auth!!.token
        val userId = auth!!.user.id
        val userEmail = auth!!.user.email
        val userName = auth!!.user.name
        tokenManager.saveSession(token, userId, userEmail, userName)
        goToMain()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Toast.makeText(this, "Erro: " + e.javaClass.simpleName + " - " + e.message, Toast.LENGTH_LONG).show()
    } finally {
        setLoading(false)
    }
}
