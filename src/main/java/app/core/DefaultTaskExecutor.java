/*
 * Builds Handlers for a given Looper, preferring the asynchronous kind, and holds a four-thread
 * executor, a volatile handler slot and a lock object for shared use.
 */
package app.core;


import androidx.arch.core.executor.TaskExecutor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultTaskExecutor extends TaskExecutor {
    /**
     * The pool has a fixed size, so at most four tasks run at once and further ones wait in its
     * queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger threadId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("arch_disk_io_" + threadId.getAndIncrement());
            return thread;
        }
    });
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    public DefaultTaskExecutor() {
        super();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The handler is built once, under the lock, on first use.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        // Before API 28 the async Handler constructor is hidden, so it is reached via reflection.
        try {
            Class[] paramTypes = {Looper.class, Handler.Callback.class, boolean.class};
            // The arguments match the parameter array: the looper, a null callback and TRUE for
            // the boolean flag.
            return (Handler) Handler.class.getDeclaredConstructor(paramTypes).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If the constructor can't be found or invoked, a plain Handler on the same looper is
            // used instead.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            // This also falls back when the constructor itself throws, so the method returns a
            // Handler on every path.
            return new Handler(looper);
        }
    }
}
