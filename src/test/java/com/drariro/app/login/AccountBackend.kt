package com.drariro.app.login

import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import org.robolectric.RuntimeEnvironment
import app.data.AuthStore
import backend.BackendStandIn
import com.drariro.app.Await
import com.drariro.app.data.remote.ApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/** The backend stand-in (stubs/backend) on a loopback port, shared by the account tests, and what they read. */
object AccountBackend {
    val server: BackendStandIn = BackendStandIn.start(0)
    private val counter = AtomicInteger()

    /** Points the app at the stand-in and empties the session store; call in @Before. */
    fun prepare() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl())
        server.setGoogleEnabled(true)
        runBlocking { AuthStore.getTokenStore(context()).edit { it.clear() } }
    }

    fun context(): Context = RuntimeEnvironment.getApplication()

    /** An email no test has used yet. */
    fun newEmail(): String = "motorista${counter.incrementAndGet()}@exemplo.com"

    /** Makes an account on the server as another phone would. */
    fun register(email: String, password: String, name: String) {
        val c = URL(server.baseUrl() + "auth/register").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"email":"$email","password":"$password","name":"$name"}""".toByteArray()) }
        check(c.responseCode == 201) { "register gave ${c.responseCode}" }
    }

    fun <T> pref(key: Preferences.Key<T>): T? = runBlocking { AuthStore.getTokenStore(context()).data.first()[key] }

    fun awaitToast(text: String) = Await.until("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** The next screen the app started, waiting for it. */
    fun awaitStarted(): Intent {
        var next: Intent? = null
        Await.until("a started screen") {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** The 6-digit code in the newest mail to email. */
    fun mailedCode(email: String): String =
        Regex("(\\d{6})$").find(server.mail().last { it.contains(email) })!!.groupValues[1]
}
