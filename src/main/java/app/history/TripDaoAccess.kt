/*
 * The history coroutines reach the trip DAO as database.getTripDao(); it is the database's one
 * tripDao().
 */
package app.history

import app.data.TripDao
import com.drariro.app.data.local.AppDatabase

fun AppDatabase.getTripDao(): TripDao = tripDao()
