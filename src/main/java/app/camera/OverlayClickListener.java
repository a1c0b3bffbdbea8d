/*
 * Click listener of the floating camera button (reached through DragTouchListener's performClick):
 * each tap is one request in the button's requests flow.
 */
package app.camera;

import android.view.View;

import kotlin.Unit;

public final class OverlayClickListener implements View.OnClickListener {
    public final CameraOverlayButton overlayButton;

    public OverlayClickListener(CameraOverlayButton overlayButton) {
        this.overlayButton = overlayButton;
    }

    @Override
    public final void onClick(View view) {
        this.overlayButton.clicks.tryEmit(Unit.INSTANCE);
    }
}
