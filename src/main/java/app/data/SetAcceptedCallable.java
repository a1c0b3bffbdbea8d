/*
 * Runs the DAO's update statement once. It claims the shared statement or compiles a new one,
 * binds the boolean as 1 or 0 and the long as the second parameter, runs the statement inside a
 * transaction and always hands it back through release. The result is Unit whatever number of rows
 * changed.
 */
package app.data;

import com.drariro.app.data.local.AppDatabase;
import com.drariro.app.data.local.AppDatabase_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;


import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SetAcceptedCallable implements Callable {
    public final boolean accepted;
    public final TripDao owner;
    public final long tripId;

    public SetAcceptedCallable(TripDao owner, boolean accepted, long tripId) {
        this.owner = owner;
        this.accepted = accepted;
        this.tripId = tripId;
    }

    @Override
    public final Object call() throws CloneNotSupportedException {
        TripDao dao = this.owner;
        SharedSQLiteStatement sharedStatement = (TripStatement) dao.updateAdapter;
        AppDatabase database = (AppDatabase_Impl) dao.database;
        SupportSQLiteStatement statement;
        // Reuse the shared statement if free, otherwise compile a new one.
        statement = sharedStatement.acquire();
        // accepted binds 1 for true and 0 for false.
        statement.bindLong(1, this.accepted ? 1L : 0L);
        statement.bindLong(2, this.tripId);
        try {
            database.assertNotMainThread();
            SupportSQLiteDatabase writableDatabase = database.getOpenHelper().getWritableDatabase();
            // This is called on the writable database before the transaction begins, as in the
            // insert path of TripQueryCallable.
            database.getInvalidationTracker().syncTriggers$room_runtime_release(writableDatabase);
            if (writableDatabase.isWriteAheadLoggingEnabled()) {
                writableDatabase.beginTransactionNonExclusive();
            } else {
                writableDatabase.beginTransaction();
            }
            try {
                // The count of changed rows is discarded, so matching zero rows still succeeds and
                // returns Unit.
                statement.executeUpdateDelete();
                database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // If setTransactionSuccessful has not run, for example because the update threw,
                // this ends the transaction by rolling it back.
                database.endTransaction();
            }
        } finally {
            // The outer finally runs after the transaction has ended, so the statement is released
            // last, on success and on failure.
            sharedStatement.release(statement);
        }
    }
}
