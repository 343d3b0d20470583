package app.ui.dialog.account

import app.schedule.dao.FeedbackMarker
import com.lanrilix.oieuelxkax.about.SettingsActivity

class DateSelectListener(val activity: SettingsActivity) : FeedbackMarker.OnConfirmListener {
    override fun onConfirm() {
        with(activity) {
            // Creates the second confirmation dialog lazily and reuses it on later confirms.
            if (confirmDialog == null) confirmDialog = FeedbackMarker(activity, 1)
            // The listener is replaced before every show, so it always targets this activity.
            confirmDialog!!.onClickListen = LogoutConfirmListener(activity)
            confirmDialog!!.show()
        }
    }
}
