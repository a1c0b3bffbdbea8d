package com.drariro.app.main

import androidx.datastore.preferences.core.edit
import app.data.AuthStore
import app.data.SessionStore
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.data.remote.ApiClient
import com.drariro.app.ui.main.MainActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * At start HeartbeatSender sends the heartbeat with the stored token. A small server on a loopback port records
 * what arrives. ApiClient reads its base URL once, when it loads; the extra instrumented package (no class is in it)
 * gives this class a sandbox of its own, so ApiClient loads here afresh after the URL is set, whatever other test
 * classes of the same run pointed it at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.drariro.app.main.heartbeatsandbox"])
class HeartbeatTest {
    @get:Rule val screens = Screens()

    class Request(val method: String, val path: String, val authorization: String?, val body: String)

    companion object {
        val received = CopyOnWriteArrayList<Request>()
        @Volatile var status = 200
        @Volatile var reply = """{"ok":true}"""
        val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                received += Request(exchange.requestMethod, exchange.requestURI.path,
                    exchange.requestHeaders.getFirst("Authorization"), body)
                val out = reply.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(status, out.size.toLong())
                exchange.responseBody.use { it.write(out) }
            }
            start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = server.stop(0)
    }

    private var previous: String? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtServer() {
        previous = System.getProperty(ApiClient.BASE_URL_PROPERTY)
        val url = "http://127.0.0.1:${server.address.port}/"
        System.setProperty(ApiClient.BASE_URL_PROPERTY, url)
        assertEquals(url, ApiClient.baseUrl)
        // The app start applies the saved theme first, as it would before the screen comes up.
        Screens.awaitAppStart()
        received.clear()
        status = 200
        reply = """{"ok":true}"""
        runBlocking {
            AuthStore.getTokenStore(app).edit { it.clear() }
            SessionStore(app).saveSession("tok-9", 9L, "bia@exemplo.com", "Bia")
        }
    }

    @After
    fun restore() {
        if (previous == null) System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        else System.setProperty(ApiClient.BASE_URL_PROPERTY, previous!!)
    }

    @Test
    fun startSendsHeartbeatWithStoredToken() {
        Screens.open(MainActivity::class.java)
        Await.until("heartbeat") { received.isNotEmpty() }
        val request = received.single()
        assertEquals("POST", request.method)
        assertEquals("/app/heartbeat", request.path)
        assertEquals("Bearer tok-9", request.authorization)
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals("""{"appVersion":"$version"}""", request.body)
    }

    // A refusal (401) and a reply the app cannot read both leave the session and the screen as they were.
    @Test
    fun failedHeartbeatChangesNothing() {
        for ((code, body) in listOf(401 to """{"ok":false}""", 200 to "<html>")) {
            received.clear()
            status = code
            reply = body
            val a = Screens.open(MainActivity::class.java).get()
            Await.until("heartbeat") { received.isNotEmpty() }
            Await.until("account line") { a.binding.accountText.text.toString() == "✓  bia@exemplo.com" }
            val end = System.currentTimeMillis() + 400
            while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertFalse(a.isFinishing)
            assertNull(shadowOf(a).nextStartedActivity)
            assertEquals("tok-9", runBlocking { AuthStore.getTokenStore(app).data.first()[SessionStore.jwtTokenKey] })
        }
    }
}
