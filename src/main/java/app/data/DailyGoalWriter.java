/*
 * Writes a DailyGoal's enabled flag, amount and end minute into the MutablePreferences receiver
 * under three SettingsRepository goal keys. create copies the captured goal into a new instance
 * bound to the receiver, and invoke runs that instance at once. The body has no suspension point.
 */
package app.data;

import com.drariro.app.model.DailyGoal;
import E2.Function2;
import L0.MutablePreferences;
import L0.d_2;
import r2.Unit;
import v2.Continuation;
import w2.CoroutineSingletons;
import x2.SuspendLambda;

public final class DailyGoalWriter extends SuspendLambda implements Function2 {
    public Object editorScope;
    public final DailyGoal goal;

    public DailyGoalWriter(DailyGoal dailyGoal, Continuation continuation) {
        super(2, continuation);
        this.goal = dailyGoal;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DailyGoalWriter dailyGoalWriter = new DailyGoalWriter(this.goal, continuation);
        // Storing the receiver here is what lets invokeSuspend reach the preferences. An instance
        // not made by create still holds null.
        dailyGoalWriter.editorScope = obj;
        return dailyGoalWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DailyGoalWriter dailyGoalWriter = (DailyGoalWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        dailyGoalWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        d_2 preferenceKey = SettingsRepository.goalEnabledKey;
        DailyGoal dailyGoal = this.goal;
        // The getter values go in unconverted, so the getters' return types decide what
        // goalEnabledKey, goalAmountKey and goalEndMinuteKey hold.
        mutablePreferences.set(preferenceKey, dailyGoal.getEnabled());
        mutablePreferences.set(SettingsRepository.goalAmountKey, dailyGoal.getAmount());
        mutablePreferences.set(SettingsRepository.goalEndMinuteKey, dailyGoal.getEndMinute());
        return Unit.INSTANCE;
    }
}
