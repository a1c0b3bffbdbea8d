/*
 * Two-argument function bound to a RideAccessibilityService receiver, held in this.receiver, that announces a
 * ride analysis with its distance to the destination. It acts only while retryPending is set. It
 * stores a destination line and rebinds the overlay card if there is one. It then vibrates and
 * plays the default notification sound, as far as the settings allow.
 */
package app.ride;

import com.drariro.app.core.CardOverlay;

import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.VibrationEffect;

import com.drariro.app.model.RideAnalysis;
import com.drariro.app.service.RideAccessibilityService;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RideAnnouncer extends FunctionReferenceImpl implements Function2 {
   
   public RideAnnouncer(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object analysisValue, Object kmValue) {
      
		Unit result;

      RideAnalysis analysis = (RideAnalysis) analysisValue;
      double distKm = ((Number) kmValue).doubleValue();

      RideAccessibilityService service = (RideAccessibilityService) this.receiver;
      if (service.retryPending) {
         // The Portuguese text means "on your route, N km from the destination". %.1f rounds to
         // one decimal, so 3.46 becomes 3.5, and the separator follows the default locale.
         service.lastDestination = String.format("NA SUA ROTA, a %.1f km do destino", Arrays.copyOf(new Object[]{
							 distKm
					 }, 1));
         CardOverlay overlay = service.overlayView;
         if (overlay != null) {
            overlay.update(analysis, service.cardStyle, service.lastDestination, service.currentAdvice());
         }

         if (service.settings.getEnableVibration()) {
            // The waveform starts at once with pulses of 250, 250 and 400 ms, separated by 120 ms
            // pauses. The repeat index of -1 plays it only once.
            service.getVibrator().vibrate(VibrationEffect
					  .createWaveform(new long[]{
									0, 250, 120, 250, 120, 400
							}, -1));
         }

         if (service.settings.getEnableSound()) {
            // Type 2 is the notification sound. Usage 12 is USAGE_ASSISTANCE_NAVIGATION_GUIDANCE,
            // so playback is routed as navigation guidance.
            Ringtone tone = RingtoneManager.getRingtone(service, RingtoneManager.getDefaultUri(2));
                                       if (tone != null) {
                          tone.setAudioAttributes(new AudioAttributes.Builder().setUsage(12).build());
                          tone.play();
                       }
         }
      }

      result = Unit.INSTANCE;

      return result;
   }
}
