/*
 * Writes a DailyGoal's enabled flag, amount and end minute into the MutablePreferences receiver
 * under three SettingsRepository goal keys. create copies the captured goal into a new instance
 * bound to the receiver, and invoke runs that instance at once. The body has no suspension point.
 */
package app.data;

import com.drariro.app.model.DailyGoal;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DailyGoalWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    public final DailyGoal goal;

    public DailyGoalWriter(DailyGoal dailyGoal, Continuation continuation) {
        super(2, continuation);
        this.goal = dailyGoal;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        DailyGoalWriter dailyGoalWriter = new DailyGoalWriter(this.goal, continuation);
        // Storing the receiver here is what lets invokeSuspend reach the preferences. An instance
        // not made by create still holds null.
        dailyGoalWriter.editorScope = preferences;
        return dailyGoalWriter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        DailyGoalWriter dailyGoalWriter = (DailyGoalWriter) create((MutablePreferences) preferences, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        dailyGoalWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        DailyGoal dailyGoal = this.goal;
        // The getter values go in unconverted, so the getters' return types decide what
        // goalEnabledKey, goalAmountKey and goalEndMinuteKey hold.
        mutablePreferences.set(SettingsRepository.goalEnabledKey, dailyGoal.getEnabled());
        mutablePreferences.set(SettingsRepository.goalAmountKey, dailyGoal.getAmount());
        mutablePreferences.set(SettingsRepository.goalEndMinuteKey, dailyGoal.getEndMinute());
        return Unit.INSTANCE;
    }
}
