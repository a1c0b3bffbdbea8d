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

public final class SetFlagCallable implements Callable {
    public final boolean enabled;
    public final TripDao owner;
    public final long timestamp;

    public SetFlagCallable(TripDao owner, boolean enabled, long timestamp) {
        this.owner = owner;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() throws CloneNotSupportedException {
        TripDao dao = this.owner;
        SharedSQLiteStatement sharedStatement = (TripInsertAdapter) dao.updateAdapter;
        AppDatabase database = (AppDatabase_Impl) dao.database;
        SupportSQLiteStatement supportSQLiteStatementCreateNewStatement;
        // Reuse the shared statement if free, otherwise compile a new one.
        supportSQLiteStatementCreateNewStatement = sharedStatement.acquire();
        // enabled binds 1 for true and 0 for false.
        supportSQLiteStatementCreateNewStatement.bindLong(1, this.enabled ? 1L : 0L);
        supportSQLiteStatementCreateNewStatement.bindLong(2, this.timestamp);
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
                supportSQLiteStatementCreateNewStatement.executeUpdateDelete();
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
            sharedStatement.release(supportSQLiteStatementCreateNewStatement);
        }
    }
}
