/*
 * Holds the label and result for a paused SettingsLoader.invoke call and, when resumed, calls that
 * method again with a null first argument and itself.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public CollectContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added, so a label of 1 becomes -2147483647 and the value 1 stays in
        // the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
