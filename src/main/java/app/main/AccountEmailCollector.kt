/*
 * Mirrors each emitted account email into the account status text.
 */
package app.main

import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Observa o email do tokenManager e exibe no TextView de status de conta.
 */
suspend fun collectAccountEmail(activity: MainActivity) {
    // Null or empty emissions show "Sem conta" (AccountTextUpdater's text for a null value).
    activity.tokenManager.userEmailAccessor.collectLatest { email ->
        if (!email.isNullOrEmpty()) activity.updateAccountStatusText("✓  $email")
        else activity.updateAccountStatusText(null)
    }
}
