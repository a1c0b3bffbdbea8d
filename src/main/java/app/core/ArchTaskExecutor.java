/*
 * Provides one process-wide ArchTaskExecutor, created on the first getInstance call, next to a static
 * Executor built once at class load; each instance owns its own DefaultTaskExecutor.
 */
package app.core;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public final class ArchTaskExecutor extends TaskExecutor {
    public static final Executor ioThreadExecutor = command -> getInstance().executeOnDiskIO(command);
    /**
     * Being volatile lets the unlocked fast-path read see a fully built object.
     */
    public static volatile ArchTaskExecutor instance;
    public final DefaultTaskExecutor defaultTaskExecutor = new DefaultTaskExecutor();

    public ArchTaskExecutor() {
        super();
    }

    // Lazily created, double-checked singleton.
    public static ArchTaskExecutor getInstance() {
        if (instance != null) return instance;
        synchronized (ArchTaskExecutor.class) {
            // The second check under the lock stops a thread that waited here from replacing the
            // instance another thread has just built.
            if (instance == null) instance = new ArchTaskExecutor();
        }
        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        defaultTaskExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        defaultTaskExecutor.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return defaultTaskExecutor.isMainThread();
    }
}
