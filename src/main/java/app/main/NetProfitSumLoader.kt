/*
 * Keeps the earnings text in step with the summed netProfit of accepted trips at or after
 * rangeStartMs, rerunning the query whenever trip_records changes and suspending until the
 * caller's coroutine is cancelled.
 */
package app.main

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.TripQueryCallable
import com.drariro.app.data.local.AppDatabase_Impl
import com.drariro.app.ui.main.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Flow da soma do lucro líquido do período.
 */
suspend fun loadNetProfitSum(activity: MainActivity, rangeStartMs: Long) {
    val dao = activity.database.tripDao()
    val query = RoomSQLiteQuery.acquire(
        "SELECT SUM(netProfit) FROM trip_records WHERE timestamp >= ? AND accepted = 1", 1
    )
    // Index 1 fills the only placeholder, matching the argument count passed to acquire.
    query.bindLong(1, rangeStartMs)
    CoroutinesRoom.createFlow(
        dao.database as AppDatabase_Impl,
        false,
        arrayOf("trip_records"),
        TripQueryCallable(dao, query, 0)
    ).collectLatest { activity.updateEarningsText(it) }
}
