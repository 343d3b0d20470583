/*
 * Forwards calls to AppInfo and holds a lateinit NotificationManager, which throws if read before
 * something assigns it.
 */
package support.util

import android.app.NotificationManager
import android.content.Context
import common.util.AppInfo

object AppUtils {
    lateinit var mNotificationManager: NotificationManager

    fun saveString(key: String, value: String) = AppInfo.putString(key, value)

    /** The install channel. */
    fun getDeviceInfo(context: Context) = AppInfo.getChannel(context)
}
