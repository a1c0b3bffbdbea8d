/*
 * Displays the current earnings, then starts MonthlyProgressCollector with the same amount. invoke passes
 * the Double through create into a new instance for the same activity. invokeSuspend treats null
 * as 0.0, writes the amount with two decimals and hands it to BuildersKt.launch along with LifecycleOwnerKt.getLifecycleScope of the
 * activity.
 */
package app.main;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.ui.main.MainActivity;

import java.util.Arrays;
import java.util.concurrent.CancellationException;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EarningsTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object value;

    public EarningsTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        EarningsTextUpdater earningsTextUpdater = new EarningsTextUpdater(this.activity, completion);
        earningsTextUpdater.value = value;
        return earningsTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((EarningsTextUpdater) create((Double) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Double value = (Double) this.value;
        double earned = value != null ? value.doubleValue() : 0.0d;
        MainActivity mainActivity = this.activity;
        MainBinding binding = mainActivity.binding;
        if (binding != null) {
            binding.earningsText.setText(String.format("R$ %.2f", Arrays.copyOf(new Object[]{new Double(earned)}, 1)));
            // The follow-up starts only after the text is set and only when binding exists; a null
            // binding reaches throw null before it is created.
            if (mainActivity.progressJob != null) {
                mainActivity.progressJob.cancel((CancellationException) null);
            }
            mainActivity.progressJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MonthlyProgressCollector(earned, mainActivity).run(continuation));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public EarningsTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((EarningsTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
