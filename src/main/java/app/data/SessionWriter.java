/*
 * Writes session values into the MutablePreferences receiver under SessionStore keys. The token
 * field goes under jwtTokenKey, userId under userIdKey as text, email under userEmailKey and,
 * when present, userName under userNameKey. create rebuilds the writer with all four captured values
 * plus the receiver, and invoke runs it without suspending.
 */
package app.data;

import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SessionWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    public final String email;
    public final String token;
    public final String userName;
    public final long userId;

    /**
     * Arguments map in order to token, userId, email and userName. create passes them back in that
     * same order, so changing the order here would move values between keys.
     */
    public SessionWriter(String token, long userId, String email, String userName, Continuation continuation) {
        super(2, continuation);
        this.token = token;
        this.userId = userId;
        this.email = email;
        this.userName = userName;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String email = this.email;
        String userName = this.userName;
        SessionWriter writer = new SessionWriter(this.token, this.userId, email, userName, continuation);
        writer.editorScope = obj;
        return writer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SessionWriter writer = (SessionWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        mutablePreferences.set(SessionStore.jwtTokenKey, this.token);
        // userIdKey is a String key, as in SessionStore.saveSession: 42 is stored as "42".
        mutablePreferences.set(SessionStore.userIdKey, String.valueOf(this.userId));
        mutablePreferences.set(SessionStore.userEmailKey, this.email);
        String userName = this.userName;
        // A null userName skips this write, so any value already stored under userNameKey is left as
        // it was.
        if (userName != null) {
            mutablePreferences.set(SessionStore.userNameKey, userName);
        }
        return Unit.INSTANCE;
    }
}
