/*
 * Signs in with email and password (LoginCoroutine.kt); launched by the submit button in sign-in
 * mode.
 */
package app.auth;

import com.drariro.app.ui.login.LoginActivity;
import kotlin.coroutines.Continuation;

public final class SignInJob extends AuthJob {
    public final String email;
    public final String password;
    public final LoginActivity activity;

    /**
     * Parameters come as email, password, activity; run reorders them to activity, email, password
     * for login, and create repeats the constructor's order.
     */
    public SignInJob(String email, String password, LoginActivity activity, Continuation<Object> completion) {
        super(completion);
        this.email = email;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Same field order as the constructor; only the completion is new, and the scope value is
        // unused.
        return new SignInJob(this.email, this.password, this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        // Any result other than COROUTINE_SUSPENDED makes AuthJob.invokeSuspend return Unit at
        // once; the value login returns is not kept.
        return LoginCoroutineKt.login(this.activity, this.email, this.password, continuation);
    }
}
