/*
 * Keeps the label and result of a suspended SettingsLoader call; resuming stores the result and
 * re-enters the loader with this frame and a null value.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public EmitContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // A label of 0 becomes Integer.MIN_VALUE itself, since only bit 31 changes.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
