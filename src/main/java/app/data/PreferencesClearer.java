/*
 * A suspend block that, given a MutablePreferences receiver, calls a() on it and then clear() on
 * its a field, without suspending. create and invoke follow the same receiver-binding pattern as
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

    public PreferencesClearer(int i, Continuation continuation) {
        // The arity comes from the caller here, but create always passes 2. That matches the two
        // arguments invoke unpacks.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferencesClearer preferencesClearer = new PreferencesClearer(2, continuation);
        preferencesClearer.editorScope = obj;
        return preferencesClearer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreferencesClearer preferencesClearer = (PreferencesClearer) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        preferencesClearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        mutablePreferences.clear();
        return Unit.INSTANCE;
    }
}
