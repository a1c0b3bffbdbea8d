/*
 * View binding of the history_activity layout: the root LinearLayout, the trip list, the toolbar
 * and the empty-state text, found by HistoryActivity.onCreate.
 */
package com.drariro.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class HistoryBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public final TextView emptyText;

    public HistoryBinding(LinearLayout root, RecyclerView recyclerView, MaterialToolbar toolbar, TextView emptyText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
