/*
 * Builds a round floating button in an accessibility overlay window, owned by the given
 * accessibility service. The constructor creates a circular layout with an icon and a small dot
 * pinned to the top-end corner. It sets window parameters that place the button at the left edge,
 * a third of the way down, and wires a click listener and a DragTouchListener. The windowAdded flag,
 * read by the drag listener, decides whether a drag moves the window. layoutParams is the one
 * object that both this class and the listener change and pass to updateViewLayout.
 */
package app.camera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drariro.app.camera.CameraRecordingService;
import com.drariro.app.camera.CameraStartActivity;
import com.drariro.app.service.RideAccessibilityService;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Botão flutuante de gravar com a câmera, num overlay TYPE_ACCESSIBILITY_OVERLAY.
 * O botão tem 48dp; um ponto vermelho no canto é o indicador, escondido de início.
 */
public final class CameraOverlayButton {

    public final RideAccessibilityService accessibilityService;
    public final WindowManager windowManager;
    public final View recordingDot;
    public final FrameLayout buttonLayout;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * The side of the square window in pixels is 48dp scaled by density, e.g. 144 at density 3.0.
     * It also bounds a dragged button inside the screen.
     */
    public final int buttonSize;
    public boolean recordingActive;
    /**
     * This defaults to false, so until something sets it, the button cannot be dragged.
     */
    public boolean windowAdded;
    /** One Unit per tap, emitted by OverlayClickListener; a tap while nobody collects is dropped. */
    final MutableSharedFlow<Unit> clicks = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    /** The taps, read-only; RideAccessibilityService answers each one with toggleRecording. */
    public final Flow<Unit> requests = FlowKt.asSharedFlow(clicks);

    public CameraOverlayButton(RideAccessibilityService accessibilityService) {
        this.accessibilityService = accessibilityService;
        this.windowManager = accessibilityService.getSystemService(WindowManager.class);
        float density = accessibilityService.getResources().getDisplayMetrics().density;
        this.buttonSize = (int) (48 * density);
        View dot = new View(accessibilityService);
        GradientDrawable dotBackground = new GradientDrawable();
        dotBackground.setShape(GradientDrawable.OVAL);
        dotBackground.setColor(Color.parseColor("#FF1744"));
        dot.setBackground(dotBackground);
        this.recordingDot = dot;
        FrameLayout layout = new FrameLayout(accessibilityService);
        GradientDrawable layoutBackground = new GradientDrawable();
        layoutBackground.setShape(GradientDrawable.OVAL);
        layoutBackground.setColor(Color.parseColor("#101014"));
        layout.setBackground(layoutBackground);
        ImageView icon = new ImageView(accessibilityService);
        icon.setImageResource(2131165336);
        layout.addView(icon);
        int dotSize = (int) (14 * density);
        // The dot is 14dp square, e.g. 42 px at density 3.0, and is added after the icon so it
        // sits on top of it in the top-end corner.
        layout.addView(this.recordingDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        layout.setOnClickListener(new OverlayClickListener(this));
        this.buttonLayout = layout;
        // FLAG_NOT_FOCUSABLE leaves key input to the windows below, and the accessibility overlay
        // type lets the service itself draw this window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(this.buttonSize, this.buttonSize,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // With TOP|START gravity, x stays 0 and y is a third of the screen height, e.g. 800 on a
        // 2400 px screen.
        params.y = accessibilityService.getResources().getDisplayMetrics().heightPixels / 3;
        params.setTitle("DrariroCamera");
        this.layoutParams = params;
        int scaledTouchSlop = ViewConfiguration.get(accessibilityService).getScaledTouchSlop();
        // These holders outlive any single touch event and carry one gesture's start state between
        // the listener's calls.
        Ref.IntRef startX = new Ref.IntRef();
        Ref.IntRef startY = new Ref.IntRef();
        Ref.FloatRef downRawX = new Ref.FloatRef();
        Ref.FloatRef downRawY = new Ref.FloatRef();
        Ref.BooleanRef dragging = new Ref.BooleanRef();
        View layoutView = this.buttonLayout;
        layoutView.setOnTouchListener(
                new DragTouchListener(downRawX, downRawY, startX, this, startY, dragging, scaledTouchSlop));
        this.recordingActive = false;
        layoutView.setContentDescription("Gravar com a c\u00e2mera");
        this.recordingDot.setVisibility(View.GONE);
    }

    /**
     * Adds the button's window when shown is true and removes it when false, only on a change of
     * the windowAdded field.
     */
    public final void setShown(boolean shown) {
        if (shown != this.windowAdded) {
            this.windowAdded = shown;
            if (shown) {
                this.windowManager.addView(this.buttonLayout, this.layoutParams);
            } else {
                this.windowManager.removeViewImmediate(this.buttonLayout);
            }
        }
    }

    /**
     * Stops the running recording through CameraRecordingService's "stop" action; with none running,
     * opens CameraStartActivity, which starts the service (or the camera screen when CAMERA is not
     * granted).
     */
    public final void toggleRecording() {
        if (CameraRecordingService.observableRunningState.getValue()) {
            this.accessibilityService.startService(
                    new Intent(this.accessibilityService, CameraRecordingService.class).setAction("stop"));
        } else {
            this.accessibilityService.startActivity(new Intent(this.accessibilityService, CameraStartActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
