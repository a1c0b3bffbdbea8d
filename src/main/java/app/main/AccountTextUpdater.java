/*
 * Shows the account email on the main screen. invoke passes the String through create into a new
 * instance for the same activity, and invokeSuspend writes it to accountText.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import com.drariro.app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AccountTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object text;

    public AccountTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AccountTextUpdater accountTextUpdater = new AccountTextUpdater(this.activity, completion);
        accountTextUpdater.text = value;
        return accountTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AccountTextUpdater) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String text = (String) this.text;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A missing email shows a fixed 'Sem conta' label instead of a blank field.
            // AddressTextUpdater, by contrast, falls back to an empty string.
            if (text == null) {
                text = "Sem conta";
            }
            binding.accountText.setText(text);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public AccountTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((AccountTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
