/*
 * Suspend lambda that writes its enabled flag to the MutablePreferences receiver under
 * SettingsRepository.serviceEnabledKey. invoke builds a bound copy through create and runs its
 * body directly, so the write is done before invoke returns Unit.
 */
package app.data;

import E2.Function2;

import L0.MutablePreferences;

import d3.l_2;

import r2.Unit;

import v2.Continuation;

import w2.CoroutineSingletons;

import x2.SuspendLambda;

public final class SetFlagCoroutine extends SuspendLambda implements Function2 {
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
        l_2.O(obj);
        ((MutablePreferences) this.receiver).set(SettingsRepository.serviceEnabledKey, this.enabled);
        return Unit.INSTANCE;
    }
}
