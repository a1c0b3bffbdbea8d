/*
 * Goes on to the main screen when a session is stored (LoginTokenCheckCoroutine.kt); launched when
 * the login screen opens.
 */
package app.auth;

import com.drariro.app.ui.login.LoginActivity;
import kotlin.coroutines.Continuation;

public final class LoginTokenCheckCoroutine extends AuthJob {
    public final LoginActivity activity;

    public LoginTokenCheckCoroutine(LoginActivity activity, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LoginTokenCheckCoroutine(this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        return LoginTokenCheckCoroutineKt.checkLoginToken(this.activity, continuation);
    }
}
