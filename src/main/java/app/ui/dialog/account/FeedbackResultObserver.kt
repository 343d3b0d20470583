/*
 * Shows the posted result, which must be a String, as a toast, then closes the feedback screen.
 */
package app.ui.dialog.account

import com.lanrilix.oieuelxkax.about.FeedbackActivity
import androidx.lifecycle.Observer
import common.util.AppInfo

class FeedbackResultObserver(val activity: FeedbackActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        AppInfo.setValue(value as String)
        activity.finish()
    }
}
