package app.calendar.ui.fragment

import app.location.ClickAction
import app.permission.request.AdUtilsKt

/**
 * Same flow as the settings action, but updateDaka gets mode 1.
 */
class CalendarNotifyAction(private val fragment: CalendarFragment) : ClickAction {
    override fun requestPermissions() {
        val activity = fragment.requireActivity()
        val callback = {
            CalendarFragment.updateDaka(fragment, 1)
        }
        AdUtilsKt.showSettingsRationale(activity, callback)
    }
}
