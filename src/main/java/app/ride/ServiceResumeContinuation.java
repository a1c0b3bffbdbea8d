/*
 * Continuation frame for the service's watchdog routine, holding its label and saved service
 * between suspensions. On resumption it records the value and calls back into runWatchdog with
 * itself.
 */
package app.ride;

import com.drariro.app.service.RideAccessibilityService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceResumeContinuation extends ContinuationImpl {
   
   public final RideAccessibilityService service;
	
	public Object result;
   
   public int label;
	
	public RideAccessibilityService savedService;
	
   public ServiceResumeContinuation(RideAccessibilityService service, Continuation completion) {
		super(completion);
      
      this.service = service;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
      
		this.result = result;
		// The sign bit tells runWatchdog that this call resumes a suspended run rather than
		// starting a new one.
		this.label |= Integer.MIN_VALUE;
		return RideAccessibilityService.runWatchdog(this.service, this);
	}
	
}
