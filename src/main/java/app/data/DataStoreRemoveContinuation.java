/*
 * Resumption record bound to one Function2 store. Each resume stores the value in result, sets the
 * sign bit of state, and re-enters invoke with null as the first argument.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class DataStoreRemoveContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final Function2 store;

    public DataStoreRemoveContinuation(Function2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // The OR sets only bit 31, so a state of 0 becomes Integer.MIN_VALUE and a nonzero label
        // keeps its lower bits.
        return this.store.invoke(null, this);
    }
}
