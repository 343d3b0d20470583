package app.permission.request

import androidx.fragment.app.FragmentActivity
import app.fragment.host.FragmentHostController
import app.calendar.dialog.PermissionDialog

class PermissionRequest : PermissionDialog.OnConfirmListener {
    val callback: (() -> Unit)?
    val activity: FragmentActivity

    val permissions: Array<out String>

    val requestCode:Int

    constructor(
        activity: FragmentActivity,
        permissions: Array<out String>,
        callback: (() -> Unit)?,
        requestCode: Int
    ) {
        this.activity = activity
        this.permissions = permissions
        this.callback = callback
        this.requestCode = requestCode
    }

    /**
     * Runs the permission request through a fragment host on the activity; on grant the optional
     * callback runs, otherwise the permission dialog of type requestCode is shown again.
     */
    override fun onConfirm() {
        FragmentHostController(activity).requestPermissions(*permissions)
            .toList()
            .subscribe { results ->
                // The results are gathered first, so one request gives one callback or one dialog.
                if (results.all { it.isGranted }) {
                    callback?.invoke()
                } else {
                    PermissionDialog(activity, requestCode).show()
                }
            }

    }
}
