/*
 * Keeps the ride count text in step with the number of accepted trips at or after rangeStartMs,
 * recounting each time Room reports a write to trip_records.
 */
package app.main

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.TripQueryCallable
import com.drariro.app.data.local.AppDatabase_Impl
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Flow da contagem de corridas aceitas no período.
 */
suspend fun loadAcceptedTripCount(activity: MainActivity, rangeStartMs: Long) {
    val dao = activity.database.tripDao()
    val query = RoomSQLiteQuery.acquire(
        "SELECT COUNT(*) FROM trip_records WHERE timestamp >= ? AND accepted = 1", 1
    )
    query.bindLong(1, rangeStartMs)
    // The false flag runs the read outside a transaction, and collectLatest cancels the previous
    // collector block when a newer count arrives.
    CoroutinesRoom.createFlow(
        dao.database as AppDatabase_Impl,
        false,
        arrayOf("trip_records"),
        TripQueryCallable(dao, query, 2)
    ).collectLatest { activity.updateRideCountText(it) }
}
