package com.storage.database

import androidx.room.Room
import androidx.room.RoomDatabase
import com.lantemex.config.AppStartup

abstract class AppDatabase : RoomDatabase() {

    companion object {
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(AppStartup.CONTEXT, AppDatabase::class.java, "app_database").build()
        }

        fun getDatabase() = instance
    }
}
