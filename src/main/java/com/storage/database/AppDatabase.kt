/*
 * Exposes one lazily built database named app_database, created from AppStartup.CONTEXT on first
 * access. getDatabase and instance return that same object.
 */
package com.storage.database

import androidx.room.Room
import androidx.room.RoomDatabase
import app.schedule.dao.ScheduleDao
import com.lantemex.config.AppStartup

/** The app's Room database; Room builds AppDatabase_Impl. */
abstract class AppDatabase : RoomDatabase() {

    abstract fun scheduleDao(): ScheduleDao

    companion object {
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(AppStartup.CONTEXT, AppDatabase::class.java, "app_database").build()
        }

        fun getDatabase() = instance
    }
}
