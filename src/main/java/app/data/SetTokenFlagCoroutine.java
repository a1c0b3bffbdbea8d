/*
 * Suspend lambda that stores its enabled flag under SettingsRepository.darkModeKey in the
 * MutablePreferences it is given. create copies the flag into a new instance bound to that
 * receiver, and invoke runs the body straight away and returns Unit without ever suspending.
 */
package app.data;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetTokenFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object receiver;

    public SetTokenFlagCoroutine(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance carries this instance's flag; only the receiver differs.
        SetTokenFlagCoroutine deviceTokenFlagCoroutine = new SetTokenFlagCoroutine(this.enabled, continuation);
        deviceTokenFlagCoroutine.receiver = obj;
        return deviceTokenFlagCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetTokenFlagCoroutine deviceTokenFlagCoroutine = (SetTokenFlagCoroutine) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deviceTokenFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.receiver).set(SettingsRepository.darkModeKey, this.enabled);
        return Unit.INSTANCE;
    }
}
