/*
 * Combines two flow values into one boolean. h builds a fresh instance holding the latest enabled
 * flag and camera settings, then evaluates it at once.
 */
package app.ride;

import com.drariro.app.model.CameraSettings;

public final class CameraEnabledPredicate extends x2.g_2
	  implements E2.q_2 {
	
	public boolean enabled;
	
	public CameraSettings settings;
	
	public CameraEnabledPredicate(int arity, v2.d_2 completion) {
		super(arity, completion);
	}
	
	@Override
	public final Object h(Object p1, Object p2, x2.c_2 p3) {
		boolean enabled = (Boolean) p1;
		CameraSettings settings = (CameraSettings) p2;
		CameraEnabledPredicate predicate = new CameraEnabledPredicate(3, p3);
		predicate.enabled = enabled;
		predicate.settings = settings;
		return predicate.invokeSuspend(r2.i.a);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		d3.l_2.O(result);
		// True only when both the flag and the settings are enabled. The && short-circuits, so
		// settings is not read when the flag is false.
		return this.enabled && this.settings.getEnabled();
	}
	
}
