/*
 * On a retry click, runs through runWithPermission with the fragment's activity and passes 2 to
 * updateDakaState.
 */
package app.calendar.ui.fragment

import app.permission.request.runWithPermission
import app.location.ClickAction

class DakaRetryAction(private val fragment: CalendarFragment) : ClickAction {

    override fun onClick() {
        runWithPermission(fragment.requireActivity()) {
            fragment.updateDakaState(2)
        }
    }

}
