/*
 * When account deletion is confirmed, opens a second DeleteAccountDialog built with 1. The dialog
 * is created once and kept on the activity, and its own confirm goes to LogoutConfirmListener.
 */
package app.ui.dialog.account

import app.schedule.dao.DeleteAccountDialog
import com.lanrilix.oieuelxkax.about.SettingsActivity

class DeleteAccountConfirmListener(val activity: SettingsActivity) : DeleteAccountDialog.OnConfirmListener {
    override fun onConfirm() {
        with(activity) {
            if (confirmDialog == null) confirmDialog = DeleteAccountDialog(activity, 1)
            confirmDialog!!.onConfirmListener = LogoutConfirmListener(activity)
            confirmDialog!!.show()
        }
    }
}
