package app.ui.dialog.account

import android.widget.Toast
import app.schedule.dao.AgreementDialog
import com.lanrilix.oieuelxkax.about.SettingsActivity

/**
 * Runs when the revoke-agreement dialog is confirmed; the toast promises the automatic exit that
 * the delayed logout task performs.
 */
class AgreementListLoader(val action: SettingsActivity.AgreementDialogAction) : AgreementDialog.Callback {
    override fun onConfirm() {
        Toast.makeText(action.outer.activity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        SettingsActivity.exitApp(action.outer.activity)
        // The 3000 ms delay matches the "3s" stated in the toast text.
        action.outer.activity.delayHandler.postDelayed(action.outer.activity.logoutRunnable, 3000)
    }
}
