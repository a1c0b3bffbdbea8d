/*
 * Lists saved trip records. onCreate binds a RecyclerView, the toolbar and an empty-state text,
 * and opens AppDatabase. It makes the toolbar the support action bar with an up arrow and a fixed
 * title, and attaches the adapter field to the list. Loading runs last, in
 * LoadTripRecordsCoroutine on the lifecycle scope, so database and the adapter are both in place
 * before it starts. The adapter is created together with the activity and is given the activity
 * itself.
 */
package com.drariro.app.ui.history;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.common.NavigationClickListener;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ride.ServiceLambda;
import com.drariro.app.R;
import com.drariro.app.data.local.AppDatabase;
import com.drariro.app.databinding.HistoryBinding;
import app.history.HistoryAdapter;
import app.history.LoadTripRecordsCoroutine;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Tela do historico de corridas.
 * Mostra a lista das corridas salvas no celular.
 */
public final class HistoryActivity extends AppCompatActivity {
    public static final int STABILITY = 0;
    public AppDatabase database;
    public HistoryBinding binding;
    /**
     * Built at construction, so the same adapter instance is attached to the list in onCreate and
     * is reachable from the load coroutine.
     */
    public final HistoryAdapter adapter = new HistoryAdapter(new ServiceLambda(2, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.history_activity, (ViewGroup) null, false);
        // id holds the view being looked up, so the throw at the end names the first one missing.
        int id = R.id.history_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.history_recycler);
        if (recyclerView != null) {
            id = R.id.top_app_bar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.top_app_bar);
            if (toolbar != null) {
                id = R.id.empty_text;
                TextView emptyText = ViewBindings.findChildViewById(view, R.id.empty_text);
                if (emptyText != null) {
                    LinearLayout root = (LinearLayout) view;
                    this.binding = new HistoryBinding(root, recyclerView, toolbar, emptyText);
                    setContentView(root);
                    // Opened before the load coroutine is launched, so database is set by the time
                    // that coroutine can use it.
                    this.database = AppDatabase.getInstance(this);
                    HistoryBinding historyBinding = this.binding;
                    if (historyBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        historyBinding = null;
                    }
                    setSupportActionBar((MaterialToolbar) historyBinding.toolbar);
                    // getSupportActionBar may return null, so each use is checked. Both calls come
                    // after setSupportActionBar, which provides the bar they configure.
                    ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    ActionBar supportActionBar2 = getSupportActionBar();
                    if (supportActionBar2 != null) {
                        supportActionBar2.setTitle("Histórico de Corridas");
                    }
                    HistoryBinding historyBinding2 = this.binding;
                    if (historyBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        historyBinding2 = null;
                    }
                    ((MaterialToolbar) historyBinding2.toolbar).setNavigationOnClickListener(new NavigationClickListener(6, this));
                    HistoryBinding historyBinding3 = this.binding;
                    if (historyBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        historyBinding3 = null;
                    }
                    historyBinding3.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    HistoryBinding historyBinding4 = this.binding;
                    if (historyBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        historyBinding4 = null;
                    }
                    ((RecyclerView) historyBinding4.recyclerView).setAdapter(this.adapter);
                    // Launched only after the list has both its layout manager and its adapter.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadTripRecordsCoroutine.loadTripRecords(this, continuation));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(((View) view).getResources().getResourceName(id)));
    }
}
