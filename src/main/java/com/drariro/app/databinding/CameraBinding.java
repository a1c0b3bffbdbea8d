/*
 * View binding of layout camera_activity (the camera settings screen). CameraActivity finds the views
 * and builds it; CameraActivity and app/camera/listeners read the views through its fields.
 */
package com.drariro.app.databinding;

import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class CameraBinding {
    public final LinearLayout rootView;
    /** add_photos_button: the front camera, in the toggle group. */
    public final MaterialButton frontCameraButton;
    /** add_video_button: the back camera, in the toggle group. */
    public final MaterialButton backCameraButton;
    /** take_photo_button: opens the newest recording. */
    public final MaterialButton latestButton;
    /** add_video_toggle_group: front or back camera. */
    public final MaterialButtonToggleGroup toggleGroup;
    /** enable_photo_switch: the camera feature on or off. */
    public final MaterialSwitch enabledSwitch;
    /** record_audio_switch: record the microphone too. */
    public final MaterialSwitch audioSwitch;
    /** top_app_bar. */
    public final MaterialToolbar toolbar;

    public CameraBinding(LinearLayout rootView, MaterialButton frontCameraButton, MaterialButton backCameraButton,
            MaterialButton latestButton, MaterialButtonToggleGroup toggleGroup, MaterialSwitch enabledSwitch,
            MaterialSwitch audioSwitch, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.frontCameraButton = frontCameraButton;
        this.backCameraButton = backCameraButton;
        this.latestButton = latestButton;
        this.toggleGroup = toggleGroup;
        this.enabledSwitch = enabledSwitch;
        this.audioSwitch = audioSwitch;
        this.toolbar = toolbar;
    }
}
