/*
 * Resumption record that holds an I0.u_2 store. On resume it saves the incoming value in result,
 * marks state, and calls b on that store with null and this object.
 */
package app.data;

import v2.Continuation;
import x2.ContinuationImpl;

public final class DataStoreReadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final I0.u_2 store;

    public DataStoreReadContinuation(I0.u_2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // The OR sets only bit 31, so a state of 3 becomes Integer.MIN_VALUE + 3 and the lower
        // bits reach b intact.
        return this.store.b(null, this);
    }
}
