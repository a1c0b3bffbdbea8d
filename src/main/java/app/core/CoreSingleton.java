/*
 * Provides one process-wide CoreSingleton, created on the first getInstance call, next to a static
 * ThreadDispatcher built once at class load; each instance owns its own MainThreadHelper.
 */
package app.core;

import F.ContinuationLambda;

import W0.ThreadDispatcher;

public final class CoreSingleton extends ContinuationLambda {
    public static final ThreadDispatcher dispatcher = new ThreadDispatcher(1);
    /**
     * Being volatile lets the unlocked fast-path read see a fully built object.
     */
    public static volatile CoreSingleton instance;
    public final MainThreadHelper helper = new MainThreadHelper();

    public CoreSingleton() {
        super(0);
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
}
