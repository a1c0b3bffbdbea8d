/*
 * Common body of the jobs the login and password screens launch in their lifecycle scope. BuildersKt.launch
 * takes a suspend (CoroutineScope) -> Unit block; from Java that is a SuspendLambda of arity 2. Each job
 * calls one suspend function of this package (run) and ends when it returns; create gives launch a fresh
 * copy of the job bound to its completion.
 */
package app.auth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

abstract class AuthJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /** 0 before the call, 1 once it has been made (and may have suspended). */
    private int label;

    AuthJob(Continuation<Object> completion) {
        super(2, completion);
    }

    /** A fresh copy of the job that reports to completion (what launch starts). */
    @Override
    public abstract Continuation create(Object value, Continuation completion);

    /** Calls the job's suspend function with the given continuation. */
    abstract Object run(Continuation<Object> continuation);

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AuthJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (run(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
