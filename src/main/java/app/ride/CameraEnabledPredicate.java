/*
 * Combines two flow values into one boolean. invoke builds a fresh instance holding the latest enabled
 * flag and camera settings, then evaluates it at once.
 */
package app.ride;

import com.drariro.app.model.CameraSettings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class CameraEnabledPredicate extends SuspendLambda
	  implements Function3<Object, Object, Object, Object> {
	
	public boolean enabled;
	
	public CameraSettings settings;
	
	public CameraEnabledPredicate(int arity, Continuation completion) {
		super(arity, completion);
	}
	
	@Override
	public final Object invoke(Object enabledValue, Object settingsValue, Object continuation) {
		boolean enabled = (Boolean) enabledValue;
		CameraSettings settings = (CameraSettings) settingsValue;
		Continuation completion = (Continuation) continuation;
		CameraEnabledPredicate predicate = new CameraEnabledPredicate(3, completion);
		predicate.enabled = enabled;
		predicate.settings = settings;
		return predicate.invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// True only when both the flag and the settings are enabled. The && short-circuits, so
		// settings is not read when the flag is false.
		return this.enabled && this.settings.getEnabled();
	}
	
}
