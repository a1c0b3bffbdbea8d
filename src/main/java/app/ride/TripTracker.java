/*
 * Holds the trip in progress and hands it off for saving. saveCurrentTrip takes the current trip
 * and clears the field so a second call does nothing. It then stamps the uptime clock and starts a
 * TripSaveCoroutine on the tracker's scope, keeping that job in saveJob.
 */
package app.ride;

import android.os.SystemClock;

import app.data.TripDao;

import com.drariro.app.model.TripRecord;

public final class TripTracker {

    public final TripDao tripDao;
	public final R2.e scope;

    public TripRecord currentTrip;
    public M2.z saveJob;
    public long lastTickMillis;

    public TripTracker(TripDao tripDao, R2.e scope) {
        this.tripDao = tripDao;
        this.scope = scope;
    }

		public final void saveCurrentTrip() {
				TripRecord trip = currentTrip;
				if (trip == null) return;
				currentTrip = null;
				lastTickMillis = SystemClock.uptimeMillis();
				TripSaveCoroutine saveTask = new TripSaveCoroutine(this, trip, null);
				// launch the save as a new coroutine on the tracker's scope
				v2.i context = M2.w_2.n(scope, v2.j.I);
				M2.z job = new M2.z(context, true, 0);
				job.V(1, job, saveTask);
				saveJob = job;
		}

	}
