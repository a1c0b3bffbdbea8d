/*
 * View binding of the sign-in screen (layout login_activity): its root ScrollView and the thirteen
 * views LoginActivity looks up in it, handed over in the order the activity finds them. The submit
 * button is loginButton (its label turns into "Criar Conta" in sign-up mode) and the text that
 * switches between the two modes is toggleModeText.
 */
package com.drariro.app.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding {
    public final ScrollView root;
    public final MaterialButton googleButton;
    public final MaterialButton loginButton;
    public final TextInputEditText passwordInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText nameInput;
    public final TextInputEditText confirmPasswordInput;
    /** Holds the Google button; shown only when the server has Google sign-in on. */
    public final LinearLayout googleSection;
    public final LinearProgressIndicator progressIndicator;
    public final TextInputLayout nameLayout;
    public final TextInputLayout confirmPasswordLayout;
    public final TextView forgotPasswordButton;
    public final TextView toggleModeText;
    public final TextView titleText;

    public LoginBinding(ScrollView root, MaterialButton googleButton, MaterialButton loginButton,
            TextInputEditText passwordInput, TextInputEditText emailInput, TextInputEditText nameInput,
            TextInputEditText confirmPasswordInput, LinearLayout googleSection,
            LinearProgressIndicator progressIndicator, TextInputLayout nameLayout,
            TextInputLayout confirmPasswordLayout, TextView forgotPasswordButton, TextView toggleModeText,
            TextView titleText) {
        this.root = root;
        this.googleButton = googleButton;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.googleSection = googleSection;
        this.progressIndicator = progressIndicator;
        this.nameLayout = nameLayout;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.forgotPasswordButton = forgotPasswordButton;
        this.toggleModeText = toggleModeText;
        this.titleText = titleText;
    }

    public ScrollView getRoot() {
        return root;
    }
}
