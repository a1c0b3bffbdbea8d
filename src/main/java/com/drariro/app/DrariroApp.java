/*
 * Builds one application-wide scope in the constructor from w_2.b() and o_2.a combined through
 * l_2.D. onCreate then passes that scope and a new AppStartupCoroutine to w_2.m, so this hand-off
 * happens once per process.
 */
package com.drariro.app;

import M2.D_2;
import M2.j0_2;
import M2.w_2;

import R2.e;
import R2.o_2;

import T2.d_2;

import android.app.Application;

import app.startup.AppStartupCoroutine;

import d3.l_2;

public final class DrariroApp extends Application {
    public static final int stable;
    public final e scope;

    static {
        stable = 0;
    }

    public DrariroApp() {
        j0_2 job = w_2.b();
        d_2 dispatcher = D_2.a;
        scope = w_2.a(l_2.D(job, o_2.a));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppStartupCoroutine startup = new AppStartupCoroutine(this, null);
        w_2.m(this.scope, null, 0, startup, 3);
    }
}
