/*
 * Shows the forgot-password form. onCreate binds a send button, an email field, a progress bar and
 * the toolbar into a FormBinding. It then gives the toolbar navigation and the send button each a
 * ForgotPasswordClickListener, told apart only by the int 0 or 1. setLoading switches the form
 * between its idle and busy states. Nothing in this class starts a request itself.
 */
package com.drariro.app.ui.login;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.drariro.app.databinding.FormBinding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drariro.app.R;
import app.auth.ForgotPasswordClickListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Tela de "Esqueci minha senha".
 * Pede o e-mail da conta.
 */
public final class ForgotPasswordActivity extends AppCompatActivity {
    public static final int STABILITY = 0;
    public FormBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.forgot_password_activity, (ViewGroup) null, false);
        // viewId follows each lookup, so the throw at the end names the first view missing from the
        // layout.
        int viewId = R.id.send_button;
        MaterialButton sendButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.send_button);
        if (sendButton != null) {
            viewId = R.id.email_input;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.email_input);
            if (emailInput != null) {
                viewId = R.id.progress_indicator;
                LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_indicator);
                if (progressIndicator != null) {
                    viewId = R.id.top_app_bar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.top_app_bar);
                    if (toolbar != null) {
                        LinearLayout root = (LinearLayout) view;
                        // The casts used later show what each slot holds here: actionButton is the
                        // send button, textInput is the email field, and secondaryView is the
                        // progress indicator.
                        this.binding = new FormBinding(root, sendButton, emailInput, progressIndicator, toolbar);
                        setContentView(root);
                        FormBinding forgotPasswordBinding = this.binding;
                        if (forgotPasswordBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            forgotPasswordBinding = null;
                        }
                        ((MaterialToolbar) forgotPasswordBinding.toolbar).setNavigationOnClickListener(new ForgotPasswordClickListener(this, 0));
                        FormBinding forgotPasswordBinding2 = this.binding;
                        if (forgotPasswordBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            forgotPasswordBinding2 = null;
                        }
                        ((MaterialButton) forgotPasswordBinding2.actionButton).setOnClickListener(new ForgotPasswordClickListener(this, 1));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(((View) view).getResources().getResourceName(viewId)));
    }

    /**
     * With loading true, the progress indicator becomes VISIBLE (0) and the send button and email
     * field are disabled, so the email cannot be edited or sent again. Calling it with false hides
     * the indicator with GONE (8) and enables both again. It must not be called before onCreate
     * has set binding.
     */
    public final void setLoading(boolean loading) {
        FormBinding forgotPasswordBinding = this.binding;
        FormBinding forgotPasswordBinding2 = null;
        if (forgotPasswordBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            forgotPasswordBinding = null;
        }
        ((LinearProgressIndicator) forgotPasswordBinding.secondaryView).setVisibility(loading ? 0 : 8);
        FormBinding forgotPasswordBinding3 = this.binding;
        if (forgotPasswordBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            forgotPasswordBinding3 = null;
        }
        ((MaterialButton) forgotPasswordBinding3.actionButton).setEnabled(!loading);
        FormBinding forgotPasswordBinding4 = this.binding;
        if (forgotPasswordBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            forgotPasswordBinding2 = forgotPasswordBinding4;
        }
        ((TextInputEditText) forgotPasswordBinding2.textInput).setEnabled(!loading);
    }
}
