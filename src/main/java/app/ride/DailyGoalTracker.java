/*
 * Tracks distance against a daily goal for a working day that starts at 4 AM. The constructor sets
 * a default goal and finds the current day's start. resetForDay zeroes the distance, cancels any
 * earlier refresh and launches a ProfitSumCoroutine for the new start.
 */
package app.ride;

import app.data.TripDao;

import com.drariro.app.model.DailyGoal;

import java.util.Calendar;

public final class DailyGoalTracker {

    public final TripDao tripDao;
    public final R2.e scope;

    public DailyGoal goal;
    public double distanceKm;
    public long dayStartMillis;
    public M2.z refreshJob;

    public DailyGoalTracker(TripDao tripDao, R2.e scope) {
        this.tripDao = tripDao;
        this.scope = scope;
        this.goal = new DailyGoal(false, 0.0, 0, 7, null);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // the working day starts at 4 AM, so earlier hours count for the previous day
        if (cal.get(Calendar.HOUR_OF_DAY) < 4) {
            // Example: at 02:30 the day counts from the previous day's 4 AM, while at 09:00 it
            // counts from today's.
            cal.add(Calendar.DATE, -1);
        }
        d3.d_2.K(cal, 4, 0);
        resetForDay(cal.getTimeInMillis());
    }

    public final void resetForDay(long dayStart) {
        dayStartMillis = dayStart;
        distanceKm = 0.0;
        // Cancelling first keeps only one refresh running, the one for the latest day start.
        if (refreshJob != null) refreshJob.a(null);
        refreshJob = M2.w_2.m(scope, null, 0,
                new ProfitSumCoroutine(this, dayStart, null), 3);
    }

}
