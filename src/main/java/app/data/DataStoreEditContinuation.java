/*
 * Holds the resume value and state for a suspended call into a Function2 store. invokeSuspend
 * records the value, sets the sign bit, and passes this object back to the store's invoke.
 */
package app.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class DataStoreEditContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final Function2 store;

    public DataStoreEditContinuation(Function2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // The OR sets only bit 31, so a state of 2 becomes Integer.MIN_VALUE + 2 and the lower
        // bits reach invoke intact.
        return this.store.invoke(null, this);
    }
}
