/*
 * Collector that reacts to boolean values for a camera overlay button, with kind choosing the
 * branch. Kind 0 adds the button's layout to the window manager or removes it. Any other kind
 * updates the recordingActive flag, the accessibility description and the recording dot.
 */
package app.ride;

import android.view.View;

import app.camera.CameraOverlayButton;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class OverlayToggle implements FlowCollector<Object> {

   public final CameraOverlayButton overlayButton;

   public final int kind;

   @Override
   public final Object emit(Object value, Continuation continuation) {

      switch (this.kind) {
         case 0: {
            boolean shown = (Boolean) value;
            CameraOverlayButton controller = this.overlayButton;
            // Acting only on a change keeps the layout from being added twice or removed while
            // detached. The window manager rejects both.
            if (shown != controller.windowAdded) {
               controller.windowAdded = shown;
               if (shown) {
                  controller.windowManager.addView(controller.buttonLayout, controller.layoutParams);
               } else {
                  controller.windowManager.removeViewImmediate(controller.buttonLayout);
               }
            }
            break;
         }
         default: {
            boolean recording = (Boolean) value;
            CameraOverlayButton controller = this.overlayButton;
            controller.recordingActive = recording;
            // The Portuguese descriptions mean "stop recording" when on and "record with the
            // camera" when off.
            controller.buttonLayout.setContentDescription(recording ? "Parar gravação" : "Gravar com a câmera");
            controller.recordingDot.setVisibility(recording ? View.VISIBLE : View.GONE);
            break;
         }
      }

      return Unit.INSTANCE;
   }

   public OverlayToggle(final CameraOverlayButton overlayController, final int kind) {

      this.overlayButton = overlayController;
      this.kind = kind;
   }

}
