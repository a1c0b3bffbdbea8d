/*
 * Collector that copies setting flow values into the running RideAccessibilityService, with kind
 * choosing the target. Kinds 0 to 3 replace the settings, card style, planned route or daily goal.
 * Any other kind is the on/off switch for watching: it logs the change and cancels the current
 * scan job. It then either starts the overlay service and a new scan loop, or stops that service,
 * drops any pending retry and releases the overlays.
 */
package app.ride;

import android.content.Intent;
import android.util.Log;

import com.drariro.app.model.CardStyle;
import com.drariro.app.model.DailyGoal;
import com.drariro.app.model.PlannedRoute;
import com.drariro.app.model.UserSettings;
import com.drariro.app.service.OverlayService;
import com.drariro.app.service.RideAccessibilityService;

public final class SettingToggleCollector implements P2.f_2 {
	
	public final RideAccessibilityService service;
	
	public final int kind;
	
	public SettingToggleCollector(RideAccessibilityService service, final int kind) {
		this.kind = kind;
		
		this.service = service;
		
	}
	
	@Override
	public final Object b(Object value, v2.d_2 arg2) {
		
		switch (this.kind) {
			
			case 0 -> {
				UserSettings it = (UserSettings) value;
				this.service.settings = it;
			}
			case 1 -> {
				CardStyle it = (CardStyle) value;
				this.service.cardStyle = it;
			}
			case 2 -> {
				PlannedRoute plannedRoute = (PlannedRoute) value;
				this.service.routeWatcher.route = plannedRoute;
			}
			case 3 -> {
				DailyGoal goal = (DailyGoal) value;
				this.service.goalTracker.goal = goal;
			}
			default -> {
				boolean newMode = ((java.lang.Boolean) value).booleanValue();
				this.service.watching = newMode;
				
				this.service.scanLog.log(newMode ? "Drariro iniciado" : "Drariro parado");
				M2.d0_2 job = this.service.job;
				if (job != null) {
					
					// Cancelling before any restart keeps at most one scan loop alive, even when
					// the same mode arrives twice.
					job.a(null);
				}
				
				if (newMode) {
					try {
						q0.d_2.b(this.service, new Intent(this.service, OverlayService.class));
					} catch (IllegalStateException e) {
						Log.w("DrariroOverlay", "Foreground service not started", e);
					}
					
					this.service.job = M2.w_2
						  .m(this.service.scope, null, 0, new ScanLoopCoroutine(this.service, null), 3);
				} else {
					this.service.stopService(new Intent(this.service, OverlayService.class));
					// Clearing the flag and removing the queued retryTask ensures no retry fires
					// after watching stops.
					this.service.retryPending = false;
					this.service.handler.removeCallbacks(this.service.retryTask);
					this.service.releaseOverlays();
				}
			}
		}
		return r2.i.a;
	}
	
}
