/*
 * Resumption record for SessionStore.consumePendingLogin. invokeSuspend saves the incoming value,
 * sets the sign bit of state, and calls consumePendingLogin again with this object, so that method
 * sees the value and state it left.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferencesFlowContinuation extends ContinuationImpl {
    public Object savedValue;
    public final SessionStore sessionStore;
    public int state;
    public Object value;

    public PreferencesFlowContinuation(SessionStore sessionStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.sessionStore = sessionStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // The OR sets only bit 31, so a state of 2 becomes Integer.MIN_VALUE + 2 and the lower
        // bits are unchanged.
        return this.sessionStore.consumePendingLogin(this);
    }
}
