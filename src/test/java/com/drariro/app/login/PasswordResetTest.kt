/*
 * Robolectric tests of password reset across ForgotPasswordActivity, ResetPasswordActivity and
 * LoginActivity, against the server in AccountBackend, whose sent mails the test reads. The test
 * opens each screen itself from the intent the previous screen started, so the steps run in the
 * app's order: request a code, verify it, set the new password, then sign in with it. Local checks
 * are asserted at once from the latest toast, while server answers are awaited.
 */
package com.drariro.app.login

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.data.SessionStore
import com.drariro.app.login.AccountBackend.awaitStarted
import com.drariro.app.login.AccountBackend.awaitToast
import com.drariro.app.login.AccountBackend.mailedCode
import com.drariro.app.login.AccountBackend.pref
import com.drariro.app.Screens
import com.drariro.app.ui.login.ForgotPasswordActivity
import com.drariro.app.ui.login.LoginActivity
import com.drariro.app.ui.login.ResetPasswordActivity
import com.drariro.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Forgot password, the code by mail, the new password, and signing in with it. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    @get:Rule val screens = Screens()

    @Before
    fun setUp() = AccountBackend.prepare()

    @Test
    fun resetByMailedCodeThenSignInWithNewPassword() {
        val email = AccountBackend.newEmail()
        AccountBackend.register(email, "antiga1", "Eva")

        val forgot = Screens.open(ForgotPasswordActivity::class.java).get()
        // The binding fields are cast to View and, for the input, TextView, so only those base
        // types are relied on.
        val send = (forgot.binding.actionButton as View)
        send.performClick()
        // An empty email is refused with a toast before anything is sent.
        assertEquals("Digite seu email", ShadowToast.getTextOfLatestToast())
        (forgot.binding.textInput as TextView).text = email
        send.performClick()
        awaitToast("Código enviado para seu email")
        val next = awaitStarted()
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
        // After sending, the forgot screen must start ResetPasswordActivity and finish itself.
        assertTrue(forgot.isFinishing)

        // The intent that was started is reused, so the reset screen gets the email it shows in
        // its code-sent line.
        val reset = Screens.open(ResetPasswordActivity::class.java, next).get()
        val b = reset.binding
        assertEquals("Código enviado para $email", b.codeSentText.text.toString())

        // Resend asks the server for a new code, which replaces the first.
        val mails = AccountBackend.server.mail().size
        // The mail count taken just before this tap must grow by exactly one. mailedCode then
        // reads the newest mail to this email, which holds the resent code.
        b.resendCodeText.performClick()
        awaitToast("Novo código enviado")
        assertEquals(mails + 1, AccountBackend.server.mail().size)
        val code = mailedCode(email)

        b.resetPasswordButton.performClick()
        // Setting a password before a code has been verified is refused.
        assertEquals("Verifique o código primeiro", ShadowToast.getTextOfLatestToast())
        // Five digits fail the local length check, so nothing goes to the server.
        b.codeInput.setText("12345")
        b.verifyCodeButton.performClick()
        assertEquals("Digite o código de 6 dígitos", ShadowToast.getTextOfLatestToast())
        // This is a six-digit code certain to differ from the real one: 000000, or 000001 when the
        // real code is 000000.
        b.codeInput.setText(if (code == "000000") "000001" else "000000")
        b.verifyCodeButton.performClick()
        awaitToast("Código inválido ou expirado")
        // After a wrong code, the password step must stay hidden.
        assertEquals(View.GONE, b.passwordStepLayout.visibility)

        b.codeInput.setText(code)
        b.verifyCodeButton.performClick()
        awaitToast("Código verificado! Digite sua nova senha.")
        assertEquals(View.GONE, b.codeStepLayout.visibility)
        assertEquals(View.VISIBLE, b.passwordStepLayout.visibility)

        // nova1 has 5 characters and fails the minimum. The next attempt has 7-character passwords
        // that differ from each other.
        b.newPasswordInput.setText("nova1")
        b.confirmPasswordInput.setText("nova1")
        b.resetPasswordButton.performClick()
        assertEquals("A senha deve ter pelo menos 6 caracteres", ShadowToast.getTextOfLatestToast())
        b.confirmPasswordInput.setText("nova123")
        b.newPasswordInput.setText("nova124")
        b.resetPasswordButton.performClick()
        assertEquals("As senhas não conferem", ShadowToast.getTextOfLatestToast())
        b.newPasswordInput.setText("nova123")
        b.resetPasswordButton.performClick()
        awaitToast("Senha alterada com sucesso!")
        val back = awaitStarted()
        assertEquals(LoginActivity::class.java.name, back.component!!.className)
        // The app returns to login with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)

        val login = Screens.open(LoginActivity::class.java, back).get()
        login.binding.emailInput.setText(email)
        // The old password must now be refused, and the new one must then sign in.
        login.binding.passwordInput.setText("antiga1")
        login.binding.loginButton.performClick()
        awaitToast("Email ou senha incorretos")
        login.binding.passwordInput.setText("nova123")
        login.binding.loginButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals(email, pref(SessionStore.userEmailKey))
    }

    @Test
    fun unknownEmailGivesSendError() {
        // No account exists for this email, so the send must fail.
        val forgot = Screens.open(ForgotPasswordActivity::class.java).get()
        (forgot.binding.textInput as TextView).text = "ninguem@exemplo.com"
        (forgot.binding.actionButton as View).performClick()
        awaitToast("Erro ao enviar código. Tente novamente.")
        // After the failure the send button is enabled again for another try, and no session is
        // stored.
        assertTrue((forgot.binding.actionButton as View).isEnabled)
        assertNull(pref(SessionStore.jwtTokenKey))
    }
}
