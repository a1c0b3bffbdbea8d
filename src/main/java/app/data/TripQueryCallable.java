/*
 * Runs one database operation for a TripDao, chosen by caseId, so that it can be handed to an
 * executor as a Callable. Cases 0 to 5 read through a RoomSQLiteQuery held in argument: four of
 * them return the first row's first column as a nullable Double, one returns an int that defaults
 * to 0, and case 5 maps every row to a TripRecord list. Any other caseId inserts argument as a
 * TripRecord inside a transaction, through the DAO's shared insert statement, and returns the new
 * row id. finalize releases the RoomSQLiteQuery of the query cases.
 */
package app.data;

import android.database.Cursor;

import com.drariro.app.data.local.AppDatabase;
import com.drariro.app.data.local.AppDatabase_Impl;
import com.drariro.app.model.TripRecord;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;


import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TripQueryCallable implements Callable {
    /**
     * Holds a RoomSQLiteQuery for cases 0 to 5 and a TripRecord for any other caseId; a mismatched
     * pair fails with ClassCastException in call.
     */
    public final Object argument;
    public final int caseId;
    public final TripDao owner;

    public TripQueryCallable(TripDao owner, Object argument, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() throws CloneNotSupportedException {
        // Any caseId other than 0 to 5, including negative values, takes the insert path.
        switch (caseId) {
            case 0:
                // Each query case closes its cursor in finally, so the cursor is closed both on
                // return and when an exception is thrown.
                Cursor cursor = DBUtil.query(this.owner.database, (RoomSQLiteQuery) argument, false, null);
                try {
                    // An empty result makes moveToFirst return false, and a NULL first column is
                    // caught by isNull; both give null rather than 0.0, so callers can tell no
                    // value from zero.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Double.valueOf(cursor.getDouble(0)) : null;
                } finally {
                    cursor.close();
                }
            case 1:
                Cursor cursor2 = DBUtil.query(this.owner.database, (RoomSQLiteQuery) argument, false, null);
                try {
                    return cursor2.moveToFirst() && !cursor2.isNull(0) ? Double.valueOf(cursor2.getDouble(0)) : null;
                } finally {
                    cursor2.close();
                }
            case 2:
                Cursor cursor3 = DBUtil.query(this.owner.database, (RoomSQLiteQuery) argument, false, null);
                try {
                    // Unlike the Double cases there is no isNull test here; an empty cursor yields
                    // 0.
                    return cursor3.moveToFirst() ? Integer.valueOf(cursor3.getInt(0)) : 0;
                } finally {
                    cursor3.close();
                }
            case 3:
                Cursor cursor4 = DBUtil.query(this.owner.database, (RoomSQLiteQuery) argument, false, null);
                try {
                    return cursor4.moveToFirst() && !cursor4.isNull(0) ? Double.valueOf(cursor4.getDouble(0)) : null;
                } finally {
                    cursor4.close();
                }
            case 4:
                Cursor cursor5 = DBUtil.query(this.owner.database, (RoomSQLiteQuery) argument, false, null);
                try {
                    return cursor5.moveToFirst() && !cursor5.isNull(0) ? Double.valueOf(cursor5.getDouble(0)) : null;
                } finally {
                    cursor5.close();
                }
            case 5:
                Cursor cursor6 = DBUtil.query(this.owner.database, (RoomSQLiteQuery) argument, false, null);
                try {
                    // Column positions are looked up once by name before the loop, so the row
                    // mapping does not depend on the column order of the query.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "id");
                    int appSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "appSource");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "price");
                    int distanceKmIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "distanceKm");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "durationMinutes");
                    int pickupDistanceKmIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "pickupDistanceKm");
                    int earningsPerKmIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "earningsPerKm");
                    int earningsPerHourIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "earningsPerHour");
                    int earningsPerMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "earningsPerMinute");
                    int netProfitIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "netProfit");
                    int ratingIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "rating");
                    int passengerRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "passengerRating");
                    int pickupAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "pickupAddress");
                    int dropoffAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "dropoffAddress");
                    int acceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "accepted");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor6, "timestamp");
                    // getCount sizes the list up front; an empty result gives an empty list, which
                    // is still returned and is never null.
                    ArrayList records = new ArrayList(cursor6.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row,
                    // including the first one.
                    while (cursor6.moveToNext()) {
                        // Arguments follow the TripRecord constructor order. accepted is stored as
                        // an integer and any non-zero value maps to true, for example 1 to true
                        // and 0 to false.
                        records.add(new TripRecord(cursor6.getLong(idIndex), cursor6.getString(appSourceIndex), cursor6.getDouble(priceIndex), cursor6.getDouble(distanceKmIndex), cursor6.getInt(durationMinutesIndex), cursor6.getDouble(pickupDistanceKmIndex), cursor6.getDouble(earningsPerKmIndex), cursor6.getDouble(earningsPerHourIndex), cursor6.getDouble(earningsPerMinuteIndex), cursor6.getDouble(netProfitIndex), cursor6.getString(ratingIndex), cursor6.getDouble(passengerRatingIndex), cursor6.getString(pickupAddressIndex), cursor6.getString(dropoffAddressIndex), cursor6.getInt(acceptedIndex) != 0, cursor6.getLong(timestampIndex)));
                    }
                    return records;
                } finally {
                    cursor6.close();
                }
            default:
                TripDao tripDao = this.owner;
                AppDatabase appDatabase = tripDao.database;
                appDatabase.assertNotMainThread();
                SupportSQLiteDatabase writableDatabase = appDatabase.getOpenHelper().getWritableDatabase();
                // This is called with the writable database before the transaction starts.
                appDatabase.getInvalidationTracker().syncTriggers$room_runtime_release(writableDatabase);
                // Non-exclusive transaction when write-ahead logging is on.
                if (writableDatabase.isWriteAheadLoggingEnabled()) {
                    writableDatabase.beginTransactionNonExclusive();
                } else {
                    writableDatabase.beginTransaction();
                }
                Long insertedRowId;
                try {
                    // The insert goes through the DAO's shared statement object, which carries its
                    // own database reference and in-use flag.
                    SharedSQLiteStatement insertStatement = (TripStatement) tripDao.insertAdapter;
                    TripRecord tripRecord = (TripRecord) this.argument;
                    SupportSQLiteStatement statement;
                    // Reuse the shared statement if free, otherwise compile a new one.
                    statement = insertStatement.acquire();
                    long rowId;
                    try {
                        // Fills all 16 placeholders of the insert from the record before it runs.
                        TripStatement.bindTripRecord(statement, tripRecord);
                        // executeInsert yields the row id of the inserted row.
                        rowId = statement.executeInsert();
                    } finally {
                        // release is always called with whichever statement was used, even when
                        // binding or the insert throws.
                        insertStatement.release(statement);
                    }
                    insertedRowId = rowId;
                    // The transaction is marked successful only after the insert has returned. If
                    // anything throws first, endTransaction ends the transaction without this mark
                    // and the insert is rolled back.
                    appDatabase.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                } finally {
                    appDatabase.endTransaction();
                }
                return insertedRowId;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Query cases release their RoomSQLiteQuery only when the garbage collector finalizes this
        // callable; the insert case has nothing to release and defers to the superclass.
        switch (caseId) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 2:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 3:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 4:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 5:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
