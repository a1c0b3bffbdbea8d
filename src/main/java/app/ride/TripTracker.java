/*
 * Holds the trip in progress and hands it off for saving. saveCurrentTrip takes the current trip
 * and clears the field so a second call does nothing. It then stamps the uptime clock and starts a
 * TripSaveCoroutine on the tracker's scope, keeping that job in saveJob.
 */
package app.ride;

import android.os.SystemClock;

import app.data.TripDao;

import com.drariro.app.model.TripRecord;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class TripTracker {

    public final TripDao tripDao;
	public final CoroutineScope scope;

    public TripRecord currentTrip;
    public Job saveJob;
    public long lastSaveMillis;

    public TripTracker(TripDao tripDao, CoroutineScope scope) {
        this.tripDao = tripDao;
        this.scope = scope;
    }

		public final void saveCurrentTrip() {
				TripRecord trip = currentTrip;
				if (trip == null) return;
				currentTrip = null;
				lastSaveMillis = SystemClock.uptimeMillis();
				TripSaveCoroutine saveTask = new TripSaveCoroutine(this, trip, null);
				// launch the save as a new coroutine on the tracker's scope
				Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, saveTask);
				saveJob = job;
		}

    /** The trip in progress, as the service reads and replaces it (tracker.current). */
    public final TripRecord getCurrent() {
        return currentTrip;
    }

    public final void setCurrent(TripRecord trip) {
        currentTrip = trip;
    }

    /** The service's name for saveCurrentTrip. */
    public final void finishCurrent() {
        saveCurrentTrip();
    }

	}
