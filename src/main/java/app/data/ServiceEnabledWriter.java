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

public final class ServiceEnabledWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object receiver;

    public ServiceEnabledWriter(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        // Each call gets a fresh instance, so the receiver set for one call is never held by
        // another; the flag is copied unchanged.
        ServiceEnabledWriter serviceFlagCoroutine = new ServiceEnabledWriter(this.enabled, continuation);
        serviceFlagCoroutine.receiver = preferences;
        return serviceFlagCoroutine;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        ServiceEnabledWriter serviceFlagCoroutine = (ServiceEnabledWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        serviceFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.receiver).set(SettingsRepository.serviceEnabledKey, this.enabled);
        return Unit.INSTANCE;
    }
}
