/*
 * Flips a trip record's accepted flag by running SetAcceptedCallable with the negated value inside a
 * Room transaction on the DAO's database.
 */
package app.history

import androidx.room.CoroutinesRoom
import app.data.SetAcceptedCallable
import com.drariro.app.model.TripRecord
import com.drariro.app.ui.history.HistoryActivity

suspend fun HistoryActivity.toggleTripAccepted(record: TripRecord) {
    val tripDao = database.tripDao()
    val id = record.id
    val accepted = !record.accepted
    CoroutinesRoom.execute(tripDao.database, true, SetAcceptedCallable(tripDao, accepted, id))
}
