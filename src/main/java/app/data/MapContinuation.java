/*
 * Saves the label and result across a suspension of SettingsLoader.invoke; on resume the loader is
 * called again with null and this same frame.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public MapContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR leaves bits 0 to 30 as they were, so a label of 5 becomes -2147483643.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
