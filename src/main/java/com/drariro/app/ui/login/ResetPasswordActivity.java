/*
 * Sets up a two-step password reset screen. It inflates the layout, binds each required child view
 * into a ResetPasswordBinding, reads the "email" extra from the launching Intent and shows it in
 * the code-sent text. Every click goes to an app.auth.ResetPasswordClickListener that gets this
 * activity and a distinct integer. showLoading switches between a busy state and an idle one,
 * and showPasswordStep hides the first step's layout and shows the second; both read binding, so
 * onCreate must have run first.
 */
package com.drariro.app.ui.login;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import com.drariro.app.databinding.ResetPasswordBinding;

public final class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Null until onCreate assigns it, which happens only after every view lookup succeeds.
     */
    public ResetPasswordBinding binding;

    public String resetToken;

    /**
     * Starts empty and is replaced in onCreate; a missing extra keeps it an empty string rather
     * than null.
     */
    public String email = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(2131427363, null, false);
        // Holds the id of the lookup in progress, so when one fails the exception below can name
        // that view.
        int viewId = 0;
        ResetPasswordBinding created = null;
        // Looks up every required child view and stops at the first one that is missing.
        lookup: {
            viewId = 2131230835;
            MaterialButton resetPasswordButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (resetPasswordButton == null) break lookup;
            viewId = 2131230848;
            MaterialButton verifyCodeButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (verifyCodeButton == null) break lookup;
            viewId = 2131230877;
            LinearLayout codeStepLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (codeStepLayout == null) break lookup;
            viewId = 2131230941;
            TextInputEditText codeInput = (TextInputEditText) ViewBindings.findChildViewById(root, viewId);
            if (codeInput == null) break lookup;
            viewId = 2131230942;
            TextInputEditText confirmPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(root, viewId);
            if (confirmPasswordInput == null) break lookup;
            viewId = 2131230953;
            TextInputEditText newPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(root, viewId);
            if (newPasswordInput == null) break lookup;
            viewId = 2131231132;
            LinearLayout passwordStepLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (passwordStepLayout == null) break lookup;
            viewId = 2131231143;
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(root, viewId);
            if (progressIndicator == null) break lookup;
            viewId = 2131231269;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, viewId);
            if (toolbar == null) break lookup;
            viewId = 2131231294;
            TextView codeSentText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (codeSentText == null) break lookup;
            viewId = 2131231313;
            TextView resendCodeText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (resendCodeText == null) break lookup;
            // The root is cast to LinearLayout, so the inflated layout's top view must be one.
            created = new ResetPasswordBinding((LinearLayout) root, resetPasswordButton, verifyCodeButton, codeStepLayout,
                    codeInput, confirmPasswordInput, newPasswordInput, passwordStepLayout, progressIndicator, toolbar,
                    codeSentText, resendCodeText);
        }
        // created stays null only when a lookup broke out early; if the third lookup fails, viewId
        // still holds that third id and its resource name goes into the message.
        if (created == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }

        final ResetPasswordBinding b = created;
        this.binding = b;
        setContentView(root);

        String extra = getIntent().getStringExtra("email");
        this.email = extra != null ? extra : "";

        // The four listeners share one class and differ only by the integer: 0 for the toolbar
        // navigation icon, 1 for verifyCodeButton, 2 for resetPasswordButton, 3 for resendCodeText.
        b.toolbar.setNavigationOnClickListener(new app.auth.ResetPasswordClickListener(this, 0));
        b.codeSentText.setText("C\u00F3digo enviado para " + this.email);

        b.verifyCodeButton.setOnClickListener(new app.auth.ResetPasswordClickListener(this, 1));
        b.resetPasswordButton.setOnClickListener(new app.auth.ResetPasswordClickListener(this, 2));
        b.resendCodeText.setOnClickListener(new app.auth.ResetPasswordClickListener(this, 3));
    }

    /**
     * Passing true shows the progress indicator and disables both buttons; passing false hides the
     * indicator with GONE, so it takes no space, and enables them again. binding is read without a
     * null check, so this must run after onCreate.
     */
    public final void showLoading(boolean loading) {
        ResetPasswordBinding b = this.binding;

        b.progressIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);

        b.verifyCodeButton.setEnabled(!loading);
        b.resetPasswordButton.setEnabled(!loading);
    }

    /** Busy state on (true) or off (false): the same switch as showLoading. */
    public final void setLoading(boolean loading) {
        showLoading(loading);
    }

    // Hides the first step and shows the second one.
    public static final void showPasswordStep(ResetPasswordActivity resetPasswordActivity) {
        // If either read of binding finds null, Intrinsics.throwUninitializedPropertyAccessException is called with the field name, and the
        // throw null after it raises a NullPointerException should that call return.
        ResetPasswordBinding resetPasswordBinding = resetPasswordActivity.binding;
        if (resetPasswordBinding != null) {
            // 8 is View.GONE and the 0 below is View.VISIBLE.
            resetPasswordBinding.codeStepLayout.setVisibility(8);
            ResetPasswordBinding resetPasswordBinding2 = resetPasswordActivity.binding;
            if (resetPasswordBinding2 != null) {
                resetPasswordBinding2.passwordStepLayout.setVisibility(0);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
