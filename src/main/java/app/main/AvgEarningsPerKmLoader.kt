/*
 * Feeds the per-km text with the mean earningsPerKm of accepted trips from rangeStartMs onward,
 * refreshed on every trip_records change.
 */
package app.main

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.TripQueryCallable
import com.drariro.app.data.local.AppDatabase_Impl
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Flow da média de ganho por km no período.
 */
suspend fun loadAvgEarningsPerKm(activity: MainActivity, rangeStartMs: Long) {
    val dao = activity.database.tripDao()
    // With no matching rows, SQLite's AVG yields NULL rather than zero, unlike COUNT, and rows
    // whose accepted flag is not 1 are left out of the mean.
    val query = RoomSQLiteQuery.acquire(
        "SELECT AVG(earningsPerKm) FROM trip_records WHERE timestamp >= ? AND accepted = 1", 1
    )
    query.bindLong(1, rangeStartMs)
    CoroutinesRoom.createFlow(
        dao.database as AppDatabase_Impl,
        false,
        arrayOf("trip_records"),
        TripQueryCallable(dao, query, 3)
    ).collectLatest { activity.updatePerKmText(it) }
}
