/*
 * Suspend lambda that writes its enabled flag to the MutablePreferences receiver under
 * SettingsRepository.serviceEnabledKey. invoke builds a bound copy through create and runs its
 * body directly, so the write is done before invoke returns Unit.
 */
package app.data;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object receiver;

    public SetFlagCoroutine(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a fresh instance, so the receiver set for one call is never held by
        // another; the flag is copied unchanged.
        SetFlagCoroutine serviceFlagCoroutine = new SetFlagCoroutine(this.enabled, continuation);
        serviceFlagCoroutine.receiver = obj;
        return serviceFlagCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetFlagCoroutine serviceFlagCoroutine = (SetFlagCoroutine) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serviceFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.receiver).set(SettingsRepository.serviceEnabledKey, this.enabled);
        return Unit.INSTANCE;
    }
}
