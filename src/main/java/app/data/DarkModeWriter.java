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

public final class DarkModeWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public Object receiver;

    public DarkModeWriter(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        // The new instance carries this instance's flag; only the receiver differs.
        DarkModeWriter writer = new DarkModeWriter(this.enabled, continuation);
        writer.receiver = preferences;
        return writer;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        DarkModeWriter writer = (DarkModeWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.receiver).set(SettingsRepository.darkModeKey, this.enabled);
        return Unit.INSTANCE;
    }
}
