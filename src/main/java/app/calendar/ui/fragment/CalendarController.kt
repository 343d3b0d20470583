/*
 * Handles the date dialog: a picked date scrolls the calendar view there and passes it to the
 * fragment, while clearing sends both back to today.
 */
package app.calendar.ui.fragment

import app.calendar.dialog.CalendarDialog
import com.ralrazo.widget.view.CalendarView
import com.xy.bigfont.yjdzb.R

class CalendarController(val fragment: CalendarFragment) : CalendarDialog.OnDateSelectedListener {
    override fun onDateSelected(year: Int, month: Int, day: Int) {
        fragment.requireView().findViewById<CalendarView>(R.id.calendarView).scrollToDate(year, month, day)
        fragment.updateDate(year, month, day)
    }

    override fun onClear() {
        fragment.requireView().findViewById<CalendarView>(R.id.calendarView).scrollToToday()
        // today must already be set, holding year, month and day at indexes 0 to 2; a null value
        // throws.
        fragment.today!!.let {
            fragment.updateDate(it[0], it[1], it[2])
        }
    }
}
