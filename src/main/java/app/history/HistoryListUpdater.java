/*
 * Coroutine step that takes a freshly loaded trip list, hands it to the HistoryActivity's adapter
 * and shows or hides the empty-state text. create makes a new instance for the same activity and
 * stores the incoming list in trips; invoke builds that instance and runs invokeSuspend at once,
 * and that body has no suspension point, so the whole update finishes in one call.
 */
package app.history;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.drariro.app.ui.history.HistoryActivity;

import kotlin.ResultKt;

import java.util.List;

import com.drariro.app.databinding.HistoryBinding;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HistoryListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object trips;
    public final HistoryActivity activity;

    public HistoryListUpdater(HistoryActivity historyActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = historyActivity;
    }

    @Override
    public final Continuation create(Object trips, Continuation continuation) {
        HistoryListUpdater historyListUpdater = new HistoryListUpdater(this.activity, continuation);
        // trips carries the list argument, not a resumed value; invokeSuspend reads it back from
        // here.
        historyListUpdater.trips = trips;
        return historyListUpdater;
    }

    @Override // Function2
    public final Object invoke(Object trips, Object continuation) {
        HistoryListUpdater historyListUpdater = (HistoryListUpdater) create((List) trips, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        historyListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        List list = (List) this.trips;
        HistoryAdapter historyAdapter = this.activity.adapter;
        historyAdapter.getClass();
        Intrinsics.checkNotNullParameter(list, "list");
        // The adapter keeps this very list object, so later changes made to it show up in the
        // adapter too.
        historyAdapter.trips = list;
        historyAdapter.notifyDataSetChanged();
        // The adapter is already updated before this check, so a null binding ends the call with
        // an exception after the list has been swapped.
        HistoryBinding historyBinding = this.activity.binding;
        if (historyBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // the empty-state text is shown only when there are no trips
        ((TextView) historyBinding.emptyText).setVisibility(list.isEmpty() ? 0 : 8);
        return Unit.INSTANCE;
    }
}
