/*
 * A suspend block that, given a MutablePreferences receiver, calls checkNotFrozen() on it and then clear() on
 * its preferencesMap field, without suspending. create and invoke follow the same receiver-binding pattern as
 * the writer classes in this package.
 */
package app.data;

import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PreferencesClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;

    public PreferencesClearer(int arity, Continuation continuation) {
        // The arity comes from the caller here, but create always passes 2. That matches the two
        // arguments invoke unpacks.
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        PreferencesClearer preferencesClearer = new PreferencesClearer(2, continuation);
        preferencesClearer.editorScope = preferences;
        return preferencesClearer;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        PreferencesClearer preferencesClearer = (PreferencesClearer) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        preferencesClearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        mutablePreferences.clear();
        return Unit.INSTANCE;
    }
}
