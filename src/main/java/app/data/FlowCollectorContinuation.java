/*
 * Continuation frame for a suspended SettingsLoader.invoke call; it stores the label and result,
 * and on resume hands itself back to the collector with a null value.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public FlowCollectorContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets only the top bit, so a label of 2 becomes -2147483646
        // and the low bits survive.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
