/*
 * One listener class serves the whole login screen, with the action code fixed at construction: 0
 * starts a provider login, 1 submits the form, 2 switches between sign-in and sign-up, and any
 * other value opens the forgot-password screen. On submit, the activity's isLoginMode flag picks a
 * sign-in or a sign-up job, and action 2 flips that flag. Both jobs turn loading on and launch in
 * the activity's lifecycle scope, while invalid input only shows a toast.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drariro.app.ui.login.ForgotPasswordActivity;
import com.drariro.app.ui.login.LoginActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Unlike the submit paths, no input is read and loading is not turned on before
                // this job starts.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProviderLoginJob(activity, null));
                return;
            case 1:
                if (activity.isLoginMode) {
                    String email = StringsKt.trim(String.valueOf(activity.binding.emailInput.getText())).toString();
                    String password = String.valueOf(activity.binding.passwordInput.getText());
                    // Both fields must be non-blank; the password is not trimmed, so its spaces
                    // are kept and sent as typed.
                    if (!StringsKt.isBlank(email) && !StringsKt.isBlank(password)) {
                        activity.setLoading(true);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignInJob(email, password, activity, null));
                    } else {
                        Toast.makeText(activity, "Preencha email e senha", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The name is read but never validated, so an empty name still reaches
                    // SignUpJob.
                    String name = StringsKt.trim(String.valueOf(activity.binding.nameInput.getText())).toString();
                    String email = StringsKt.trim(String.valueOf(activity.binding.emailInput.getText())).toString();
                    String password = String.valueOf(activity.binding.passwordInput.getText());
                    String confirmation = String.valueOf(activity.binding.confirmPasswordInput.getText());
                    if (!StringsKt.isBlank(email) && !StringsKt.isBlank(password)) {
                        // Length counts the untrimmed text, so "abc12" (5) is rejected while
                        // "abc12 " (6) passes.
                        if (password.length() < 6) {
                            Toast.makeText(activity, "A senha deve ter pelo menos 6 caracteres", Toast.LENGTH_SHORT).show();
                        } else if (!password.equals(confirmation)) {
                            Toast.makeText(activity, "As senhas n\u00e3o conferem", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.setLoading(true);
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignUpJob(email, password, name, activity, null));
                        }
                    } else {
                        Toast.makeText(activity, "Preencha email e senha", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 2:
                // The old value decides the new layout: if it was false, the screen has just
                // become sign-in, so the sign-up-only fields are hidden.
                boolean wasLoginMode = activity.isLoginMode;
                activity.isLoginMode = !wasLoginMode;
                if (!wasLoginMode) {
                    activity.binding.titleText.setText("Entrar");
                    activity.binding.nameLayout.setVisibility(View.GONE);
                    activity.binding.confirmPasswordLayout.setVisibility(View.GONE);
                    activity.binding.loginButton.setText("Entrar");
                    activity.binding.toggleModeText.setText("N\u00e3o tem conta? Criar conta");
                } else {
                    activity.binding.titleText.setText("Criar Conta");
                    activity.binding.nameLayout.setVisibility(View.VISIBLE);
                    activity.binding.confirmPasswordLayout.setVisibility(View.VISIBLE);
                    activity.binding.loginButton.setText("Criar Conta");
                    activity.binding.toggleModeText.setText("J\u00e1 tem conta? Entrar");
                }
                return;
            default:
                // Any action code other than 0, 1 or 2 ends up here.
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                return;
        }
    }
}
