/*
 * Sets the new password with the reset token (ResetPassword.kt); launched by the reset screen's
 * save button.
 */
package app.auth;

import com.drariro.app.ui.login.ResetPasswordActivity;
import kotlin.coroutines.Continuation;

public final class ResetPasswordJob extends AuthJob {
    public final ResetPasswordActivity activity;
    /**
     * Reset token and new password are held as given; create copies both into the launched
     * instance, and run passes them in this order after the activity.
     */
    public final String token;
    public final String password;

    public ResetPasswordJob(ResetPasswordActivity activity, String token, String password, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
        this.token = token;
        this.password = password;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The scope value from launch is ignored; a copy with the same three fields and the new
        // completion is what actually runs.
        return new ResetPasswordJob(this.activity, this.token, this.password, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        // If this returns COROUTINE_SUSPENDED it is passed up through invokeSuspend; the later
        // resume ends the job with Unit.
        return ResetPasswordKt.resetPassword(this.activity, this.token, this.password, continuation);
    }
}
