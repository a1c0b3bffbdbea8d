/*
 * Shows the Google section when the server has Google sign-in on (GoogleStatusCheck.kt); launched
 * when the login screen opens.
 */
package app.auth;

import com.drariro.app.ui.login.LoginActivity;
import kotlin.coroutines.Continuation;

public final class GoogleStatusCheck extends AuthJob {
    public final LoginActivity activity;

    public GoogleStatusCheck(LoginActivity activity, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new GoogleStatusCheck(this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        return GoogleStatusCheckKt.googleStatusCheck(this.activity, continuation);
    }
}
