/*
 * Wraps the token preferences store for one user session. Four flows expose the stored values,
 * saveSession writes the token, id, email and name in one edit, and consumePendingLogin reads and
 * then clears a pending login entry. Every key holds a string, so the numeric id is kept as text.
 */
package app.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import app.data.AuthStore.getTokenStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.MutablePreferences

class SessionStore(val context: Context) {

    val jwtToken = FlowTransform(getTokenStore(context).data, 7)
    val loggedIn = FlowTransform(getTokenStore(context).data, 8)
    val userEmail = FlowTransform(getTokenStore(context).data, 9)
    val userName = FlowTransform(getTokenStore(context).data, 10)

    // The same four flows with their value types. Index 8 emits whether a non-blank token is
    // stored, that is whether a user is logged in.
    val jwtTokenAccessor: Flow<String?> = jwtToken.map { it as String? }
    val loggedInAccessor: Flow<Boolean> = loggedIn.map { it as Boolean }
    val userEmailAccessor: Flow<String?> = userEmail.map { it as String? }
    val userNameAccessor: Flow<String?> = userName.map { it as String? }

    suspend fun saveSession(token: String, id: Long, email: String, name: String?) {
        // A single edit call applies all four writes together and replaces any earlier values.
        getTokenStore(context).edit { prefs ->
            prefs[jwtTokenKey] = token
            // Stored as its decimal string, for example 42L becomes "42"; readers must parse it
            // back.
            prefs[userIdKey] = id.toString()
            prefs[userEmailKey] = email
            // A missing name leaves any stored name as it was.
            if (name != null) {
                prefs[userNameKey] = name
            }
        }
    }

    // Reads the pending login value, then removes it from the store
    suspend fun consumePendingLogin(): String? {
        // Null when no pending login is stored.
        val value = getTokenStore(context).data.first()[pendingLoginKey]
        // Removing an absent key leaves the store unchanged, so a second call returns null.
        getTokenStore(context).edit { it.remove(pendingLoginKey) }
        return value
    }

    // Logging out forgets the token, the user and any pending login.
    suspend fun clearSession() {
        getTokenStore(context).edit(PreferencesClearer(2, null) as suspend (MutablePreferences) -> Unit)
    }

    companion object {
        @JvmField
        val jwtTokenKey = stringPreferencesKey("jwt_token")
        @JvmField
        val userIdKey = stringPreferencesKey("user_id")
        @JvmField
        val userEmailKey = stringPreferencesKey("user_email")
        @JvmField
        val userNameKey = stringPreferencesKey("user_name")
        @JvmField
        val pendingLoginKey = stringPreferencesKey("pending_login")
    }
}
