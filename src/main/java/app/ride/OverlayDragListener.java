/*
 * Lets the user drag an overlay window by touch. On press it stores the window's position and the
 * raw touch point in shared holders. On move, while the holder's dragging flag is set, it shifts
 * the window by the finger's offset from that press and pushes the layout to the window manager.
 */
package app.ride;

import com.drariro.app.core.CardOverlay;

import app.card.listeners.RideCardView;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Ref;

public final class OverlayDragListener implements View.OnTouchListener {
	
	public final Ref.IntRef initialX;
	
	public final Ref.IntRef initialY;
	
	public final Ref.FloatRef touchDownX;
	
	public final Ref.FloatRef touchDownY;
	
	public final CardOverlay cardOverlay;
	
	public OverlayDragListener(Ref.IntRef initialX, CardOverlay cardOverlay, Ref.IntRef initialY, Ref.FloatRef touchDownX, Ref.FloatRef touchDownY) {
		this.initialX = initialX;
		this.cardOverlay = cardOverlay;
		this.initialY = initialY;
		this.touchDownX = touchDownX;
		this.touchDownY = touchDownY;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.cardOverlay.layoutParams;
		switch (event.getAction()) {
			// Action 0 is ACTION_DOWN and action 2 is ACTION_MOVE. Up and cancel events change
			// nothing.
			case 0 -> {
				this.initialX.element = params.x;
				this.initialY.element = params.y;
				this.touchDownX.element = event.getRawX();
				this.touchDownY.element = event.getRawY();
			}
			case 2 -> {
				if (this.cardOverlay.dragging) {
					// Example: a window at x 100 pressed at raw x 400, with the finger now at 430,
					// moves to x 130.
					params.x = this.initialX.element + (int) (event.getRawX() - this.touchDownX.element);
					params.y = this.initialY.element + (int) (event.getRawY() - this.touchDownY.element);
					WindowManager wm = (WindowManager) this.cardOverlay.windowManager;
					RideCardView view = (RideCardView) this.cardOverlay.view;
					
					wm.updateViewLayout(view, params);
				}
			}
		}
		
		// The event is always consumed, so no other touch handling on the view sees it.
		return true;
	}
	
}
