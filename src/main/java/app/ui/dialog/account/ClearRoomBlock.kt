package app.ui.dialog.account

import com.storage.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

// Clears the table through the database's dao; any failure is ignored.
val clearRoomBlock: suspend CoroutineScope.() -> Unit = {
    try {
        // Runs inside the caller's coroutine scope; exceptions are swallowed, so callers cannot
        // detect failure.
        AppDatabase.instance.scheduleDao().deleteAll()
    } catch (e: Exception) {
    }
}
