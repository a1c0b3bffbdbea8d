/*
 * A suspend block that, given a MutablePreferences receiver, calls a() on it and then clear() on
 * its a field, without suspending. create and invoke follow the same receiver-binding pattern as
 * the writer classes in this package.
 */
package app.data;

import E2.Function2;
import L0.MutablePreferences;
import r2.Unit;
import v2.Continuation;
import w2.CoroutineSingletons;
import x2.SuspendLambda;

public final class PreferencesClearer extends SuspendLambda implements Function2 {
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
        d3.l_2.O(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        mutablePreferences.a();
        mutablePreferences.a.clear();
        return Unit.INSTANCE;
    }
}
