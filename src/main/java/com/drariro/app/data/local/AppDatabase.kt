/*
 * The app's Room database: one table, trip_records, of TripRecord rows, in the file
 * "Drariro_database". Room builds the generated AppDatabase_Impl; getInstance keeps one instance
 * for the whole process.
 */
package com.drariro.app.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.TripDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun tripDao(): TripDao

    // Named INSTANCE so that Java reaches it as AppDatabase.INSTANCE.getInstance(context), while
    // Kotlin writes AppDatabase.getInstance(context).
    companion object INSTANCE {
        @Volatile
        private var database: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // The second check under the lock keeps two threads that both saw null from building
            // two databases.
            return database ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "Drariro_database"
                ).build().also { database = it }
            }
        }
    }
}
