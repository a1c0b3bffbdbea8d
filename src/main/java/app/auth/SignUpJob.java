/*
 * Creates an account (RegisterAccount.kt); launched by the submit button in sign-up mode.
 */
package app.auth;

import com.drariro.app.ui.login.LoginActivity;
import kotlin.coroutines.Continuation;

public final class SignUpJob extends AuthJob {
    public final String email;
    public final String password;
    public final String name;
    public final LoginActivity activity;

    /**
     * Order here is email, password, name, activity, while registerAccount receives the activity
     * first and then email, password, name; the three Strings share one type, so a swap between
     * them would still compile.
     */
    public SignUpJob(String email, String password, String name, LoginActivity activity, Continuation<Object> completion) {
        super(completion);
        this.email = email;
        this.password = password;
        this.name = name;
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Copies all four fields, in constructor order, into the instance launch runs, dropping
        // the scope value.
        return new SignUpJob(this.email, this.password, this.name, this.activity, completion);
    }

    @Override
    Object run(Continuation<Object> continuation) {
        return RegisterAccountKt.registerAccount(this.activity, this.email, this.password, this.name, continuation);
    }
}
