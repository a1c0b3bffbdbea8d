/*
 * Continuation base that keeps its coroutine context and caches an intercepted wrapper around
 * itself. intercepted() looks up the context element under ContinuationInterceptor.Key once, wraps this continuation in a
 * wrapper built by it, or uses itself when there is none, and stores the result. releaseIntercepted
 * finishes with that wrapper and sets the cache to CompletedContinuation.INSTANCE, which intercepted() then keeps returning
 * instead of building a new wrapper.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

import kotlin.coroutines.jvm.internal.CompletedContinuation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public abstract class ContinuationImpl extends BaseContinuationImpl {

    /**
     * null means not yet computed, this means no interceptor was found, and CompletedContinuation.INSTANCE means already
     * released.
     */
    private transient Continuation<Object> intercepted;
    private final CoroutineContext _context;

    public ContinuationImpl(Continuation continuation, CoroutineContext context) {
        super(continuation);
        this._context = context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        // Nothing is released when interception never happened or returned this continuation
        // itself.
        if (intercepted != null && intercepted != this) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(interceptor);
            // wait until the reusable continuation is no longer claimed
            interceptor.releaseInterceptedContinuation(intercepted);
        }
        // Set even when nothing was released, so the cache is never null again after release.
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        // _context is null only when the one-argument constructor received a null continuation.
        CoroutineContext context = this._context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            if (interceptor == null) {
                continuation = this;
            } else {
                continuation = interceptor.interceptContinuation(this);
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    public ContinuationImpl(Continuation continuation) {
        // The context is inherited from the completion continuation, and a null completion leaves
        // the context null.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
