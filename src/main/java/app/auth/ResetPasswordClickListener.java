/*
 * Click handler for the reset-password screen, chosen by an action code: 0 closes it, 1 checks the
 * entered code, 2 sets a new password, and any other value launches ResendCodeJob. Each accepted
 * request turns loading on and launches a job in the activity's lifecycle scope. Setting the
 * password needs the activity's resetToken, which this class only reads and never sets.
 */
package app.auth;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.ui.login.ResetPasswordActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResetPasswordClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ResetPasswordActivity activity;

    public ResetPasswordClickListener(ResetPasswordActivity resetPasswordActivity, int action) {
        this.action = action;
        this.activity = resetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        ResetPasswordActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
                String code = StringsKt.trim(String.valueOf(activity.binding.codeInput.getText())).toString();
                // Only the trimmed length is checked, not whether the characters are digits, so
                // "abc123" passes and "12345" is rejected.
                if (code.length() != 6) {
                    Toast.makeText(activity, "Digite o c\u00f3digo de 6 d\u00edgitos", Toast.LENGTH_SHORT).show();
                } else {
                    activity.setLoading(true);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyCodeJob(activity, code, null));
                }
                return;
            case 2:
                String password = String.valueOf(activity.binding.newPasswordInput.getText());
                String confirmation = String.valueOf(activity.binding.confirmPasswordInput.getText());
                String token = activity.resetToken;
                // The token check runs before the password checks, so without a token the user
                // sees only this message.
                if (token == null) {
                    Toast.makeText(activity, "Verifique o c\u00f3digo primeiro", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(activity, "A senha deve ter pelo menos 6 caracteres", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(confirmation)) {
                    Toast.makeText(activity, "As senhas n\u00e3o conferem", Toast.LENGTH_SHORT).show();
                } else {
                    activity.setLoading(true);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetPasswordJob(activity, token, password, null));
                }
                return;
            default:
                activity.setLoading(true);
                // No input is checked here, and loading is turned on every time this is pressed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResendCodeJob(activity, null));
                return;
        }
    }
}
