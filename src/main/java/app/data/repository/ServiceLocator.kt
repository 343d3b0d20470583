/*
 * Constructing a ServiceLocator hands AppSettings.provide a lambda returning
 * AppDatabase.getDatabase().
 */
package app.data.repository

import com.storage.database.AppDatabase
import core.util.AppSettings

class ServiceLocator {
    init {
        AppSettings.provide {
            AppDatabase.getDatabase()
        }
    }
}
