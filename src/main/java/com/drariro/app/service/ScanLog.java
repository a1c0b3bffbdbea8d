/*
 * The accessibility service's own log file: connection, on/off changes, read errors and the
 * once-a-minute census. log writes each line to logcat and appends it, with its time, to a file in
 * the app's private files directory through a LogFileWriter launched on a one-thread view of the IO
 * dispatcher, so the caller never waits for the disk and the lines land in the order they were
 * logged. LogFileWriter starts the file over once it passes 300 kB.
 */
package com.drariro.app.service;

import android.content.Context;
import android.util.Log;

import app.ride.LogFileWriter;

import java.io.File;
import java.util.Date;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ScanLog {

    private static final String TAG = "DrariroLog";

    /** Runs one LogFileWriter at a time, in the order they were launched. */
    private static final CoroutineDispatcher WRITER = Dispatchers.getIO().limitedParallelism(1);

    public final File file;

    public final CoroutineScope scope;

    public ScanLog(Context context, CoroutineScope scope) {
        this.file = new File(context.getFilesDir(), "drariro_log.txt");
        this.scope = scope;
    }

    public final void log(String message) {
        Log.d(TAG, message);
        // The time is taken now, so a line written late still shows when it happened.
        BuildersKt.launch(scope, WRITER, CoroutineStart.DEFAULT,
                new LogFileWriter(this, new Date(), message, null));
    }
}
