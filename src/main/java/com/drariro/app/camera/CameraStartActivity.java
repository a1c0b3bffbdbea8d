/*
 * On every resume, starts CameraRecordingService through ContextCompat.startForegroundService when checkSelfPermission reports
 * CAMERA granted (0). Otherwise it opens CameraActivity, and it finishes itself in both cases.
 */
package com.drariro.app.camera;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;

import com.drariro.app.ui.camera.CameraActivity;

public final class CameraStartActivity extends Activity {
    @Override
    public final void onResume() {
        super.onResume();
        if (checkSelfPermission("android.permission.CAMERA") == 0) {
            ContextCompat.startForegroundService(this, new Intent(this, CameraRecordingService.class));
        } else {
            startActivity(new Intent(this, CameraActivity.class).addFlags(268435456));
        }
        finish();
    }
}
