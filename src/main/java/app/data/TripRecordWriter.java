/*
 * Writes session values into the MutablePreferences receiver under SessionStore keys. The name
 * field goes under jwtTokenKey, timestamp under userIdKey as text, label under userEmailKey and,
 * when present, note under userNameKey. create rebuilds the writer with all four captured values
 * plus the receiver, and invoke runs it without suspending.
 */
package app.data;

import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TripRecordWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object editorScope;
    public final String label;
    public final String name;
    public final String note;
    public final long timestamp;

    /**
     * Arguments map in order to name, timestamp, label and note. create passes them back in that
     * same order, so changing the order here would move values between keys.
     */
    public TripRecordWriter(String str, long j, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.name = str;
        this.timestamp = j;
        this.label = str2;
        this.note = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.label;
        String str2 = this.note;
        TripRecordWriter tripRecordWriter = new TripRecordWriter(this.name, this.timestamp, str, str2, continuation);
        tripRecordWriter.editorScope = obj;
        return tripRecordWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TripRecordWriter tripRecordWriter = (TripRecordWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        tripRecordWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Preferences.Key preferenceKey = SessionStore.jwtTokenKey;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.editorScope;
        mutablePreferences.set(preferenceKey, this.name);
        // userIdKey is a String key, as in SessionStore.saveSession: 42 is stored as "42".
        mutablePreferences.set(SessionStore.userIdKey, String.valueOf(this.timestamp));
        mutablePreferences.set(SessionStore.userEmailKey, this.label);
        String str = this.note;
        // A null note skips this write, so any value already stored under userNameKey is left as
        // it was.
        if (str != null) {
            mutablePreferences.set(SessionStore.userNameKey, str);
        }
        return Unit.INSTANCE;
    }
}
