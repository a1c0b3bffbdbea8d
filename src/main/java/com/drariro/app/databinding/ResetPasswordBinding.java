/*
 * View binding of the password reset screen (layout 0x7f0b0023, reset_password_activity): its root
 * LinearLayout and the views ResetPasswordActivity looks up in it, handed over in the order the
 * activity finds them. Step one (codeStepLayout) asks for the code sent by email and is confirmed
 * with verifyCodeButton; step two (passwordStepLayout) asks for the new password and is saved with
 * resetPasswordButton. resendCodeText asks for a new code.
 */
package com.drariro.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public final class ResetPasswordBinding {
    public final LinearLayout root;
    /** Saves the new password. */
    public final MaterialButton resetPasswordButton;
    /** Checks the code. */
    public final MaterialButton verifyCodeButton;
    public final LinearLayout codeStepLayout;
    public final TextInputEditText codeInput;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputEditText newPasswordInput;
    public final LinearLayout passwordStepLayout;
    public final LinearProgressIndicator progressIndicator;
    public final MaterialToolbar toolbar;
    public final TextView codeSentText;
    /** "Reenviar código". */
    public final TextView resendCodeText;

    public ResetPasswordBinding(LinearLayout root, MaterialButton resetPasswordButton, MaterialButton verifyCodeButton,
            LinearLayout codeStepLayout, TextInputEditText codeInput, TextInputEditText confirmPasswordInput,
            TextInputEditText newPasswordInput, LinearLayout passwordStepLayout,
            LinearProgressIndicator progressIndicator, MaterialToolbar toolbar, TextView codeSentText,
            TextView resendCodeText) {
        this.root = root;
        this.resetPasswordButton = resetPasswordButton;
        this.verifyCodeButton = verifyCodeButton;
        this.codeStepLayout = codeStepLayout;
        this.codeInput = codeInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.passwordStepLayout = passwordStepLayout;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.codeSentText = codeSentText;
        this.resendCodeText = resendCodeText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
