/*
 * Suspend lambda that deletes the SessionStore.pendingLoginKey entry from the MutablePreferences
 * it receives. create makes a bound copy of arity 2, and invoke runs that copy's body at once and
 * returns Unit, so the removal is done by the time invoke returns.
 */
package app.data;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PendingLoginClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    public PendingLoginClearer(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        // The arity is always 2, whatever arity this instance was built with.
        PendingLoginClearer clearer = new PendingLoginClearer(2, continuation);
        clearer.receiver = preferences;
        return clearer;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        PendingLoginClearer clearer = (PendingLoginClearer) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        clearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        // Calling getClass on the receiver throws NullPointerException early if no receiver was
        // bound.
        mutablePreferences.getClass();
        // A null key is rejected with an exception before the preferences are touched.
        Intrinsics.checkNotNullParameter(SessionStore.pendingLoginKey, "key");
        mutablePreferences.remove(SessionStore.pendingLoginKey);
        return Unit.INSTANCE;
    }
}
