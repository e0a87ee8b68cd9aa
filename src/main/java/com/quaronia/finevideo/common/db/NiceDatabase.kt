/*
 * Room database holding the CacheEntity table and exposing it through DataDao. It is built lazily
 * as one shared instance kept in the companion object. getInstance creates or opens the "Nice.db"
 * file on its first call, using the application context. Main-thread queries are allowed, so
 * callers can use the DAO from the UI thread.
 */
package com.quaronia.finevideo.common.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.quaronia.finevideo.AppContext

import unnamed.CacheEntity
import unnamed.DataDao

@Database(entities = [CacheEntity::class], version = 1, exportSchema = false)
abstract class NiceDatabase :RoomDatabase() {
    abstract fun getDao():DataDao

    companion object {
        private var instance: NiceDatabase? = null;

        fun getInstance(): NiceDatabase {
            if (null == instance) {
                instance = Room.databaseBuilder(
                    AppContext.getInstance(),
                    NiceDatabase::class.java,
                    "Nice.db"
                )
                    .addCallback(object : RoomDatabase.Callback() {
                        // Empty hook, so creating the file adds no seed rows.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                        }
                    })
                    .allowMainThreadQueries()
                    .build()
            }
            return instance!!
        }
    }

}
