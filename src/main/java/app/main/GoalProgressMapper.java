/*
 * Pairs the current DailyGoal with an earned amount by building an r2.c_2 from both, putting 0.0
 * in place of a null amount.
 */
package app.main;

import com.drariro.app.model.DailyGoal;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class GoalProgressMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public DailyGoal goal;
    public Double amount;

    public GoalProgressMapper(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Continuation completion = (Continuation) obj3;
        DailyGoal dailyGoal = (DailyGoal) obj;
        Double value = (Double) obj2;
        // Each h call builds a fresh instance with arity 3 that holds both arguments, then runs
        // invokeSuspend on it directly, so the fields of the instance h is called on are never
        // read.
        GoalProgressMapper goalProgressMapper = new GoalProgressMapper(3, completion);
        goalProgressMapper.goal = dailyGoal;
        goalProgressMapper.amount = value;
        return goalProgressMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        DailyGoal dailyGoal = this.goal;
        Double value = this.amount;
        return new Pair(dailyGoal, new Double(value != null ? value.doubleValue() : 0.0d));
    }
}
