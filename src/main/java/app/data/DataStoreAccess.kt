/*
 * Kotlin access to the stores of this package: the settings and auth stores, the pending-login write, the
 * suspending write that SettingsRepository offers to Kotlin callers, and the edit lambdas of this
 * package taken with their value alone, typed as the suspend transforms DataStore.edit expects.
 */
package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.drariro.app.model.CameraSettings
import com.drariro.app.model.CardStyle
import com.drariro.app.model.DailyGoal
import com.drariro.app.model.PlannedRoute
import com.drariro.app.model.UserSettings

/** The "Drariro_settings" store, the one SettingsDataStore holds. */
fun Context.getSettingsStore(): DataStore<Preferences> = SettingsDataStore.getSettingsStore(this)

/** The same "Drariro_settings" store, under the name of the property SettingsDataStore stands for. */
val Context.dataStore: DataStore<Preferences>
    get() = SettingsDataStore.getSettingsStore(this)

/** The "Drariro_settings" store again, under the name the camera screen's save uses. */
fun settingsStore(context: Context): DataStore<Preferences> = SettingsDataStore.getSettingsStore(context)

/** Writes the three camera keys from [settings], as CameraSettingsCoroutine does. */
suspend fun MutablePreferences.putSettings(settings: CameraSettings) =
    CameraSettingsCoroutine(settings, null).asEdit()(this)

/** The "Drariro_auth" store, the one AuthStore holds (SessionStore's store). */
fun authStore(context: Context): DataStore<Preferences> = AuthStore.getTokenStore(context)

/** Keeps the PKCE verifier of a Google sign-in in progress (pending_login). */
fun MutablePreferences.putPendingLogin(verifier: String) {
    this[SessionStore.pendingLoginKey] = verifier
}

/** Stores whether the ride service is switched on (service_enabled). */
suspend fun SettingsRepository.setServiceEnabled(enabled: Boolean) {
    context.getSettingsStore().edit(ServiceEnabledWriter(enabled, null).asEdit())
}

fun UserSettingsWriter(settings: UserSettings): suspend (MutablePreferences) -> Unit =
    UserSettingsWriter(settings, null).asEdit()

fun DarkModeWriter(enabled: Boolean): suspend (MutablePreferences) -> Unit =
    DarkModeWriter(enabled, null).asEdit()

fun CardStyleWriter(style: CardStyle): suspend (MutablePreferences) -> Unit =
    CardStyleWriter(style, null).asEdit()

fun DailyGoalWriter(goal: DailyGoal): suspend (MutablePreferences) -> Unit =
    DailyGoalWriter(goal, null).asEdit()

fun PlannedRouteWriter(route: PlannedRoute): suspend (MutablePreferences) -> Unit =
    PlannedRouteWriter(route, null).asEdit()

// The Java lambdas are SuspendLambda subclasses of arity 2, which is what a suspend
// (MutablePreferences) -> Unit is at run time.
@Suppress("UNCHECKED_CAST")
private fun Function2<Any?, Any?, Any?>.asEdit(): suspend (MutablePreferences) -> Unit =
    this as suspend (MutablePreferences) -> Unit
