/*
 * Asks for a reset code for the email (ForgotPasswordCoroutine.kt); launched by the forgot-
 * password send button.
 */
package app.auth;

import com.drariro.app.ui.login.ForgotPasswordActivity;
import kotlin.coroutines.Continuation;

public final class RequestResetJob extends AuthJob {
    public final String email;
    public final ForgotPasswordActivity activity;

    /**
     * The constructor takes email before activity, while run hands them to requestPasswordReset
     * the other way round, activity first.
     */
    public RequestResetJob(String email, ForgotPasswordActivity activity, Continuation<Object> completion) {
        super(completion);
        this.email = email;
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Keeps the constructor's order, email then activity, and drops the scope value that
        // launch supplies; only the completion is new.
        return new RequestResetJob(this.email, this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        // A non-suspended return ends the job with Unit straight away.
        return ForgotPasswordCoroutineKt.requestPasswordReset(this.activity, this.email, continuation);
    }
}
