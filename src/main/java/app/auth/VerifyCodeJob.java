/*
 * Checks the reset code (ResetCodeVerifier.kt); launched by the reset screen's verify button.
 */
package app.auth;

import com.drariro.app.ui.login.ResetPasswordActivity;
import kotlin.coroutines.Continuation;

public final class VerifyCodeJob extends AuthJob {
    public final ResetPasswordActivity activity;
    /**
     * The code to check, passed unchanged to the ResetCodeVerifier this job builds.
     */
    public final String code;

    public VerifyCodeJob(ResetPasswordActivity activity, String code, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new VerifyCodeJob(this.activity, this.code, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        // Unlike the other jobs, this calls run on a new ResetCodeVerifier built from activity and
        // code; run is reached only with label 0, so one verifier is made per launched copy, and
        // this job stays the continuation it resumes.
        return new ResetCodeVerifier(this.activity, this.code).run(continuation);
    }
}
