/*
 * On click, hands AdUtils.showSettingsRationale a callback that calls fragment.updateDakaState(3)
 * with the fragment's activity.
 */
package app.calendar.ui.fragment

import app.location.ClickAction
import app.permission.request.AdUtils

class CalendarSettingsAction(private val fragment: CalendarFragment) : ClickAction {
    override fun onClick() {
        val activity = fragment.requireActivity()
        val callback = {
            fragment.updateDakaState(3)
        }
        AdUtils.showSettingsRationale(activity, callback)
    }
}
