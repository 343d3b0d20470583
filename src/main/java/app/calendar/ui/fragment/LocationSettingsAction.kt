/*
 * Handles the GPS-off dialog: confirming opens the system location settings for a result with
 * request code 999, and cancelling does nothing.
 */
package app.calendar.ui.fragment

import android.content.Intent
import android.provider.Settings

class LocationSettingsAction(val fragment: CalendarFragment): GpsOffDialogFragment.Listener {

    override fun onConfirm() {
        val gpsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // 位置设置页面的请求码
        fragment.startActivityForResult(gpsIntent, 999)
    }

    override fun onCancel() {
    }
}
