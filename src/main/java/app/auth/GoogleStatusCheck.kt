/*
 * Shows or hides the Google section of the login screen according to the server's login status.
 */
package app.auth

import android.view.View
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.ui.login.LoginActivity
import java.io.IOException

suspend fun LoginActivity.googleStatusCheck() {
    val section = binding.googleSection
    // A seção do Google só aparece se o servidor confirmar que o login está habilitado.
    val enabled = try {
        val status = ApiClient.service.googleLoginStatus().body()
        // A missing body, such as on a non-2xx reply, also counts as disabled.
        status != null && status.enabled
    } catch (e: IOException) {
        // Sem conexão: mantém o Google escondido.
        false
    }
    section.visibility = if (enabled) View.VISIBLE else View.GONE
}
