/*
 * Trades the code of the Google sign-in return for a session (GoogleLoginFlow.kt); launched by
 * LoginActivity.handleAuthRedirect.
 */
package app.auth;

import com.drariro.app.ui.login.LoginActivity;
import kotlin.coroutines.Continuation;

public final class GoogleLoginFlow extends AuthJob {
    /**
     * The screen the trade reports to; create hands it on unchanged, so every copy that launch
     * starts works on the same activity.
     */
    public final LoginActivity activity;
    public final String code;

    public GoogleLoginFlow(LoginActivity activity, String code, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value launch passes in is dropped, since run needs only the activity and the code;
        // the copy differs from this job only in its completion, and its label starts at 0.
        return new GoogleLoginFlow(this.activity, this.code, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        return GoogleLoginFlowKt.googleLoginFlow(this.activity, this.code, continuation);
    }
}
