/*
 * Moves the floating camera button's overlay window with the finger, and turns a touch that never
 * leaves the touch slop into a click. On ACTION_DOWN it stores the window's current x and y and
 * the raw touch point. On ACTION_MOVE it offsets the stored window position by how far the finger
 * has travelled from that point. On ACTION_UP it clicks unless a drag happened.
 * CameraOverlayButton creates the Ref holders once, and they live across events, which lets one
 * gesture's state span several calls.
 */
package app.camera;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

/**
 * Drag do botão: o botão acompanha, ancorado por onde foi tocado (sem saltos).
 * Um toque que não passa do touch slop vira clique.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public final Ref.FloatRef downRawX;
    public final Ref.FloatRef downRawY;
    public final Ref.IntRef startX;
    public final CameraOverlayButton overlayButton;
    public final Ref.IntRef startY;
    public final Ref.BooleanRef dragging;
    public final int touchSlop;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // These are offsets from the down point. On ACTION_DOWN they still use the previous
        // gesture's point, but they are not used in that branch.
        float offsetX = motionEvent.getRawX() - this.downRawX.element;
        float offsetY = motionEvent.getRawY() - this.downRawY.element;
        int action = motionEvent.getAction();
        Ref.IntRef startX = this.startX;
        Ref.IntRef startY = this.startY;
        Ref.BooleanRef dragging = this.dragging;
        CameraOverlayButton cameraOverlayButton = this.overlayButton;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // Once either offset passes the slop, the gesture stays a drag until the next
                    // down. For example, with a slop of 24, a 10 px move stays a click but a 30 px
                    // move starts a drag.
                    if (Math.abs(offsetX) > this.touchSlop || Math.abs(offsetY) > this.touchSlop) {
                        dragging.element = true;
                    }
                    // The window follows only while the button is shown; otherwise a drag
                    // still suppresses the click but nothing moves.
                    if (dragging.element && cameraOverlayButton.windowAdded) {
                        DisplayMetrics displayMetrics =
                                cameraOverlayButton.accessibilityService.getResources().getDisplayMetrics();
                        WindowManager.LayoutParams layoutParams = cameraOverlayButton.layoutParams;
                        // The new x is the start plus the offset truncated to int. It is passed
                        // along with the widest x that keeps the whole button on screen. For
                        // example, start 100, offset 37.6, width 1080 and size 144 give 137 and
                        // 936.
                        layoutParams.x = RangesKt.coerceIn(startX.element + ((int) offsetX), 0,
                                displayMetrics.widthPixels - cameraOverlayButton.buttonSize);
                        layoutParams.y = RangesKt.coerceIn(startY.element + ((int) offsetY), 0,
                                displayMetrics.heightPixels - cameraOverlayButton.buttonSize);
                        cameraOverlayButton.windowManager.updateViewLayout(
                                cameraOverlayButton.buttonLayout, layoutParams);
                    }
                }
            } else if (!dragging.element) {
                view.performClick();
            }
        } else {
            WindowManager.LayoutParams layoutParams = cameraOverlayButton.layoutParams;
            startX.element = layoutParams.x;
            startY.element = layoutParams.y;
            this.downRawX.element = motionEvent.getRawX();
            this.downRawY.element = motionEvent.getRawY();
            dragging.element = false;
        }
        // Every event is consumed, so the layout's click listener only runs through performClick
        // above.
        return true;
    }

    public DragTouchListener(Ref.FloatRef downRawX, Ref.FloatRef downRawY, Ref.IntRef startX,
            CameraOverlayButton overlayButton, Ref.IntRef startY, Ref.BooleanRef dragging, int touchSlop) {
        this.downRawX = downRawX;
        this.downRawY = downRawY;
        this.startX = startX;
        this.overlayButton = overlayButton;
        this.startY = startY;
        this.dragging = dragging;
        this.touchSlop = touchSlop;
    }
}
