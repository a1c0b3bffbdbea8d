/*
 * Runs the sign-in screen. onCreate binds thirteen views plus the root, creates one SessionStore
 * shared with a GoogleLoginHelper, and launches LoginTokenCheckCoroutine. It gives the login,
 * register, forgot-password and Google buttons each a LoginClickListener told apart by an int,
 * then launches GoogleStatusCheck. A Google sign-in return arrives as an intent URI, either at
 * creation or through onNewIntent. Both paths end in handleAuthRedirect, which reports a failure
 * or shows the busy state and starts GoogleLoginFlow with the received code.
 */
package com.drariro.app.ui.login;


import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.drariro.app.databinding.LoginBinding;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.auth.GoogleLoginHelper;
import com.drariro.app.R;
import app.auth.GoogleLoginFlow;
import app.auth.GoogleStatusCheck;
import app.auth.LoginClickListener;
import app.auth.LoginDialogClickListener;
import app.auth.LoginTokenCheckCoroutine;
import app.data.SessionStore;
import com.drariro.app.ui.main.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Tela de entrada.
 */
public final class LoginActivity extends AppCompatActivity {
    public static final int STABILITY = 0;
    public LoginBinding binding;
    /**
     * Built in onCreate around the same SessionStore held in tokenManager, so both work on one
     * store.
     */
    public GoogleLoginHelper googleLogin;
    public SessionStore tokenManager;
    public boolean isLoginMode = true;

