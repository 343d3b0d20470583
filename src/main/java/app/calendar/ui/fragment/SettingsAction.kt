package app.calendar.ui.fragment

import android.content.Intent
import app.permission.request.runWithActivity
import app.location.ClickAction

class SettingsAction(private val fragment: CalendarFragment) : ClickAction {

    override fun onClick() {
        // Fetches the activity again inside the block, so the launch uses the activity current
        // when the block runs.
        runWithActivity(fragment.requireActivity()) {
            val activity = fragment.requireActivity()
            // By name: SettingsActivity is built in the settings area (was SettingsActivity::class.java).
            activity.startActivity(Intent().setClassName(activity, "com.lanrilix.oieuelxkax.about.SettingsActivity"))
        }
    }

}
