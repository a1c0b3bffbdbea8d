/*
 * Stores one captured string under SessionStore.pendingLoginKey in the MutablePreferences
 * receiver. create binds a new instance with the same value to the receiver, and invoke runs it to
 * completion. Nothing in the body suspends.
 */
package app.data;

import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StringPreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    /**
     * Written as given, with no null or empty check in this class. A later write under the same
     * key replaces it.
     */
    public final String value;

    public StringPreferenceWriter(String value, Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        StringPreferenceWriter stringPreferenceWriter = new StringPreferenceWriter(this.value, continuation);
        stringPreferenceWriter.editorScope = preferences;
        return stringPreferenceWriter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        StringPreferenceWriter stringPreferenceWriter = (StringPreferenceWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        stringPreferenceWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editorScope).set(SessionStore.pendingLoginKey, this.value);
        return Unit.INSTANCE;
    }
}
