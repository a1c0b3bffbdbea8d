/*
 * Shows and edits the daily goal. onCreate binds an end-time button, an amount field, an enabled
 * switch and the toolbar, creates SettingsRepository, and launches GoalLoadCoroutine. The goal
 * field holds the DailyGoal on screen: applyGoal replaces it, redraws through refreshViews, and
 * launches GoalSaveCoroutine with the same object. readGoalAmount parses the amount field on
 * demand. refreshViews never writes that field; it is only read.
 */
package com.drariro.app.ui.goal;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.drariro.app.databinding.FormBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.R;
import app.data.SettingsRepository;
import app.goal.GoalClickListener;
import app.goal.GoalLoadCoroutine;
import app.goal.GoalSaveCoroutine;
import com.drariro.app.model.DailyGoal;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Arrays;

import kotlin.text.StringsKt;

/**
 * Tela da meta diaria: escolhe o valor e a hora limite para parar.
 */
public final class GoalActivity extends AppCompatActivity {
    public static final int STABILITY = 0;
    public SettingsRepository settingsManager;
    public FormBinding binding;
    /** O estado diario que a tela mostra. */
    public DailyGoal goal = new DailyGoal();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.goal_activity, (ViewGroup) null, false);
        // missingId tracks the id being looked up, so the final throw names the first view missing from
        // the layout.
        int missingId = R.id.end_time_button;
        MaterialButton endTimeButton = ViewBindings.findChildViewById(view, R.id.end_time_button);
        if (endTimeButton != null) {
            missingId = R.id.goal_amount_input;
            EditText amountInput = ViewBindings.findChildViewById(view, R.id.goal_amount_input);
            if (amountInput != null) {
                missingId = R.id.goal_enabled_switch;
                MaterialSwitch enabledSwitch = ViewBindings.findChildViewById(view, R.id.goal_enabled_switch);
                if (enabledSwitch != null) {
                    missingId = R.id.top_app_bar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.top_app_bar);
                    if (toolbar != null) {
                        LinearLayout root = (LinearLayout) view;
                        this.binding = new FormBinding(root, endTimeButton, amountInput, enabledSwitch, toolbar);
                        setContentView(root);
                        FormBinding goalBinding = this.binding;
                        if (goalBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            goalBinding = null;
                        }
                        ((MaterialToolbar) goalBinding.toolbar).setNavigationOnClickListener(new GoalClickListener(this, 0));
                        // Set before GoalLoadCoroutine starts, so it is available to anything that
                        // coroutine reaches through this activity.
                        this.settingsManager = new SettingsRepository(this);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GoalLoadCoroutine.loadGoal(this, continuation));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(((View) view).getResources().getResourceName(missingId)));
    }

    /**
     * Copies goal into the views: the switch gets getEnabled() and the end-time button gets the
     * end minute as hours and minutes. Every binding read is guarded, so onCreate must have run
     * first.
     */
    public final void refreshViews() {
        FormBinding goalBinding = this.binding;
        FormBinding goalBinding2 = null;
        if (goalBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            goalBinding = null;
        }
        MaterialSwitch materialSwitch = (MaterialSwitch) goalBinding.secondaryView;
        boolean isEnabled = this.goal.getEnabled();
        materialSwitch.setChecked(isEnabled);
        FormBinding goalBinding3 = this.binding;
        if (goalBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            goalBinding2 = goalBinding3;
        }
        MaterialButton materialButton = (MaterialButton) goalBinding2.actionButton;
        // getEndMinute() is treated as a count of minutes and split with /60 and %60. For 1290
        // this gives 21 and 30, shown as "Até às 21:30". %02d pads single digits, so 425 becomes
        // "07:05".
        String endTimeText = String.format("Até às %02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(this.goal.getEndMinute() / 60), Integer.valueOf(this.goal.getEndMinute() % 60)}, 2));
        materialButton.setText(endTimeText);
    }

    /**
     * Le o valor digitado; devolve null se nao for um numero maior que zero.
     */
    public final Double readGoalAmount() {
        FormBinding goalBinding = this.binding;
        if (goalBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            goalBinding = null;
        }
        Double amount = StringsKt.toDoubleOrNull(StringsKt.replace(goalBinding.textInput.getText().toString(), ",", ".", false));
        // Written as a negated > so that NaN, for which every comparison is false, is rejected
        // along with zero and negatives. For example, "0" and "-2" return null, while "12.5"
        // returns 12.5.
        if (amount == null || !(amount.doubleValue() > 0.0d)) {
            return null;
        }
        return amount;
    }

    /**
     * Troca a meta mostrada e grava a nova.
     */
    public final void applyGoal(DailyGoal goal) {
        // Assigned before refreshViews, which reads the field, so the views and the value handed
        // to the save coroutine are the same goal.
        this.goal = goal;
        refreshViews();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GoalSaveCoroutine.saveDailyGoal(this, goal, continuation));
    }
}
