/*
 * A click action that starts SettingsActivity from the fragment's activity, wrapped in
 * runWithActivity.
 */
package app.calendar.ui.fragment

import android.content.Intent
import app.permission.request.runWithActivity
import app.location.ClickAction
import com.lanrilix.oieuelxkax.about.SettingsActivity

class SettingsAction(private val fragment: CalendarFragment) : ClickAction {

    override fun onClick() {
        runWithActivity(fragment.requireActivity()) {
            // The activity is fetched again inside the block and serves as both the intent's
            // context and the launcher.
            val activity = fragment.requireActivity()
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

}
