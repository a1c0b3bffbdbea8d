/*
 * Opens Google sign-in in the browser (GoogleBrowserLogin.kt); launched by the Google button.
 */
package app.auth;

import com.drariro.app.ui.login.LoginActivity;
import kotlin.coroutines.Continuation;

public final class ProviderLoginJob extends AuthJob {
    public final LoginActivity activity;

    public ProviderLoginJob(LoginActivity activity, Continuation<Object> completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The scope value is ignored; the copy shares this job's activity and takes only the new
        // completion, so each launch gets its own label starting at 0.
        return new ProviderLoginJob(this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        // Passing this job as the continuation means a suspension resumes in AuthJob.invokeSuspend
        // with label 1.
        return GoogleBrowserLoginKt.googleBrowserLogin(this.activity, continuation);
    }
}
