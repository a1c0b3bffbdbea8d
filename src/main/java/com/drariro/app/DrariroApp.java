/*
 * Builds one application-wide scope in the constructor from SupervisorJob() and Dispatchers.Main combined through
 * CoroutineContext.plus. onCreate then passes that scope and a new AppStartupCoroutine to BuildersKt.launch, so this hand-off
 * happens once per process.
 */
package com.drariro.app;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import android.app.Application;

import app.startup.AppStartupCoroutine;

import kotlinx.coroutines.SupervisorKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

public final class DrariroApp extends Application {
    public static final int stable;
    public final CoroutineScope scope;

    static {
        stable = 0;
    }

    public DrariroApp() {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppStartupCoroutine startup = new AppStartupCoroutine(this);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> startup.invoke(continuation));
    }
}
