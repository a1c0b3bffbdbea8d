/*
 * Suspend lambda that deletes the SessionStore.pendingLoginKey entry from the MutablePreferences
 * it receives. create makes a bound copy of arity 2, and invoke runs that copy's body at once and
 * returns Unit, so the removal is done by the time invoke returns.
 */
package app.data;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.datastore.preferences.core.MutablePreferences;

import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    public ClearTokenCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The arity is always 2, whatever arity this instance was built with.
        ClearTokenCoroutine clearTokenCoroutine = new ClearTokenCoroutine(2, continuation);
        clearTokenCoroutine.receiver = obj;
        return clearTokenCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearTokenCoroutine clearTokenCoroutine = (ClearTokenCoroutine) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearTokenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        // Calling getClass on the receiver throws NullPointerException early if no receiver was
        // bound.
        mutablePreferences.getClass();
        Preferences.Key preferencesKey = SessionStore.pendingLoginKey;
        // A null key is rejected with an exception before the preferences are touched.
        Intrinsics.checkNotNullParameter(preferencesKey, "key");
        mutablePreferences.remove(preferencesKey);
        return Unit.INSTANCE;
    }
}
