/*
 * View binding of the password reset screen (layout 0x7f0b0023, reset_password_activity): its root
 * LinearLayout and the views ResetPasswordActivity looks up in it, handed over in the order the
 * activity finds them. Step one (firstStepLayout) asks for the code sent by email and is confirmed
 * with secondButton; step two (secondStepLayout) asks for the new password and is saved with
 * firstButton. linkText asks for a new code.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public final class ResetPasswordBinding {
    public final LinearLayout root;
    /** Saves the new password. */
    public final MaterialButton firstButton;
    /** Checks the code. */
    public final MaterialButton secondButton;
    public final LinearLayout firstStepLayout;
    public final TextInputEditText codeInput;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputEditText newPasswordInput;
    public final LinearLayout secondStepLayout;
    public final LinearProgressIndicator progressIndicator;
    public final MaterialToolbar toolbar;
    public final TextView codeSentText;
    /** "Reenviar código". */
    public final TextView linkText;

    public ResetPasswordBinding(LinearLayout root, MaterialButton firstButton, MaterialButton secondButton,
            LinearLayout firstStepLayout, TextInputEditText codeInput, TextInputEditText confirmPasswordInput,
            TextInputEditText newPasswordInput, LinearLayout secondStepLayout,
            LinearProgressIndicator progressIndicator, MaterialToolbar toolbar, TextView codeSentText,
            TextView linkText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstStepLayout = firstStepLayout;
        this.codeInput = codeInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.secondStepLayout = secondStepLayout;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.codeSentText = codeSentText;
        this.linkText = linkText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
