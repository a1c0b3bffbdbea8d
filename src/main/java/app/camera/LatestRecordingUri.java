/*
 * A coroutine body that queries the repository's recordings and yields the Uri of the video picked
 * from that list, or null when none is picked. invoke builds a fresh copy through create with the
 * given continuation and runs it at once. The body never suspends, so it returns its result
 * directly.
 */
package app.camera;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LatestRecordingUri extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordingRepository repository;

    public LatestRecordingUri(RecordingRepository recordingRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = recordingRepository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LatestRecordingUri(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LatestRecordingUri) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The list arrives newest first. The query runs on whichever dispatcher launched this
        // coroutine, since the body never switches threads.
        RecordedVideo recordedVideo = (RecordedVideo) CollectionsKt.firstOrNull(RecordingRepository.queryRecordings(this.repository));
        return recordedVideo == null ? null : recordedVideo.uri;
    }
}
