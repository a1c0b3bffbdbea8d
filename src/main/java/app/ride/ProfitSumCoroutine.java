/*
 * Coroutine body that keeps a DailyGoalTracker's earned amount current. It collects the TripDao's
 * sum of netProfit over the accepted trips since the given day start, a flow Room reruns on every
 * change to trip_records, and writes each value into the tracker; an empty sum counts as 0. The
 * collection only ends when the tracker cancels the job for a new day.
 */
package app.ride;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProfitSumCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	
	public final DailyGoalTracker tracker;
	
	public final long dayStart;
	
	public int label;
	
	public ProfitSumCoroutine(DailyGoalTracker tracker, long dayStart, Continuation completion) {
		super(2, completion);
		this.tracker = tracker;
		this.dayStart = dayStart;
	}
	
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new ProfitSumCoroutine(this.tracker, this.dayStart, completion);
	}
	
	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((ProfitSumCoroutine) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		switch (this.label) {
			case 0 -> {
				ResultKt.throwOnFailure(result);
				DailyGoalTracker tracker = this.tracker;
				Flow profit = tracker.tripDao.observeNetProfitSince(this.dayStart);
				// SUM over no rows is NULL, which arrives as null before the first accepted trip.
				FlowCollector collector = (value, continuation) -> {
					tracker.earnedAmount = value != null ? ((Number) value).doubleValue() : 0.0;
					return Unit.INSTANCE;
				};
				this.label = 1;
				if (profit.collect(collector, this) == suspended) {
					return suspended;
				}
			}
			case 1 -> ResultKt.throwOnFailure(result);
			default -> throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
		}
		return Unit.INSTANCE;
	}
	
}
