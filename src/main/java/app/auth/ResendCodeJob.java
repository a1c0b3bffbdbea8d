/*
 * Asks for a new reset code (ResendResetCode.kt); launched by the reset screen's resend link.
 */
package app.auth;

import com.drariro.app.ui.login.ResetPasswordActivity;
import kotlin.coroutines.Continuation;

public final class ResendCodeJob extends AuthJob {
    public final ResetPasswordActivity activity;

    /**
     * The screen is the only state; resendResetCode receives nothing else besides the
     * continuation.
     */
    public ResendCodeJob(ResetPasswordActivity activity, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // A fresh copy for each launch, so its label starts at 0 and the ignored scope value never
        // reaches run.
        return new ResendCodeJob(this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        return ResendResetCodeKt.resendResetCode(this.activity, continuation);
    }
}
