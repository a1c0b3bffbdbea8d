/*
 * Builds the camera settings screen from its layout and keeps the CameraSettings it shows in the
 * settings field. It pushes that state into two switches and a two-button toggle group. onCreate
 * inflates and binds the views, wires the toolbar's navigation to CameraControlClickListener,
 * creates the SettingsRepository, and then launches initCamera in the lifecycle scope.
 * applySettings is the one path here that changes the shown state: it replaces settings, redraws
 * the controls through updateToggles, and launches persistSettings with the same object. All
 * view access goes through binding, so onCreate must have run before updateToggles or
 * applySettings is called.
 */
package com.drariro.app.ui.camera;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultCallback;

import com.drariro.app.databinding.CameraBinding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.camera.listeners.CameraControlClickListener;
import app.camera.listeners.CameraInitCoroutineKt;
import app.camera.listeners.PermissionResultHandler;
import app.camera.listeners.SaveSettingsCoroutineKt;
import com.drariro.app.R;
import app.data.SettingsRepository;
import com.drariro.app.model.CameraSettings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Tela de ajustes da camera.
 * Tem o interruptor de ativar/desativar, a gravacao de audio e a escolha de camera frontal/traseira.
 */
public final class CameraActivity extends AppCompatActivity {
    public static final int STABILITY = 0;
    public SettingsRepository settingsManager;
    public CameraBinding binding;
    /** O estado que a tela mostra. */
    public CameraSettings settings = new CameraSettings();

    /**
     * Both launchers are registered as field initializers, while the activity object is still
     * being constructed and before it is started, which registerForActivityResult requires. They
     * share the PermissionResultHandler type and differ only in the int passed to it and their
     * contract.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (ActivityResultCallback) new PermissionResultHandler(this, 0));
    public final ActivityResultLauncher<String> audioPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new PermissionResultHandler(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's top
        // element must be one.
        View view = getLayoutInflater().inflate(R.layout.camera_activity, (ViewGroup) null, false);
        // missingId always holds the id being looked up at that moment, so when a lookup returns null the
        // nested checks fall through to the throw at the end with that id. For example, a layout
        // without take_photo_button produces a message naming that resource.
        int missingId = R.id.add_photos_button;
        MaterialButton frontButton = ViewBindings.findChildViewById(view, R.id.add_photos_button);
        if (frontButton != null) {
            missingId = R.id.add_video_button;
            MaterialButton backButton = ViewBindings.findChildViewById(view, R.id.add_video_button);
            if (backButton != null) {
                missingId = R.id.take_photo_button;
                MaterialButton latestButton = ViewBindings.findChildViewById(view, R.id.take_photo_button);
                if (latestButton != null) {
                    missingId = R.id.add_video_toggle_group;
                    MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(view, R.id.add_video_toggle_group);
                    if (toggleGroup != null) {
                        missingId = R.id.enable_photo_switch;
                        MaterialSwitch enabledSwitch = ViewBindings.findChildViewById(view, R.id.enable_photo_switch);
                        if (enabledSwitch != null) {
                            missingId = R.id.record_audio_switch;
                            MaterialSwitch audioSwitch = ViewBindings.findChildViewById(view, R.id.record_audio_switch);
                            if (audioSwitch != null) {
                                missingId = R.id.top_app_bar;
                                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.top_app_bar);
                                if (toolbar != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    this.binding = new CameraBinding(root, frontButton, backButton, latestButton, toggleGroup, enabledSwitch, audioSwitch, toolbar);
                                    setContentView(root);
                                    CameraBinding cameraBinding = this.binding;
                                    // This branch runs only if binding were unset; it was assigned
                                    // just above, so the toolbar listener is always installed.
                                    if (cameraBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        cameraBinding = null;
                                    }
                                    ((MaterialToolbar) cameraBinding.toolbar).setNavigationOnClickListener(new CameraControlClickListener(this, 0));
                                    // Created before the init coroutine is launched, so settingsManager
                                    // is already set for anything that coroutine reaches through
                                    // this activity.
                                    this.settingsManager = new SettingsRepository(this);
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CameraInitCoroutineKt.initCamera(this, continuation));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null; getResourceName turns the id
        // held in missingId into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(((View) view).getResources().getResourceName(missingId)));
    }

    /**
     * Mostra nos interruptores e na escolha de camera o estado atual.
     */
    public final void updateToggles() {
        // Reads the settings field, not a parameter, and copies each flag into its control; it
        // only writes views, so repeating it with unchanged settings changes nothing. Each read of
        // binding has its own guard, and any guard fires only if onCreate has not yet assigned
        // binding.
        CameraBinding cameraBinding = this.binding;
        CameraBinding cameraBinding2 = null;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraBinding = null;
        }
        ((MaterialSwitch) cameraBinding.enabledSwitch).setChecked(this.settings.getEnabled());
        CameraBinding cameraBinding3 = this.binding;
        if (cameraBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraBinding3 = null;
        }
        ((MaterialSwitch) cameraBinding3.audioSwitch).setChecked(this.settings.getRecordAudio());
        CameraBinding cameraBinding4 = this.binding;
        if (cameraBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            cameraBinding2 = cameraBinding4;
        }
        MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) cameraBinding2.toggleGroup;
        CameraBinding cameraBinding5 = this.binding;
        if (cameraBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cameraBinding5 = null;
        }
        // Selects the binding's frontCameraButton when getFrontCamera() is true and
        // backCameraButton otherwise, by passing the chosen button's view id to the group.
        materialButtonToggleGroup.check((this.settings.getFrontCamera() ? cameraBinding5.frontCameraButton : cameraBinding5.backCameraButton).getId());
    }

    /**
     * Troca o estado mostrado e grava os novos ajustes.
     */
    public final void applySettings(CameraSettings settings) {
        // Assigned first because updateToggles reads this.settings rather than the argument; the
        // save coroutine then receives the same object that is now on screen.
        this.settings = settings;
        updateToggles();
        // The save is launched in the lifecycle scope and not awaited, so applySettings returns
        // before it completes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveSettingsCoroutineKt.persistSettings(this, settings, continuation));
    }
}
