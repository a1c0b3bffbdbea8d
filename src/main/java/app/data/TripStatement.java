/*
 * Supplies SQL for the trip_records table from one shared-statement class, with kind choosing the
 * text: 0 inserts a full row, 1 deletes by id, 2 sets accepted for one id, and any other value
 * deletes every row. The constructor wires in the database, an in-use flag and a lazily built
 * compiled statement that callers claim before use. bindTripRecord fills the insert's placeholders
 * in column order.
 */
package app.data;

import com.drariro.app.data.local.AppDatabase_Impl;
import com.drariro.app.model.TripRecord;


import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.concurrent.atomic.AtomicBoolean;

public final class TripStatement extends SharedSQLiteStatement {
    public final int kind;

    public TripStatement(AppDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    public static void bindTripRecord(SupportSQLiteStatement statement, Object record) {
        TripRecord tripRecord = (TripRecord) record;
        // Placeholder 1 sits inside nullif(?, 0), so an id of 0 is written as NULL while an id of
        // 42, say, is written as 42.
        statement.bindLong(1, tripRecord.getId());
        statement.bindString(2, tripRecord.getAppSource());
        statement.bindDouble(3, tripRecord.getPrice());
        statement.bindDouble(4, tripRecord.getDistanceKm());
        statement.bindLong(5, tripRecord.getDurationMinutes());
        statement.bindDouble(6, tripRecord.getPickupDistanceKm());
        statement.bindDouble(7, tripRecord.getEarningsPerKm());
        statement.bindDouble(8, tripRecord.getEarningsPerHour());
        statement.bindDouble(9, tripRecord.getEarningsPerMinute());
        statement.bindDouble(10, tripRecord.getNetProfit());
        statement.bindString(11, tripRecord.getRating());
        statement.bindDouble(12, tripRecord.getPassengerRating());
        statement.bindString(13, tripRecord.getPickupAddress());
        statement.bindString(14, tripRecord.getDropoffAddress());
        // accepted binds 1 for true and 0 for false, matching the non-zero test used when rows are
        // read back.
        statement.bindLong(15, tripRecord.getAccepted() ? 1L : 0L);
        statement.bindLong(16, tripRecord.getTimestamp());
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint conflict fail the statement instead of replacing the
                // existing row.
                return "INSERT OR ABORT INTO `trip_records` (`id`,`appSource`,`price`,`distanceKm`,`durationMinutes`,`pickupDistanceKm`,`earningsPerKm`,`earningsPerHour`,`earningsPerMinute`,`netProfit`,`rating`,`passengerRating`,`pickupAddress`,`dropoffAddress`,`accepted`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "DELETE FROM `trip_records` WHERE `id` = ?";
            case 2:
                // Placeholder 1 is the accepted value and placeholder 2 is the id.
                return "UPDATE trip_records SET accepted = ? WHERE id = ?";
            default:
                return "DELETE FROM trip_records";
        }
    }
}
