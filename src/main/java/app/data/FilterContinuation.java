/*
 * Suspension frame used by a SettingsLoader; resuming records the incoming value and calls the
 * loader's invoke again with null and this frame.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public FilterContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // A label of 4 turns into -2147483644, and the low bits still hold 4.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
