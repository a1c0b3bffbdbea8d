/*
 * Holds the state of a suspended launchGoogleLogin call; on resume it saves the delivered value in
 * result and re-enters launchGoogleLogin with null and itself. Only result and state are written
 * here, and context, delegate and text are never touched by this class.
 */
package app.auth;

import android.content.Context;

import app.auth.GoogleLoginHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public Context context;
    public GoogleLoginHelper delegate;
    public String text;
    public Object result;
    public final GoogleLoginHelper owner;
    public int state;

    public ContextContinuation(GoogleLoginHelper googleLoginHelper, Continuation<Object> continuation) {
        super(continuation);
        this.owner = googleLoginHelper;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags the call as resumed before re-entering it
        this.state |= Integer.MIN_VALUE;
        return this.owner.launchGoogleLogin(null, this);
    }
}
