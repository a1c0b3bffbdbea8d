/*
 * Shows whether the camera feature is on in the main screen's camera status line. g passes the
 * CameraSettings to create, which returns a new instance holding them for the same activity.
 * invokeSuspend then picks one of two fixed messages from getEnabled.
 */
package app.main;

import com.drariro.app.model.CameraSettings;
import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

public final class CameraTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object settings;

    public CameraTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        CameraTextUpdater cameraTextUpdater = new CameraTextUpdater(this.activity, completion);
        cameraTextUpdater.settings = obj;
        return cameraTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((CameraTextUpdater) create((CameraSettings) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // When enabled, the text tells the user to tap the floating button to record. When
            // disabled, it invites them to turn on the recording button. With a null binding,
            // F2.i.l is called with the field name and throw null raises a NullPointerException.
            binding.cameraStatusText.setText(cameraSettings.getEnabled() ? "Ligada. Toque no botão flutuante para gravar." : "Desligada. Toque para ter um botão que grava a viagem.");
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
