/*
 * Feeds the per-hour text with the mean earningsPerHour of accepted trips from rangeStartMs
 * onward, and the call never returns normally while the flow stays active.
 */
package app.main

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.TripQueryCallable
import com.drariro.app.data.local.AppDatabase_Impl
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Flow da média de ganho por hora no período.
 */
suspend fun loadAvgEarningsPerHour(activity: MainActivity, rangeStartMs: Long) {
    val dao = activity.database.tripDao()
    val query = RoomSQLiteQuery.acquire(
        "SELECT AVG(earningsPerHour) FROM trip_records WHERE timestamp >= ? AND accepted = 1", 1
    )
    query.bindLong(1, rangeStartMs)
    // Listing trip_records makes Room's invalidation tracker rerun the query after any write to
    // that table.
    CoroutinesRoom.createFlow(
        dao.database as AppDatabase_Impl,
        false,
        arrayOf("trip_records"),
        TripQueryCallable(dao, query, 4)
    ).collectLatest { activity.updatePerHourText(it) }
}
