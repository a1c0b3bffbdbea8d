package com.drariro.app;

import java.util.TimeZone;

/** For tests that depend on the local time of day (the working day starts at 04:00): makes it about noon now. */
public final class LocalNoon {
    private LocalNoon() {}

    /** Sets the default time zone to the whole-minute UTC offset at which the local time is now about 12:00. */
    public static void set() {
        long offset = 720 - System.currentTimeMillis() / 60_000 % 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }
}
