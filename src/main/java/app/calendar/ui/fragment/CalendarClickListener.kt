/*
 * Opens a calendar dialog seeded with the fragment's current year, month and selected day, stores
 * it on the fragment and shows it.
 */
package app.calendar.ui.fragment

import android.view.View
import app.calendar.dialog.CalendarDialog
import app.permission.request.runWithActivity

class CalendarClickListener(private val fragment: CalendarFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        runWithActivity(fragment.requireActivity()) {
            fragment.ignoreChange = true
            val dialog = CalendarDialog(fragment.activity!!, fragment.currentYear, fragment.currentMonth, fragment.selectedDay)
            fragment.calendarDialog = dialog
            dialog.listener = CalendarController(fragment)
            // The fragment itself receives the dismiss callback, so it must implement the dialog's
            // dismiss listener interface; the dialog is stored on the fragment first and reached
            // through that reference.
            fragment.calendarDialog?.setOnDismissListener(fragment)
            fragment.calendarDialog?.show()
        }
    }

}
