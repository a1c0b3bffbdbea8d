/*
 * Flips a trip record's accepted flag by running SetFlagCallable with the negated value inside a
 * Room transaction on the DAO's database.
 */
package app.history

import androidx.room.CoroutinesRoom
import app.data.SetFlagCallable
import com.drariro.app.model.TripRecord
import com.drariro.app.ui.history.HistoryActivity

suspend fun HistoryActivity.toggleTripAccepted(record: TripRecord) {
    val tripDao = database.getTripDao()
    val id = record.id
    val accepted = !record.accepted
    CoroutinesRoom.execute(tripDao.db, true, SetFlagCallable(tripDao, accepted, id))
}
