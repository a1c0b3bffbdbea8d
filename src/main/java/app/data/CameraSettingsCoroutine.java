/*
 * Suspend lambda that copies a CameraSettings object into preferences: the enabled, front-camera
 * and record-audio flags each go to their own SettingsRepository key on the MutablePreferences
 * receiver. create binds a new instance to the receiver while sharing the same settings object,
 * and invoke runs the three writes at once and returns Unit.
 */
package app.data;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;

import com.drariro.app.model.CameraSettings;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CameraSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraSettings settings;
    public Object receiver;

    public CameraSettingsCoroutine(CameraSettings cameraSettings, Continuation continuation) {
        super(2, continuation);
        this.settings = cameraSettings;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        // The same settings reference is handed to the new instance; only the receiver is new.
        CameraSettingsCoroutine cameraSettingsCoroutine = new CameraSettingsCoroutine(this.settings, continuation);
        cameraSettingsCoroutine.receiver = preferences;
        return cameraSettingsCoroutine;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        CameraSettingsCoroutine cameraSettingsCoroutine = (CameraSettingsCoroutine) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        cameraSettingsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        CameraSettings cameraSettings = this.settings;
        // The three keys are written in the order enabled, front camera, audio, and each set
        // replaces whatever that key held.
        mutablePreferences.set(SettingsRepository.cameraEnabledKey, cameraSettings.getEnabled());
        mutablePreferences.set(SettingsRepository.cameraFrontKey, cameraSettings.getFrontCamera());
        mutablePreferences.set(SettingsRepository.cameraAudioKey, cameraSettings.getRecordAudio());
        return Unit.INSTANCE;
    }
}
