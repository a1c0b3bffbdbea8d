/*
 * Click handler for the forgot-password screen, with the action code fixed at construction: 0
 * closes the activity, and any other value reads the email field and starts a reset request in the
 * activity's lifecycle scope.
 */
package app.auth;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.ui.login.ForgotPasswordActivity;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ForgotPasswordClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity forgotPasswordActivity, int action) {
        this.action = action;
        this.activity = forgotPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        ForgotPasswordActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            default:
                // The email is trimmed first, so input made only of spaces ends up blank and is
                // rejected below.
                String email = StringsKt.trim(String.valueOf(((TextInputEditText) activity.binding.textInput).getText())).toString();
                if (StringsKt.isBlank(email)) {
                    Toast.makeText(activity, "Digite seu email", Toast.LENGTH_SHORT).show();
                } else {
                    // Loading is turned on before the job starts, and nothing here turns it off
                    // again.
                    activity.setLoading(true);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestResetJob(email, activity, null));
                }
                return;
        }
    }
}
