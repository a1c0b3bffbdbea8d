/*
 * Goes straight to the main screen when the token manager's stored flag reads true.
 */
package app.auth

import com.drariro.app.ui.login.LoginActivity
import kotlinx.coroutines.flow.first

suspend fun LoginActivity.checkLoginToken() {
    if (tokenManager.loggedInAccessor.first()) {
        goToMain()
    }
}
