/*
 * Holds the state of a suspended exchangeGoogleToken call; each resume stores the delivered value
 * in result and calls exchangeGoogleToken again, passing null and this object, so the call can
 * pick up where it stopped.
 */
package app.auth;

import app.auth.GoogleLoginHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public String text;
    public Object result;
    public final GoogleLoginHelper owner;
    public int state;

    public AuthContinuation(GoogleLoginHelper googleLoginHelper, Continuation<Object> continuation) {
        super(continuation);
        this.owner = googleLoginHelper;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags the call as resumed before re-entering it
        this.state |= Integer.MIN_VALUE;
        return this.owner.exchangeGoogleToken(null, this);
    }
}
