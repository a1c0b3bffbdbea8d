/*
 * Shows the user name in the activity's address text view. create makes a new instance tied
 * to the same activity that holds the string. invoke calls create and then runs invokeSuspend on that
 * new instance, which writes the text.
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

public final class AddressTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Set only by create on the new instance; invokeSuspend reads it back as a String.
     */
    public Object value;

    public AddressTextUpdater(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AddressTextUpdater addressTextUpdater = new AddressTextUpdater(this.activity, completion);
        addressTextUpdater.value = value;
        return addressTextUpdater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AddressTextUpdater) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String name = (String) this.value;
        MainBinding binding = this.activity.binding;
        if (binding != null) {
            // A null string clears the field rather than being passed to setText, so a missing
            // name shows as blank.
            if (name == null) {
                name = "";
            }
            binding.addressText.setText(name);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public AddressTextUpdater(MainActivity activity) {
        this(activity, null);
    }

    /**
     * Runs the update for one value at once, the way the Kotlin collectors call it.
     */
    public final Object update(Object value) {
        return ((AddressTextUpdater) create(value, null)).invokeSuspend(Unit.INSTANCE);
    }
}
