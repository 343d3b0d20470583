/*
 * When revocation is confirmed, shows a toast announcing exit in three seconds and calls
 * SettingsActivity.exitApp. It then posts the activity's logoutRunnable on its delayHandler 3000
 * ms later.
 */
package app.ui.dialog.account

import android.widget.Toast
import com.lanrilix.oieuelxkax.about.SettingsActivity

class RevokeAgreementConfirmListener(val activity: SettingsActivity) : app.calendar.dialog.RevokeAgreementDialog.OnConfirmListener {
    override fun onConfirm() {
        Toast.makeText(activity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        SettingsActivity.exitApp(activity)
        activity.delayHandler.postDelayed(activity.logoutRunnable, 3000)
    }
}
