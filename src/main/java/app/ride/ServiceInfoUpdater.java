/*
 * Coroutine body that reapplies the accessibility service's configuration. invoke builds a fresh
 * instance for the given completion and runs it at once, and invokeSuspend picks a path by
 * platform level.
 */
package app.ride;

import android.os.Build;

import com.drariro.app.service.RideAccessibilityService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServiceInfoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	
	public final RideAccessibilityService service;
	
	public ServiceInfoUpdater(RideAccessibilityService service, Continuation completion) {
		super(2, completion);
		this.service = service;
	}
	
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new ServiceInfoUpdater(this.service, completion);
	}
	
	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		((ServiceInfoUpdater) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
		return Unit.INSTANCE;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		RideAccessibilityService service = this.service;
		// From API 33 the work goes through AccessibilityService.clearCache. Older versions set the service's current
		// info back onto it unchanged, which reapplies it.
		if (Build.VERSION.SDK_INT >= 33) {
			service.clearCache();
		} else {
			service.setServiceInfo(service.getServiceInfo());
		}
		
		return Unit.INSTANCE;
	}
	
	/** Runs the same refresh at once, from the service's watchdog on its scan thread. */
	public static void update(RideAccessibilityService service) {
		new ServiceInfoUpdater(service, null).invokeSuspend(Unit.INSTANCE);
	}
	
}
