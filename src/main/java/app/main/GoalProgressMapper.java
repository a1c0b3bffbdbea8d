/*
 * Pairs the current DailyGoal with an earned amount by building an r2.c_2 from both, putting 0.0
 * in place of a null amount.
 */
package app.main;

import com.drariro.app.model.DailyGoal;

public final class GoalProgressMapper extends x2.g_2 implements E2.q_2 {
    public DailyGoal goal;
    public Double amount;

    public GoalProgressMapper(int arity, v2.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2, x2.c_2 completion) {
        DailyGoal dailyGoal = (DailyGoal) obj;
        Double value = (Double) obj2;
        // Each h call builds a fresh instance with arity 3 that holds both arguments, then runs
        // invokeSuspend on it directly, so the fields of the instance h is called on are never
        // read.
        GoalProgressMapper goalProgressMapper = new GoalProgressMapper(3, completion);
        goalProgressMapper.goal = dailyGoal;
        goalProgressMapper.amount = value;
        return goalProgressMapper.invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        DailyGoal dailyGoal = this.goal;
        Double value = this.amount;
        return new r2.c_2(dailyGoal, new Double(value != null ? value.doubleValue() : 0.0d));
    }
}
