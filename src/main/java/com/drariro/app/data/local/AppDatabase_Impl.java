/*
 * Gives the app its concrete database. It opens the store "Drariro_database", tracks changes to the
 * trip_records table alone, declares no type converters or auto-migrations, and hands out one
 * TripDao that is built on first use.
 */
package com.drariro.app.data.local;

import app.internal.RideTools;

import persistence.DatabaseConfig;
import persistence.OpenCallback;
import persistence.TableTracker;

import android.content.Context;

import sqlhelper.SqlOpenHelper;

import sqlframework.FrameworkOpenHelper;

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

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfig config) {
        OpenCallback callback = new OpenCallback(config, new RideTools(23, this));
        Context context = config.context;
        return new FrameworkOpenHelper(context, "Drariro_database", callback);
    }

    @Override
    public final TableTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // The empty maps mean that no shadow tables or views are tracked.
        return new TableTracker(this, shadowTablesMap, viewTables, "trip_records");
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
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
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
}
