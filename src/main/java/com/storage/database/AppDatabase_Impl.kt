/*
 * Connects Room's runtime to the schedule table. The open delegate creates or drops the table,
 * onOpen starts invalidation tracking, and clearAllTables empties it. scheduleDao shares one
 * lazily created ScheduleDaoImpl.
 */
package com.storage.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.schedule.dao.ScheduleDao
import app.schedule.dao.ScheduleDaoImpl

/**
 * What Room's annotation processor would generate for AppDatabase, written by hand (no processor runs): version 1 with
 * the schedule table, whose columns are those of ScheduleDaoImpl's INSERT; scheduleDao() is ScheduleDaoImpl.
 */
class AppDatabase_Impl : AppDatabase() {

    /**
     * Lazy, so one dao is created on the first request and reused after that.
     */
    private val scheduleDao: ScheduleDao by lazy { ScheduleDaoImpl(this) }

    override fun scheduleDao(): ScheduleDao = scheduleDao

    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            // IF NOT EXISTS keeps an existing table and its rows. Only the four is-prefixed flag
            // columns reject null, and AUTOINCREMENT assigns id when none is given.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `scheduleTitle` TEXT, " +
                    "`startDayTime` INTEGER, `endDayTime` INTEGER, `isAllDay` INTEGER NOT NULL, `remindType` INTEGER, " +
                    "`remindHourTime` TEXT, `remindMineTime` TEXT, `repeatContent` TEXT, `repeatType` INTEGER, " +
                    "`priorityleve` INTEGER, `priorityContent` TEXT, `projectName` TEXT, `iconLevel` INTEGER, " +
                    "`iconColorLevel` INTEGER, `childTasks` TEXT, `isWaitTransact` INTEGER NOT NULL, `images` TEXT, " +
                    "`isPostpone` INTEGER NOT NULL, `monthViewBackground` TEXT, `remark` TEXT, " +
                    "`isComplate` INTEGER NOT NULL, `creatTime` INTEGER)"
            )
        }

        override fun dropAllTables(connection: SQLiteConnection) = connection.execSQL("DROP TABLE IF EXISTS `schedule`")

        override fun onCreate(connection: SQLiteConnection) {}

        // Starts invalidation tracking on the opened connection so observers of schedule learn of
        // writes.
        override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        // Reports every existing schema as valid, so an older or altered table opens without
        // checks.
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, emptyMap(), emptyMap(), "schedule")

    /**
     * false clears without the foreign-key handling, since the table declares no foreign keys.
     */
    override fun clearAllTables() = performClear(false, "schedule")

    private companion object {
        const val IDENTITY_HASH = "6f1c2a0e9b7d4c3a8e5f1b2d3c4a5e6f"
    }
}
