/*
 * Dialog button listener that calls the login activity's onDialogConfirmed on every press,
 * ignoring both the dialog and the button index passed in.
 */
package app.auth;

import android.content.DialogInterface;

import com.drariro.app.ui.login.LoginActivity;

public final class LoginDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public LoginDialogClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.onDialogConfirmed();
    }
}
