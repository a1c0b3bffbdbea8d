/*
 * Tracks earnings against a daily goal for a working day that starts at 4 AM. The constructor sets
 * a default goal and finds the current day's start. resetForDay zeroes the earnings, cancels any
 * earlier refresh and launches a ProfitSumCoroutine for the new start.
 */
package app.ride;

import app.data.TripDao;

import com.drariro.app.model.DailyGoal;

import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class DailyGoalTracker {

    public final TripDao tripDao;
    public final CoroutineScope scope;

    public DailyGoal goal;
    public double earnedAmount;
    public long dayStartMillis;
    public Job refreshJob;

    public DailyGoalTracker(TripDao tripDao, CoroutineScope scope) {
        this.tripDao = tripDao;
        this.scope = scope;
        this.goal = new DailyGoal();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // the working day starts at 4 AM, so earlier hours count for the previous day
        if (cal.get(Calendar.HOUR_OF_DAY) < 4) {
            // Example: at 02:30 the day counts from the previous day's 4 AM, while at 09:00 it
            // counts from today's.
            cal.add(Calendar.DATE, -1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 4);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        resetForDay(cal.getTimeInMillis());
    }

    public final void resetForDay(long dayStart) {
        dayStartMillis = dayStart;
        earnedAmount = 0.0;
        // Cancelling first keeps only one refresh running, the one for the latest day start.
        if (refreshJob != null) refreshJob.cancel(null);
        refreshJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ProfitSumCoroutine(this, dayStart, null));
    }

    /** The start of the tracked working day, which the service compares with today's key. */
    public final long getCurrentDay() {
        return dayStartMillis;
    }

    /** The service's name for resetForDay. */
    public final void startDay(long dayStart) {
        resetForDay(dayStart);
    }

    /** The net profit summed for the day so far; it is kept in earnedAmount. */
    public final double getEarnedToday() {
        return earnedAmount;
    }

}
