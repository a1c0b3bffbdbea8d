/*
 * Continuation holding the label and result of a paused SettingsLoader.invoke; on resume it stores
 * the value and calls invoke again, passing null and itself.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DropContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public DropContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // A label of 6 becomes -2147483642: the same low bits with bit 31 set.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
