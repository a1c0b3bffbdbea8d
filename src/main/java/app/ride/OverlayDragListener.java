/*
 * Lets the user drag an overlay window by touch. On press it stores the window's position and the
 * raw touch point in shared holders. On move, while the holder's dragging flag is set, it shifts
 * the window by the finger's offset from that press and pushes the layout to the window manager.
 */
package app.ride;

import D.OverlayHolder;

import app.card.listeners.RideCardView;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class OverlayDragListener implements View.OnTouchListener {
	
	public final F2.p_2 initialX;
	
	public final F2.p_2 initialY;
	
	public final F2.o_2 touchDownX;
	
	public final F2.o_2 touchDownY;
	
	public final OverlayHolder overlayHolder;
	
	public OverlayDragListener(F2.p_2 initialX, OverlayHolder overlayHolder, F2.p_2 initialY, F2.o_2 touchDownX, F2.o_2 touchDownY) {
		this.initialX = initialX;
		this.overlayHolder = overlayHolder;
		this.initialY = initialY;
		this.touchDownX = touchDownX;
		this.touchDownY = touchDownY;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.overlayHolder.layoutParams;
		switch (event.getAction()) {
			// Action 0 is ACTION_DOWN and action 2 is ACTION_MOVE. Up and cancel events change
			// nothing.
			case 0 -> {
				this.initialX.I = params.x;
				this.initialY.I = params.y;
				this.touchDownX.I = event.getRawX();
				this.touchDownY.I = event.getRawY();
			}
			case 2 -> {
				if (this.overlayHolder.dragging) {
					// Example: a window at x 100 pressed at raw x 400, with the finger now at 430,
					// moves to x 130.
					params.x = this.initialX.I + (int) (event.getRawX() - this.touchDownX.I);
					params.y = this.initialY.I + (int) (event.getRawY() - this.touchDownY.I);
					WindowManager wm = (WindowManager) this.overlayHolder.windowManager;
					RideCardView view = (RideCardView) this.overlayHolder.view;
					
					wm.updateViewLayout(view, params);
				}
			}
		}
		
		// The event is always consumed, so no other touch handling on the view sees it.
		return true;
	}
	
}
