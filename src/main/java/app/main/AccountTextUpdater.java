/*
 * Shows the account name on the main screen. g passes the String through create into a new
 * instance for the same activity, and invokeSuspend writes it to accountText.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

public final class AccountTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    public Object name;

    public AccountTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        AccountTextUpdater accountTextUpdater = new AccountTextUpdater(this.activity, completion);
        accountTextUpdater.name = obj;
        return accountTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((AccountTextUpdater) create((String) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        String str = (String) this.name;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A missing name shows a fixed 'Sem conta' label instead of a blank field.
            // AddressTextUpdater, by contrast, falls back to an empty string.
            if (str == null) {
                str = "Sem conta";
            }
            binding.accountText.setText(str);
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
