/*
 * Coroutine body that stores a finished trip. create copies the tracker and the trip into a new
 * instance, invoke runs it, and invokeSuspend hands the record to the tracker's TripDao insert, which
 * runs in a Room transaction off the main thread. The label records whether that insert has
 * already been started, so the resumed call only checks its result.
 */
package app.ride;

import com.drariro.app.model.TripRecord;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TripSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	
	public final TripTracker tracker;
	
	public final TripRecord trip;
	
	public int label;
	
	public TripSaveCoroutine(TripTracker tracker, TripRecord trip, Continuation completion) {
		super(2, completion);
		this.tracker = tracker;
		this.trip = trip;
	}
	
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new TripSaveCoroutine(this.tracker, this.trip, completion);
	}
	
	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((TripSaveCoroutine) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		switch (this.label) {
			case 0 -> {
				ResultKt.throwOnFailure(result);
				this.label = 1;
				// The new row id is not needed here; the history screen reads the table again.
				if (this.tracker.tripDao.insert(this.trip, this) == suspended) {
					return suspended;
				}
			}
			case 1 -> ResultKt.throwOnFailure(result);
			default -> throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
		}
		return Unit.INSTANCE;
	}
	
}
