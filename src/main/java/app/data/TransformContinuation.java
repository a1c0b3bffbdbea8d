/*
 * Resume frame for SettingsLoader.invoke: it records the resumed value in result, marks label, and
 * passes itself back to the loader with a null argument.
 */
package app.data;

import app.settings.SettingsLoader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public final SettingsLoader collector;
    public int label;
    public Object result;

    public TransformContinuation(SettingsLoader collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    // On resume: keep the result, flag the label and re-enter the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // A label of 3 becomes -2147483645; applying the OR again changes nothing, because the bit
        // is already set.
        this.label |= Integer.MIN_VALUE;
        return this.collector.invoke(null, this);
    }
}
