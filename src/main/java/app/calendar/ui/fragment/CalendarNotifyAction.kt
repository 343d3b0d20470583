/*
 * On click, hands AdUtils.showSettingsRationale a callback that calls fragment.updateDakaState(1)
 * with the fragment's activity.
 */
package app.calendar.ui.fragment

import app.location.ClickAction
import app.permission.request.AdUtils

class CalendarNotifyAction(private val fragment: CalendarFragment) : ClickAction {
    override fun onClick() {
        val activity = fragment.requireActivity()
        val callback = {
            fragment.updateDakaState(1)
        }
        AdUtils.showSettingsRationale(activity, callback)
    }
}
