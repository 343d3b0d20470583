/*
 * Picks one outcome for a location click. If location permission is granted, the fragment's
 * location dialog opens. Otherwise, with network and GPS on, it either runs CalendarRefreshAction
 * or shows the permission dialog first. With GPS off, a GpsOffDialogFragment leads to
 * LocationSettingsAction. With no network, it shows a toast.
 */
package app.calendar.ui.fragment

import app.location.ClickAction
import app.calendar.dialog.PermissionDialog
import app.permission.request.AdUtils
import app.permission.request.PermissionRequest
import androidx.core.content.ContextCompat
import com.lantemex.config.AppStartup
import common.util.AppInfo as AppSettings

/**
 * Builds the location click flow and hands it to AdUtils.showRationale, which decides when it
 * runs.
 */
class CalendarLocationAction(private val fragment: CalendarFragment) : ClickAction {
    override fun onClick() {
        val activity = fragment.requireActivity()
        // The labeled lambda lets each branch leave with return@first, so the toast at the end
        // runs only when the network check fails.
        val first = first@{
            if (fragment.isLocationPermissionGranted()) {
                fragment.showLocationDialog()
                return@first
            }
            if (AppSettings.isNetworkConnected()) {
                if (fragment.isGpsEnabled()) {
                    val activity = fragment.requireActivity()
                    val listener = CalendarRefreshAction(fragment)
                    val permissions = AdUtils.LOCATION_PERMISSIONS
                    var allGranted = true
                    // The request dialog is only shown while one of the permissions is still missing
                    for (s in permissions) {
                        // Any result other than 0 (PackageManager.PERMISSION_GRANTED) marks a
                        // permission as missing, and break stops at the first one found.
                        if (ContextCompat.checkSelfPermission(AppStartup.CONTEXT, s) != 0) {
                            allGranted = false
                            break
                        }
                    }
                    if (allGranted) {
                        listener.invoke()
                    } else {
                        // Request code 3 goes to both the dialog and PermissionRequest, which gets
                        // the refresh action as its listener.
                        val dialog = PermissionDialog(activity, 3)
                        dialog.listener = PermissionRequest(activity, permissions, listener, 3)
                        dialog.show()
                    }
                    return@first
                }
                else {
                    // GPS is off: this dialog is shown, with LocationSettingsAction as its listener.
                    val dialog = GpsOffDialogFragment()
                    dialog.listener = LocationSettingsAction(fragment)
                    val activity = fragment.requireActivity()
                    dialog.show(activity.getSupportFragmentManager(), "")
                    return@first
                }
            }
            AppSettings.showToast("请连接网络")
        }

        AdUtils.showRationale(activity, first)
    }
}
