/*
 * Shows an incoming string in the activity's address text view. create makes a new instance tied
 * to the same activity that holds the string. g calls create and then runs invokeSuspend on that
 * new instance, which writes the text.
 */
package app.main;

import com.drariro.app.ui.main.MainActivity;

import app.databinding.MainBinding;

public final class AddressTextUpdater extends x2.g_2 implements E2.p_2 {
    public final MainActivity activity;
    /**
     * Set only by create on the new instance; invokeSuspend reads it back as a String.
     */
    public Object value;

    public AddressTextUpdater(MainActivity activity, v2.d_2 completion) {
        this.activity = activity;
        super(2, completion);
    }

    @Override
    public final v2.d_2 create(Object obj, v2.d_2 completion) {
        AddressTextUpdater addressTextUpdater = new AddressTextUpdater(this.activity, completion);
        addressTextUpdater.value = obj;
        return addressTextUpdater;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((AddressTextUpdater) create((String) obj, (v2.d_2) obj2)).invokeSuspend(r2.i.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        d3.l_2.O(obj);
        String str = (String) this.value;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A null string clears the field rather than being passed to setText, so a missing
            // address shows as blank.
            if (str == null) {
                str = "";
            }
            binding.addressText.setText(str);
            return r2.i.a;
        }
        F2.i.l("binding");
        throw null;
    }
}