    /**
     * Mostra o aviso de que a conta que ja existia com esse e-mail foi conectada.
     */
    public static final void showAccountLinkedDialog(LoginActivity activity, String email) {
        // Static, so the caller passes the LoginActivity that the dialog is built on and that
        // LoginDialogClickListener receives.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Conta conectada");
        // The message is joined from three parts, with email placed between the opening phrase and
        // the rest of the notice.
        builder.setMessage("Voc\u00ea j\u00e1 tinha uma conta com " + email +
                " e ela continua a mesma. Por seguran\u00e7a, a senha antiga deixou de valer. Para ter uma nova, use Esqueci minha senha na tela de entrada.");
        // Not cancelable, so back or a tap outside does not close it; only the Entendi button
        // does, and its click goes to LoginDialogClickListener.
        builder.setCancelable(false);
        LoginDialogClickListener listener = new LoginDialogClickListener(activity);
        builder.setPositiveButton("Entendi", listener);
        // create builds the dialog from params, so every field above must be set before this call.
        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.login_activity, (ViewGroup) null, false);
        // viewId follows each lookup, so the throw at the end names the first view missing from the
        // layout. The root itself must be a ScrollView for the cast further down.
        int viewId = R.id.btn_entrar_com_google;
        MaterialButton googleButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_entrar_com_google);
        if (googleButton != null) {
            viewId = R.id.login_button;
            MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.login_button);
            if (loginButton != null) {
                viewId = R.id.password_input;
                TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.password_input);
                if (passwordInput != null) {
                    viewId = R.id.email_input;
                    TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.email_input);
                    if (emailInput != null) {
                        viewId = R.id.name_input;
                        TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.name_input);
                        if (nameInput != null) {
                            viewId = R.id.phone_input;
                            TextInputEditText confirmPasswordInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.phone_input);
                            if (confirmPasswordInput != null) {
                                viewId = R.id.buttons_container;
                                LinearLayout googleSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.buttons_container);
                                if (googleSection != null) {
                                    viewId = R.id.progress_indicator;
                                    LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_indicator);
                                    if (progressIndicator != null) {
                                        viewId = R.id.email_layout;
                                        TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.email_layout);
                                        if (nameLayout != null) {
                                            viewId = R.id.password_layout;
                                            TextInputLayout confirmPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.password_layout);
                                            if (confirmPasswordLayout != null) {
                                                viewId = R.id.sub_title;
                                                TextView forgotPasswordButton = (TextView) ViewBindings.findChildViewById(view, R.id.sub_title);
                                                if (forgotPasswordButton != null) {
                                                    viewId = R.id.tv_subtitle;
                                                    TextView toggleModeText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_subtitle);
                                                    if (toggleModeText != null) {
                                                        viewId = R.id.tv_welcome;
                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_welcome);
                                                        if (titleText != null) {
                                                            ScrollView scrollView = (ScrollView) view;
                                                            this.binding = new LoginBinding(scrollView, googleButton, loginButton, passwordInput, emailInput, nameInput, confirmPasswordInput, googleSection, progressIndicator, nameLayout, confirmPasswordLayout, forgotPasswordButton, toggleModeText, titleText);
                                                            setContentView((View) scrollView);
                                                            // One SessionStore is kept in tokenManager and
                                                            // also handed to GoogleLoginHelper, and both exist
                                                            // before either coroutine is launched.
                                                            SessionStore sessionStore = new SessionStore(this);
                                                            this.tokenManager = sessionStore;
                                                            this.googleLogin = new GoogleLoginHelper(sessionStore);
                                                            // Launched in the lifecycle scope without being
                                                            // awaited, so onCreate goes on to set the listeners
                                                            // without waiting for this check.
                                                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginTokenCheckCoroutine(this, null));
                                                            LoginBinding loginBinding = this.binding;
                                                            if (loginBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                loginBinding = null;
                                                            }
                                                            // The int given to LoginClickListener is the only
                                                            // difference between the four listeners: 1 on the
                                                            // login button, 2 on register, 3 on forgot password
                                                            // and 0 on Google.
                                                            loginBinding.loginButton.setOnClickListener(new LoginClickListener(this, 1));
                                                            LoginBinding loginBinding2 = this.binding;
                                                            if (loginBinding2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                loginBinding2 = null;
                                                            }
                                                            loginBinding2.toggleModeText.setOnClickListener(new LoginClickListener(this, 2));
                                                            LoginBinding loginBinding3 = this.binding;
                                                            if (loginBinding3 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                loginBinding3 = null;
                                                            }
                                                            loginBinding3.forgotPasswordButton.setOnClickListener(new LoginClickListener(this, 3));
                                                            LoginBinding loginBinding4 = this.binding;
                                                            if (loginBinding4 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                loginBinding4 = null;
                                                            }
                                                            loginBinding4.googleButton.setOnClickListener(new LoginClickListener(this, 0));
                                                            // Launched after all four listeners are in place.
                                                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleStatusCheck(this, null));
                                                            // Only on a fresh creation. After a recreation
                                                            // getIntent returns the same intent, so this check
                                                            // keeps one redirect URI from being handled twice.
                                                            if (savedInstanceState == null) {
                                                                Uri data = getIntent().getData();
                                                                // A start without data, such as a normal launch,
                                                                // handles nothing and simply returns.
                                                                if (data != null) {
                                                                    handleAuthRedirect(data);
                                                                    return;
                                                                }
                                                                return;
                                                            }
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the thirteen lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(((View) view).getResources().getResourceName(viewId)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            handleAuthRedirect(data);
        }
    }

    /**
     * Trata o endereco de retorno da entrada com Google: sem codigo, avisa o erro
     * (a nao ser que o usuario tenha cancelado); com codigo, segue a entrada.
     */
    public final void handleAuthRedirect(Uri uri) {
        // The query parameters decide the outcome. With code present, sign-in continues; otherwise
        // the error parameter chooses between silence and a toast. For example,
        // ...?error=cancelled returns quietly and ...?error=access_denied shows the toast. A URI
        // with neither parameter also shows the toast, because a null error does not equal
        // "cancelled".
        String code = uri.getQueryParameter("code");
        if (code == null) {
            if (!Intrinsics.areEqual(uri.getQueryParameter("error"), "cancelled")) {
                Toast.makeText(this, "N\u00e3o deu para entrar. Tente de novo.", Toast.LENGTH_LONG).show();
            }
            return;
        }
        // The busy state is set before GoogleLoginFlow is launched, so buttons and fields are
        // already disabled while it runs. This method never calls setLoading(false) itself.
        setLoading(true);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleLoginFlow(this, code, null));
    }

    /**
     * Entendi on the "Conta conectada" dialog: the session is already saved, so go on to the main
     * screen.
     */
    public final void onDialogConfirmed() {
        goToMain();
    }

    /** Shows the "Conta conectada" notice for email on this screen. */
    public final void showAccountLinkedDialog(String email) {
        showAccountLinkedDialog(this, email);
    }

    /**
     * finish removes the login screen, so going back from MainActivity does not return to it.
     */
    public final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * With loading true, the progress indicator becomes VISIBLE (0), and the login and Google
     * buttons plus the email, confirmation, name and password fields are disabled. With false, it becomes
     * GONE (8) and all of these are enabled again. The register and forgot-password buttons are
     * not changed here.
     */
    public final void setLoading(boolean loading) {
        LoginBinding loginBinding = this.binding;
        LoginBinding loginBinding2 = null;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding = null;
        }
        loginBinding.progressIndicator.setVisibility(loading ? 0 : 8);
        LoginBinding loginBinding3 = this.binding;
        if (loginBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding3 = null;
        }
        loginBinding3.loginButton.setEnabled(!loading);
        LoginBinding loginBinding4 = this.binding;
        if (loginBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding4 = null;
        }
        loginBinding4.googleButton.setEnabled(!loading);
        LoginBinding loginBinding5 = this.binding;
        if (loginBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding5 = null;
        }
        loginBinding5.emailInput.setEnabled(!loading);
        LoginBinding loginBinding6 = this.binding;
        if (loginBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding6 = null;
        }
        loginBinding6.confirmPasswordInput.setEnabled(!loading);
        LoginBinding loginBinding7 = this.binding;
        if (loginBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding7 = null;
        }
        loginBinding7.nameInput.setEnabled(!loading);
        LoginBinding loginBinding8 = this.binding;
        if (loginBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            loginBinding2 = loginBinding8;
        }
        loginBinding2.passwordInput.setEnabled(!loading);
    }
}
