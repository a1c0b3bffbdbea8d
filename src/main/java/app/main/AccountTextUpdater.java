/*
 * Shows the account name on the main screen. g passes the String through create into a new
 * instance for the same activity, and invokeSuspend writes it to accountText.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AccountTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object name;

    public AccountTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        AccountTextUpdater accountTextUpdater = new AccountTextUpdater(this.activity, completion);
        accountTextUpdater.name = obj;
        return accountTextUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountTextUpdater) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        String str = (String) this.name;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A missing name shows a fixed 'Sem conta' label instead of a blank field.
            // AddressTextUpdater, by contrast, falls back to an empty string.
            if (str == null) {
                str = "Sem conta";
            }
            binding.accountText.setText(str);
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
