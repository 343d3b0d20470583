package app.ui.dialog.account

import com.lanrilix.oieuelxkax.about.FeedbackActivity
import common.callback.ResultListener
import common.util.AppInfo

class ConfirmDialog<T>(val activity: FeedbackActivity) : ResultListener {
    override fun onResult(value: Any?) {
        // Throws a ClassCastException if the result is null or not a String.
        AppInfo.setValue(value as String)
        activity.finish()
    }
}
