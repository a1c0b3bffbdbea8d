/*
 * A small function object whose behaviour is picked by kind, with arg holding the captured value.
 * Kind 0 filters accessibility windows and kind 1 tests nodes against the service's scanner. Any
 * other kind launches a coroutine that toggles a trip's accepted state from the history screen.
 */
package app.ride;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.model.TripRecord;
import com.drariro.app.service.RideAccessibilityService;
import com.drariro.app.ui.history.HistoryActivity;

import app.history.ToggleTripAcceptedCoroutineKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ServiceLambda implements Function1<Object, Object> {

   public final int kind;
   @Override
   public final Object invoke(final Object arg) {
      switch (this.kind) {
         case 0: {
            final AccessibilityWindowInfo window = (AccessibilityWindowInfo) arg;
            final AccessibilityNodeInfo active = (AccessibilityNodeInfo) this.arg;
            // True for every window except the one holding the active node. When there is no
            // active node, every window passes.
            return !(active != null && window.getId() == active.getWindowId());
         }

         case 1: {
            final AccessibilityNodeInfo sourceNode = (AccessibilityNodeInfo) arg;
            final RideAccessibilityService service = (RideAccessibilityService) this.arg;
            return service.findScanner(sourceNode) != null;
         }

         default: {
            final TripRecord trip = (TripRecord) arg;
            final HistoryActivity activity = (HistoryActivity) this.arg;
            // The call returns right after the launch, and the toggle runs later on the scope
            // taken from the activity.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                  (scope, continuation) -> ToggleTripAcceptedCoroutineKt.toggleTripAccepted(activity, trip, continuation));
            return Unit.INSTANCE;
         }
      }
   }

   public final Object arg;

   public ServiceLambda(final int kind, final Object receiver) {
      this.kind = kind;
      this.arg = receiver;
   }

}
