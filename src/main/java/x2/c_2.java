/*
 * Continuation base that keeps its coroutine context and caches an intercepted wrapper around
 * itself. intercepted() looks up the context element under e.I once, wraps this continuation in an
 * h_2 built from it, or uses itself when there is none, and stores the result. releaseIntercepted
 * finishes with that wrapper and sets the cache to b_2.I, which intercepted() then keeps returning
 * instead of building a new wrapper.
 */
package x2;

import F2.Intrinsics;

import M2.t_2;

import R2.h_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import v2.Continuation;
import v2.e;
import v2.f_2;
import v2.i;

public abstract class c_2 extends BaseContinuationImpl {

    /**
     * null means not yet computed, this means no interceptor was found, and b_2.I means already
     * released.
     */
    private transient Continuation<Object> intercepted;
    private final i _context;

    public c_2(Continuation continuation, i context) {
        super(continuation);
        this._context = context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuationIntercepted = this.intercepted;
        // Nothing is released when interception never happened or returned this continuation
        // itself.
        if (continuationIntercepted != null && continuationIntercepted != this) {
            v2.g_2 element = getContext().e(e.I);
            Intrinsics.c(element);
            f_2 interceptor = (f_2) element;
            h_2 dispatched = (h_2) continuationIntercepted;
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
            // wait until the reusable continuation is no longer claimed
            do {
                atomicReferenceFieldUpdater = h_2.P;
            } while (atomicReferenceFieldUpdater.get(dispatched) == R2.a_2.d);
            // The state is read again after the wait; only an M2.f_2 state has o() called on it.
            Object state = atomicReferenceFieldUpdater.get(dispatched);
            M2.f_2 cancellable = state instanceof M2.f_2 ? (M2.f_2) state : null;
            if (cancellable != null) {
                cancellable.o();
            }
        }
        // Set even when nothing was released, so the cache is never null again after release.
        this.intercepted = b_2.I;
    }

    @Override
    public i getContext() {
        // _context is null only when the one-argument constructor received a null continuation.
        i context = this._context;
        Intrinsics.c(context);
        return context;
    }

    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            f_2 interceptor = (f_2) getContext().e(e.I);
            if (interceptor == null) {
                continuation = this;
            } else {
                t_2 dispatcher = (t_2) interceptor;
                continuation = new h_2(dispatcher, this);
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    public c_2(Continuation continuation) {
        // The context is inherited from the completion continuation, and a null completion leaves
        // the context null.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
