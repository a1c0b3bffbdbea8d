/*
 * Resumption record for a suspending call on a Function2 store. invokeSuspend keeps the resume value
 * in result, flags state, and calls the store's invoke again with this object.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class DataStoreUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final Function2 store;

    public DataStoreUpdateContinuation(Function2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // The OR sets only bit 31, so a state of 1 becomes Integer.MIN_VALUE + 1 and the lower
        // bits reach invoke intact.
        return this.store.invoke(null, this);
    }
}
