/*
 * Handles confirmation from a DeleteAccountDialog by showing a toast, calling
 * SettingsActivity.exitApp, then scheduling the activity's logoutRunnable.
 */
package app.ui.dialog.account

import android.widget.Toast
import app.schedule.dao.DeleteAccountDialog
import com.lanrilix.oieuelxkax.about.SettingsActivity

class LogoutConfirmListener(val settings: SettingsActivity) : DeleteAccountDialog.OnConfirmListener {
    override fun onConfirm() {
        Toast.makeText(settings, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        SettingsActivity.exitApp(settings)
        // The 3000 ms delay matches the three seconds promised in the toast text shown above.
        settings.delayHandler.postDelayed(settings.logoutRunnable, 3000)
    }
}
