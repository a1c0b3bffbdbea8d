/*
 * Resumption record that holds a Function2 store. On resume it saves the incoming value in result,
 * marks state, and calls invoke on that store with null and this object.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class DataStoreReadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final Function2 store;

    public DataStoreReadContinuation(Function2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // The OR sets only bit 31, so a state of 3 becomes Integer.MIN_VALUE + 3 and the lower
        // bits reach invoke intact.
        return this.store.invoke(null, this);
    }
}
