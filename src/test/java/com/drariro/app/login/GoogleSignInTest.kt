/*
 * Robolectric tests of Google sign-in with PKCE. Tapping the Google button on LoginActivity stores
 * a verifier and opens a start page whose challenge comes from that verifier. The test fetches
 * that page from the server in AccountBackend and takes its 302 Location as the deep link a
 * browser would open. GoogleRedirectActivity forwards that link, and the forwarded intent is
 * delivered to the same LoginActivity through the controller's newIntent. setUp opens the login
 * screen and waits for the Google section before any tap. The Google account each test sets on the
 * server decides whether sign-in succeeds, links an existing account or ends with nothing.
 */
package com.drariro.app.login

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import app.data.AuthStore
import app.data.SessionStore
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.login.AccountBackend.awaitStarted
import com.drariro.app.login.AccountBackend.awaitToast
import com.drariro.app.login.AccountBackend.pref
import com.drariro.app.ui.login.GoogleRedirectActivity
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/** Google sign-in (PKCE) through the browser page the stand-in serves and the deep link back. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    @get:Rule val screens = Screens()

    /**
     * The controller is kept, not just the activity, so browseBack can deliver the forwarded
     * intent to the same login instance with newIntent.
     */
    private lateinit var controller: ActivityController<LoginActivity>

    @Before
    fun setUp() {
        AccountBackend.prepare()
        controller = Screens.open(LoginActivity::class.java)
        // The Google button is only used after its section becomes visible, which follows the
        // server's status answer.
        Await.until("Google section shown") { controller.get().binding.googleSection.visibility == View.VISIBLE }
    }

    /** Taps the Google button; returns the start page the app opened after checking it carries the stored verifier's challenge. */
    private fun tapGoogle(): Uri {
        controller.get().binding.googleButton.performClick()
        val page = awaitStarted()
        assertEquals(Intent.ACTION_VIEW, page.action)
        val verifier = pref(SessionStore.pendingLoginKey)!!
        // The challenge is recomputed as URL-safe Base64, without padding or line breaks, of the
        // SHA-256 of the stored verifier. If the app sent a challenge made from any other
        // verifier, the assertion below fails.
        val challenge = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val uri = page.data!!
        assertTrue(uri.toString().startsWith(AccountBackend.server.baseUrl() + "auth/google/start?"))
        assertEquals(challenge, uri.getQueryParameter("challenge"))
        assertEquals("com.drariro.app", uri.getQueryParameter("app"))
        return uri
    }

    /** What the browser does: loads the page and follows it back into the app through GoogleRedirectActivity. */
    private fun browseBack(page: Uri) {
        val c = URL(page.toString()).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 answer and its Location header, the deep link
        // back into the app, can be read.
        c.instanceFollowRedirects = false
        assertEquals(302, c.responseCode)
        val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location")))
        val redirect = Screens.open(GoogleRedirectActivity::class.java, deepLink)
        // GoogleRedirectActivity is expected to start LoginActivity with the deep link and then
        // finish. The forwarded intent, not the raw deep link, is what reaches the login screen.
        val forward = awaitStarted()
        assertEquals(LoginActivity::class.java.name, forward.component!!.className)
        assertTrue(redirect.get().isFinishing)
        controller.newIntent(forward)
    }

    @Test
    fun newGoogleAccountIsStoredAndOpensMain() {
        // The account set here is an email the server has no password account for.
        AccountBackend.server.setGoogleAccount("joana@gmail.com", "Joana")
        browseBack(tapGoogle())
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals("joana@gmail.com", pref(SessionStore.userEmailKey))
        assertEquals("Joana", pref(SessionStore.userNameKey))
        assertTrue(pref(SessionStore.jwtTokenKey)!!.isNotEmpty())
        // Once the code has been exchanged, the stored verifier must be removed.
        assertNull("verifier used up", pref(SessionStore.pendingLoginKey))
    }

    @Test
    fun existingPasswordAccountShowsLinkedDialogWhoseButtonOpensMain() {
        val email = AccountBackend.newEmail()
        AccountBackend.register(email, "segredo1", "Davi")
        // The Google account uses the same email as a password account registered just before. The
        // app then shows a dialog naming that email, and the session email is stored before its
        // button is tapped.
        AccountBackend.server.setGoogleAccount(email, "Davi")
        browseBack(tapGoogle())
        Await.until("dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains(email))
        assertEquals(email, pref(SessionStore.userEmailKey))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun cancelledDoesNothing() {
        // With no account set on the server, the redirect is expected to produce no sign-in at
        // all.
        AccountBackend.server.setGoogleAccount(null, null)
        browseBack(tapGoogle())
        // There is no event to wait for, so a short sleep and one Await pass give pending work
        // time to run. The test then asserts that nothing happened: no toast, no token and no
        // started screen.
        Thread.sleep(200)
        Await.until("idle") { true }
        assertNull(ShadowToast.getLatestToast())
        assertNull(pref(SessionStore.jwtTokenKey))
        assertNull(org.robolectric.Shadows.shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun codeWithAnotherVerifierIsRefused() {
        AccountBackend.server.setGoogleAccount("joana@gmail.com", "Joana")
        val page = tapGoogle()
        // A verifier other than the one the challenge was made from: the server must refuse the code.
        runBlocking { AuthStore.getTokenStore(AccountBackend.context()).edit { it[SessionStore.pendingLoginKey] = "outro-verificador" } }
        browseBack(page)
        // The server refuses the code. The app must show this toast, store no token and leave the
        // login button enabled.
        awaitToast("Não deu para entrar. Tente de novo.")
        assertNull(pref(SessionStore.jwtTokenKey))
        assertTrue(controller.get().binding.loginButton.isEnabled)
    }
}
