/*
 * On click, runs through runWithPermission with the fragment's activity and passes 5 to the
 * fragment's updateDakaState.
 */
package app.calendar.ui.fragment

import app.permission.request.runWithPermission
import app.location.ClickAction

class DakaAction(private val fragment: CalendarFragment) : ClickAction {

    override fun onClick() {
        runWithPermission(fragment.requireActivity()) {
            fragment.updateDakaState(5)
        }
    }

}
