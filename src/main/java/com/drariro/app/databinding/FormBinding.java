/*
 * View binding shared by two one-field form screens (ForgotPasswordActivity and GoalActivity): the
 * root LinearLayout, the screen's action button, its text field, one more view that each screen
 * uses in its own way (the forgot-password progress indicator, the goal switch) and the toolbar.
 * The views are handed over in the order the activities find them.
 */
package com.drariro.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FormBinding {
    public final LinearLayout root;
    public final MaterialButton actionButton;
    public final EditText textInput;
    public final View secondaryView;
    public final MaterialToolbar toolbar;

    public FormBinding(LinearLayout root, MaterialButton actionButton, EditText textInput, View secondaryView,
            MaterialToolbar toolbar) {
        this.root = root;
        this.actionButton = actionButton;
        this.textInput = textInput;
        this.secondaryView = secondaryView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
