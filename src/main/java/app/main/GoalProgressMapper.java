/*
 * Pairs the current DailyGoal with an earned amount by building a Pair from both, putting 0.0
 * in place of a null amount.
 */
package app.main;

import com.drariro.app.model.DailyGoal;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class GoalProgressMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public DailyGoal goal;
    public Double amount;

    public GoalProgressMapper(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object goal, Object amount, Object continuation) {
        Continuation completion = (Continuation) continuation;
        DailyGoal dailyGoal = (DailyGoal) goal;
        Double value = (Double) amount;
        // Each invoke call builds a fresh instance with arity 3 that holds both arguments, then runs
        // invokeSuspend on it directly, so the fields of the instance invoke is called on are never
        // read.
        GoalProgressMapper goalProgressMapper = new GoalProgressMapper(3, completion);
        goalProgressMapper.goal = dailyGoal;
        goalProgressMapper.amount = value;
        return goalProgressMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DailyGoal dailyGoal = this.goal;
        Double value = this.amount;
        return new Pair(dailyGoal, new Double(value != null ? value.doubleValue() : 0.0d));
    }
}
