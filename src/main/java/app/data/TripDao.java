/*
 * Data access for the trip_records table. It holds the database and the shared statements of the
 * table, and runs its operations through TripQueryCallable and SetAcceptedCallable: the queries as
 * flows that run again after every write to trip_records, the writes as suspending calls inside a
 * transaction.
 */
package app.data;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import com.drariro.app.data.local.AppDatabase_Impl;
import com.drariro.app.model.TripRecord;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class TripDao {
    /** The database the statements and queries run on. */
    public final AppDatabase_Impl database;
    /** Kind 0 of TripStatement: inserts one full row. */
    public final TripStatement insertAdapter;
    /** Kind 2 of TripStatement: sets accepted for one id. */
    public final TripStatement updateAdapter;

    public TripDao(AppDatabase_Impl db) {
        this.database = db;
        this.insertAdapter = new TripStatement(db, 0);
        this.updateAdapter = new TripStatement(db, 2);
    }

    /**
     * Sum of netProfit over the accepted trips from dayStart on, or null while there is none.
     */
    public final Flow<Double> observeNetProfitSince(long dayStart) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(netProfit) FROM trip_records WHERE timestamp >= ? AND accepted = 1", 1);
        query.bindLong(1, dayStart);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"trip_records"}, new TripQueryCallable(this, query, 1));
    }

    /**
     * Inserts the record (an id of 0 gets a new id) and returns the row id of the new row.
     */
    public final Object insert(TripRecord record, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new TripQueryCallable(this, record, 6), continuation);
    }
}
