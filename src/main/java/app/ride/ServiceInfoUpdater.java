/*
 * Coroutine body that reapplies the accessibility service's configuration. g builds a fresh
 * instance for the given completion and runs it at once, and invokeSuspend picks a path by
 * platform level.
 */
package app.ride;

import android.os.Build;

import com.drariro.app.service.RideAccessibilityService;

public final class ServiceInfoUpdater extends x2.g_2 implements E2.p_2 {
	
	public final RideAccessibilityService service;
	
	public ServiceInfoUpdater(RideAccessibilityService service, v2.d_2 completion) {
		super(2, completion);
		this.service = service;
	}
	
	@Override
	public final v2.d_2 create(Object value, v2.d_2 completion) {
		return new ServiceInfoUpdater(this.service, completion);
	}
	
	@Override
	public final Object g(Object p1, Object p2) {
		((ServiceInfoUpdater) this.create(p1, (v2.d_2) p2)).invokeSuspend(r2.i.a);
		return r2.i.a;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		d3.l_2.O(result);
		RideAccessibilityService service = this.service;
		// From API 33 the work goes through B0.g_2.k. Older versions set the service's current
		// info back onto it unchanged, which reapplies it.
		if (Build.VERSION.SDK_INT >= 33) {
			B0.g_2.k(service);
		} else {
			service.setServiceInfo(service.getServiceInfo());
		}
		
		return r2.i.a;
	}
	
}
