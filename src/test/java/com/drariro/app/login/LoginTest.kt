/*
 * Robolectric tests of LoginActivity against the server in AccountBackend. Before each test,
 * prepare points the app at that server and empties the session store. fill types the four fields
 * and taps the main button, which signs in or signs up depending on the screen's mode.
 * assertSession then checks the stored session preferences. Checks the activity makes itself are
 * asserted from the latest toast at once, while answers from the server are awaited with
 * awaitToast or awaitStarted.
 */
package com.drariro.app.login

import android.view.View
import app.auth.googleStatusCheck
import app.data.AuthStore
import app.data.SessionStore
import androidx.datastore.preferences.core.edit
import com.drariro.app.Await
import com.drariro.app.Screens
import com.drariro.app.login.AccountBackend.awaitStarted
import com.drariro.app.login.AccountBackend.awaitToast
import com.drariro.app.login.AccountBackend.pref
import com.drariro.app.ui.login.ForgotPasswordActivity
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account's login screen opening, sign-in and sign-up, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val screens = Screens()

    @Before
    fun setUp() = AccountBackend.prepare()

    private fun open(): LoginActivity = Screens.open(LoginActivity::class.java).get()

    /**
     * All four fields are set on every call, so leftover text from an earlier call never carries
     * over. The final tap makes each call exactly one attempt.
     */
    private fun LoginActivity.fill(email: String, password: String, name: String = "", confirmation: String = "") {
        binding.emailInput.setText(email)
        binding.passwordInput.setText(password)
        binding.nameInput.setText(name)
        binding.confirmPasswordInput.setText(confirmation)
        binding.loginButton.performClick()
    }

    /**
     * name may be null. The token must be longer than 20 characters, and the stored user id must
     * parse as a positive Long.
     */
    private fun assertSession(email: String, name: String?) {
        assertEquals(email, pref(SessionStore.userEmailKey))
        assertEquals(name, pref(SessionStore.userNameKey))
        assert(pref(SessionStore.jwtTokenKey)!!.length > 20)
        assert(pref(SessionStore.userIdKey)!!.toLong() > 0)
    }

    @Test
    fun opensMainWithStoredTokenAndShowsGoogleOnlyWhenServerSaysSo() {
        val login = open()
        Await.until("Google section shown") { login.binding.googleSection.visibility == View.VISIBLE }
        // With an empty session store the login screen must start nothing, even after the status
        // answer has arrived.
        assertNull(shadowOf(login).nextStartedActivity)

        // With Google sign-in off on the server, the section is hidden again by the same check.
        AccountBackend.server.setGoogleEnabled(false)
        // googleStatusCheck is a suspend call run to completion here, so the hidden section can be
        // asserted right after it.
        runBlocking { login.googleStatusCheck() }
        assertEquals(View.GONE, login.binding.googleSection.visibility)

        // With a saved session, a newly opened login screen must go straight to MainActivity.
        runBlocking { login.tokenManager.saveSession("token-guardado", 7L, "a@exemplo.com", null) }
        open()
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun signInChecksFieldsAndPasswordThenStoresSession() {
        val email = AccountBackend.newEmail()
        AccountBackend.register(email, "segredo1", "Ana")
        val login = open()
        login.fill(email, "")
        assertEquals("Preencha email e senha", ShadowToast.getTextOfLatestToast())
        // An email of only spaces fails like an empty one, so spaces are ignored by the empty
        // check.
        login.fill("   ", "segredo1")
        assertEquals("Preencha email e senha", ShadowToast.getTextOfLatestToast())

        login.fill(email, "errada")
        awaitToast("Email ou senha incorretos")
        assertNull(pref(SessionStore.jwtTokenKey))

        // Spaces around the right email still sign in, and the stored email is expected without
        // them. On success the login screen finishes.
        login.fill(" $email ", "segredo1")
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertSession(email, "Ana")
        assert(login.isFinishing)

        // Logging out forgets the token, the user and a pending Google verifier, so the login screen stays.
        runBlocking { AuthStore.getTokenStore(login).edit { it[SessionStore.pendingLoginKey] = "verificador" } }
        runBlocking { login.tokenManager.clearSession() }
        assertNull(pref(SessionStore.pendingLoginKey))
        assertNull(pref(SessionStore.jwtTokenKey))
        assertNull(pref(SessionStore.userIdKey))
        assertNull(pref(SessionStore.userEmailKey))
        assertNull(pref(SessionStore.userNameKey))
        val again = open()
        // The Google section becoming visible shows that the screen's startup work has answered.
        // Only then is it meaningful that no screen was started after logout.
        Await.until("status answered") { again.binding.googleSection.visibility == View.VISIBLE }
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun switchesModesAndSignsUpWithItsChecks() {
        val login = open()
        val b = login.binding
        // Each tap on the toggle flips between sign-in and sign-up. The checks pin the title,
        // button and toggle labels and which fields show in each mode. The third tap leaves the
        // screen in sign-up mode for the rest of the test.
        b.toggleModeText.performClick()
        assertEquals("Criar Conta", b.titleText.text.toString())
        assertEquals("Criar Conta", b.loginButton.text.toString())
        assertEquals("Já tem conta? Entrar", b.toggleModeText.text.toString())
        assertEquals(View.VISIBLE, b.nameLayout.visibility)
        assertEquals(View.VISIBLE, b.confirmPasswordLayout.visibility)
        b.toggleModeText.performClick()
        assertEquals("Entrar", b.titleText.text.toString())
        assertEquals("Entrar", b.loginButton.text.toString())
        assertEquals("Não tem conta? Criar conta", b.toggleModeText.text.toString())
        assertEquals(View.GONE, b.nameLayout.visibility)
        assertEquals(View.GONE, b.confirmPasswordLayout.visibility)
        b.toggleModeText.performClick()

        // abc12 has 5 characters, below the minimum of 6. The next attempt fails only because the
        // confirmation differs.
        login.fill("novo@exemplo.com", "abc12", "Bia", "abc12")
        assertEquals("A senha deve ter pelo menos 6 caracteres", ShadowToast.getTextOfLatestToast())
        login.fill("novo@exemplo.com", "abc123", "Bia", "abc124")
        assertEquals("As senhas não conferem", ShadowToast.getTextOfLatestToast())

        val taken = AccountBackend.newEmail()
        AccountBackend.register(taken, "segredo1", "Caio")
        // The email was registered beforehand, so the server refuses the sign-up. The app shows
        // its toast and stores no token.
        login.fill(taken, "outra123", "Bia", "outra123")
        awaitToast("Este email já está cadastrado")
        assertNull(pref(SessionStore.jwtTokenKey))

        val email = AccountBackend.newEmail()
        login.fill(email, "abc123", "Bia", "abc123")
        // A successful sign-up shows this toast, opens MainActivity and stores the session with
        // the typed name.
        awaitToast("Conta criada!")
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertSession(email, "Bia")
    }

    @Test
    fun forgotPasswordLinkOpensItsScreen() {
        open().binding.forgotPasswordButton.performClick()
        assertEquals(ForgotPasswordActivity::class.java.name, awaitStarted().component!!.className)
    }
}
