package com.drariro.app;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import static org.robolectric.Shadows.shadowOf;

/** Waits for work that the app hands to other threads (DataStore, Room, coroutines) while running the main looper. */
public final class Await {
    private Await() {}

    /** Runs the main looper until the condition holds; fails after the time is up. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
