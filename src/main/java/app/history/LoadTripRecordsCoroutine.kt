/*
 * Streams all trip records into the history list, newest first, and Room re-runs the query
 * whenever trip_records changes.
 */
@file:JvmName("LoadTripRecordsCoroutine")

package app.history

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.TripQueryCallable
import com.drariro.app.ui.history.HistoryActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun HistoryActivity.loadTripRecords() {
    val tripDao = database.tripDao()
    val query = RoomSQLiteQuery.acquire("SELECT * FROM trip_records ORDER BY timestamp DESC", 0)
    val tables = arrayOf("trip_records")
    val callable = TripQueryCallable(tripDao, query, 5)
    // collectLatest passes each new result to HistoryListUpdater and keeps suspending while the
    // flow stays active.
    CoroutinesRoom.createFlow(tripDao.database, false, tables, callable).collectLatest(HistoryListUpdater(this))
}
