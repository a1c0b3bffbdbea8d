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

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingToggleCollector implements FlowCollector<Object> {
	
	public final RideAccessibilityService service;
	
	public final int kind;
	
	public SettingToggleCollector(RideAccessibilityService service, final int kind) {
		this.kind = kind;
		
		this.service = service;
		
	}
	
	@Override
	public final Object emit(Object value, Continuation continuation) {
		
		switch (this.kind) {
			
			case 0 -> {
				UserSettings settings = (UserSettings) value;
				this.service.settings = settings;
			}
			case 1 -> {
				CardStyle cardStyle = (CardStyle) value;
				this.service.cardStyle = cardStyle;
			}
			case 2 -> {
				PlannedRoute plannedRoute = (PlannedRoute) value;
				this.service.routeWatcher.plannedRoute = plannedRoute;
			}
			case 3 -> {
				DailyGoal goal = (DailyGoal) value;
				this.service.goalTracker.goal = goal;
			}
			default -> {
				boolean newMode = ((Boolean) value).booleanValue();
				this.service.watching = newMode;
				
				this.service.scanLog.log(newMode ? "Drariro iniciado" : "Drariro parado");
				Job job = this.service.scanJob;
				if (job != null) {
					
					// Cancelling before any restart keeps at most one scan loop alive, even when
					// the same mode arrives twice.
					job.cancel(null);
				}
				
				if (newMode) {
					try {
						ContextCompat.startForegroundService(this.service, new Intent(this.service, OverlayService.class));
					} catch (IllegalStateException e) {
						Log.w("DrariroOverlay", "Foreground service not started", e);
					}
					
					this.service.scanJob = this.service.startScanLoop();
				} else {
					this.service.stopService(new Intent(this.service, OverlayService.class));
					// Clearing the flag and removing the queued hideCardTask ensures no retry fires
					// after watching stops.
					this.service.retryPending = false;
					this.service.handler.removeCallbacks(this.service.hideCardTask);
					this.service.releaseOverlays();
				}
			}
		}
		return Unit.INSTANCE;
	}
	
}
