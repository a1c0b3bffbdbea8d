/*
 * Shows whether the camera feature is on in the main screen's camera status line. invoke passes the
 * CameraSettings to create, which returns a new instance holding them for the same activity.
 * invokeSuspend then picks one of two fixed messages from getEnabled.
 */
package app.main;

import com.drariro.app.model.CameraSettings;
import com.drariro.app.ui.main.MainActivity;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CameraTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object settings;

    public CameraTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CameraTextUpdater cameraTextUpdater = new CameraTextUpdater(this.activity, completion);
        cameraTextUpdater.settings = value;
        return cameraTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((CameraTextUpdater) create((CameraSettings) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // When enabled, the text tells the user to tap the floating button to record. When
            // disabled, it invites them to turn on the recording button. With a null binding,
            // Intrinsics.throwUninitializedPropertyAccessException is called with the field name and throw null never actually runs.
            binding.cameraStatusText.setText(cameraSettings.getEnabled() ? "Ligada. Toque no botão flutuante para gravar." : "Desligada. Toque para ter um botão que grava a viagem.");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public CameraTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((CameraTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
