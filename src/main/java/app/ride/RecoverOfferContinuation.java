/*
 * Continuation frame for the service's recoverOffer routine, holding the saved service, the offer
 * and the label between suspensions. invokeSuspend records the resumed value and sets the label's
 * sign bit to mark a resumption. It then re-enters recoverOffer with itself.
 */
package app.ride;

import com.drariro.app.model.RideOffer;
import com.drariro.app.service.RideAccessibilityService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecoverOfferContinuation extends ContinuationImpl {

   public final RideAccessibilityService service;

   public RideAccessibilityService savedService;

   public RideOffer offer;

   public Object result;

   public int label;

   public RecoverOfferContinuation(RideAccessibilityService service, final Continuation completion) {

      super(completion);

      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {

      this.result = result;

      this.label |= Integer.MIN_VALUE;

      return this.service.recoverOffer(this);
   }
}
