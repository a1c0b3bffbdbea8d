/*
 * Provides one process-wide CoreSingleton, created on the first getInstance call, next to a static
 * ThreadDispatcher built once at class load; each instance owns its own MainThreadHelper.
 */
package app.core;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public final class CoreSingleton extends TaskExecutor {
    public static final Executor dispatcher = command -> getInstance().executeOnDiskIO(command);
    /**
     * Being volatile lets the unlocked fast-path read see a fully built object.
     */
    public static volatile CoreSingleton instance;
    public final MainThreadHelper helper = new MainThreadHelper();

    public CoreSingleton() {
        super();
    }

    // Lazily created, double-checked singleton.
    public static CoreSingleton getInstance() {
        if (instance != null) return instance;
        synchronized (CoreSingleton.class) {
            // The second check under the lock stops a thread that waited here from replacing the
            // instance another thread has just built.
            if (instance == null) instance = new CoreSingleton();
        }
        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        helper.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        helper.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return helper.isMainThread();
    }
}
