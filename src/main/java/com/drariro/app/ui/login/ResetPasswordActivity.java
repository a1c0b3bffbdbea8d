/*
 * Sets up a two-step password reset screen. It inflates the layout, binds each required child view
 * into a ResetPasswordBinding, reads the "email" extra from the launching Intent and shows it in
 * the code-sent text. Every click goes to an app.auth2.ResetPasswordClickListener that gets this
 * activity and a distinct integer. setFormEnabled switches between a busy state and an idle one,
 * and toggleProgressView hides the first step's layout and shows the second; both read binding, so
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

import databinding.ResetPasswordBinding;

public final class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Null until onCreate assigns it, which happens only after every view lookup succeeds.
     */
    public ResetPasswordBinding binding;

    public String pendingCode;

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
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (firstButton == null) break lookup;
            viewId = 2131230848;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(root, viewId);
            if (secondButton == null) break lookup;
            viewId = 2131230877;
            LinearLayout firstStepLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (firstStepLayout == null) break lookup;
            viewId = 2131230941;
            TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(root, viewId);
            if (firstInput == null) break lookup;
            viewId = 2131230942;
            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(root, viewId);
            if (secondInput == null) break lookup;
            viewId = 2131230953;
            TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(root, viewId);
            if (thirdInput == null) break lookup;
            viewId = 2131231132;
            LinearLayout secondStepLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (secondStepLayout == null) break lookup;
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
            TextView linkText = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (linkText == null) break lookup;
            // The root is cast to LinearLayout, so the inflated layout's top view must be one.
            created = new ResetPasswordBinding((LinearLayout) root, firstButton, secondButton, firstStepLayout,
                    firstInput, secondInput, thirdInput, secondStepLayout, progressIndicator, toolbar,
                    codeSentText, linkText);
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
        // navigation icon, 1 for secondButton, 2 for firstButton, 3 for linkText.
        b.toolbar.setNavigationOnClickListener(new app.auth2.ResetPasswordClickListener(this, 0));
        b.codeSentText.setText("C\u00F3digo enviado para " + this.email);

        b.secondButton.setOnClickListener(new app.auth2.ResetPasswordClickListener(this, 1));
        b.firstButton.setOnClickListener(new app.auth2.ResetPasswordClickListener(this, 2));
        b.linkText.setOnClickListener(new app.auth2.ResetPasswordClickListener(this, 3));
    }

    /**
     * Passing true shows the progress indicator and disables both buttons; passing false hides the
     * indicator with GONE, so it takes no space, and enables them again. binding is read without a
     * null check, so this must run after onCreate.
     */
    public final void setFormEnabled(boolean enabled) {
        ResetPasswordBinding b = this.binding;

        b.progressIndicator.setVisibility(enabled ? View.VISIBLE : View.GONE);

        b.secondButton.setEnabled(!enabled);
        b.firstButton.setEnabled(!enabled);
    }

    /** Busy state on (true) or off (false): the same switch as setFormEnabled. */
    public final void setLoading(boolean loading) {
        setFormEnabled(loading);
    }

    // Hides the first step and shows the second one.
    public static final void toggleProgressView(ResetPasswordActivity resetPasswordActivity) {
        // If either read of binding finds null, F2.i.l is called with the field name, and the
        // throw null after it raises a NullPointerException should that call return.
        ResetPasswordBinding resetPasswordBinding = resetPasswordActivity.binding;
        if (resetPasswordBinding != null) {
            // 8 is View.GONE and the 0 below is View.VISIBLE.
            resetPasswordBinding.firstStepLayout.setVisibility(8);
            ResetPasswordBinding resetPasswordBinding2 = resetPasswordActivity.binding;
            if (resetPasswordBinding2 != null) {
                resetPasswordBinding2.secondStepLayout.setVisibility(0);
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
