/*
 * Gives the app its concrete database. It opens the store "Drariro_database", tracks changes to the
 * trip_records table alone, declares no type converters or auto-migrations, and hands out one
 * TripDao that is built on first use.
 */
package com.drariro.app.data.local;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import app.internal.DbSchemaInspector;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.InvalidationTracker;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.TripDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a TripDao set under the lock is seen fully built by the unlocked read in
     * tripDao().
     */
    public volatile TripDao _tripDao;
    /**
     * Written to room_master_table when the tables are created and compared on every open, so a
     * file with another schema is not taken for this one.
     */
    static final String IDENTITY_HASH = "f3e9a4f26185e9194528fff51dd9f5d9";

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new OpenDelegate(23, this), IDENTITY_HASH);
        Context context = config.context;
        return new FrameworkSQLiteOpenHelper(context, "Drariro_database", callback);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // The empty maps mean that no shadow tables or views are tracked.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "trip_records");
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // The list is empty because TripDao needs no type converters.
        typeConverters.put(TripDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final TripDao tripDao() {
        TripDao tripDao;
        // The first check skips the lock once the DAO exists. The second check, made under the
        // lock, stops two threads that both saw null from each building a DAO.
        if (this._tripDao != null) {
            return this._tripDao;
        }
        synchronized (this) {
            if (this._tripDao == null) {
                this._tripDao = new TripDao(this);
            }
            tripDao = this._tripDao;
        }
        return tripDao;
    }

    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `trip_records`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Creates, drops, opens and checks the schema of this database for RoomOpenHelper. A nested
     * class, so that it may reach the protected members of RoomDatabase.
     */
    static final class OpenDelegate extends RoomOpenHelper.Delegate {
        private final AppDatabase_Impl database;

        OpenDelegate(int version, AppDatabase_Impl database) {
            super(version);
            this.database = database;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `trip_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appSource` TEXT NOT NULL, `price` REAL NOT NULL, `distanceKm` REAL NOT NULL, `durationMinutes` INTEGER NOT NULL, `pickupDistanceKm` REAL NOT NULL, `earningsPerKm` REAL NOT NULL, `earningsPerHour` REAL NOT NULL, `earningsPerMinute` REAL NOT NULL, `netProfit` REAL NOT NULL, `rating` TEXT NOT NULL, `passengerRating` REAL NOT NULL, `pickupAddress` TEXT NOT NULL, `dropoffAddress` TEXT NOT NULL, `accepted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `trip_records`");
            List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onDestructiveMigration(db);
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            database.mDatabase = db;
            database.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onOpen(db);
                }
            }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return DbSchemaInspector.INSTANCE.validateTripRecordSchema(db);
        }
    }
}
