/*
 * A coroutine body that keeps the newest recordings within a 5,000,000,000-byte budget and deletes
 * the rest through the ContentResolver. invoke creates a fresh instance and runs its body once,
 * discarding its result and returning Unit.
 */
package app.camera;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Soma os tamanhos das gravações, da mais recente para a mais antiga, e apaga
 * cada uma que já caia além de 5 GB no total.
 */
public final class OldRecordingsCleanup
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final RecordingRepository store;

    public OldRecordingsCleanup(RecordingRepository store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    /** Runs this cleanup once over store's recordings, on the caller's thread (CameraStoreCollector uses IO). */
    public static void deleteOldRecordings(RecordingRepository store) {
        new OldRecordingsCleanup(store, null).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OldRecordingsCleanup(this.store, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        OldRecordingsCleanup cleanup = (OldRecordingsCleanup) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        cleanup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        RecordingRepository store = this.store;
        long total = 0L;
        // Order matters here: the list runs newest first, so the running total starts from the
        // newest file, and older files are the ones pushed over the limit.
        for (RecordedVideo recorded : (ArrayList<RecordedVideo>) RecordingRepository.queryRecordings(store)) {
            total += recorded.sizeBytes;
            // Every file whose size takes the total past the limit is deleted, even a small one.
            // Deleted sizes still count, so every older file goes too. For example, sizes 3e9,
            // 2.5e9 and 0.1e9 give totals of 3e9, 5.5e9 and 5.6e9, so the second and third are
            // deleted.
            if (total > 5_000_000_000L) {
                store.context.getContentResolver().delete(recorded.uri, null, null);
            }
        }
        return Unit.INSTANCE;
    }
}
