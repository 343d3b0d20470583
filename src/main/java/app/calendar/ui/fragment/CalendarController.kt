package app.calendar.ui.fragment

import app.calendar.dialog.CalendarDialog
import com.ralrazo.widget.view.MonthCalendarView
import com.xy.bigfont.yjdzb.R

/**
 * Routes dialog callbacks to the calendar fragment, keeping the month view and the date title in
 * step.
 */
class CalendarController(val fragment: CalendarFragment) : CalendarDialog.ConfirmDialog {
    override fun onDateChanged(year: Int, month: Int, day: Int) {
        // Requires the fragment's view to exist; requireView throws once the view has been
        // destroyed.
        fragment.requireView().findViewById<MonthCalendarView>(R.id.calendarView).scrollToDate(year, month, day)
        fragment.updateDateTitle(year, month, day)
    }

    override fun refresh() {
        fragment.requireView().findViewById<MonthCalendarView>(R.id.calendarView).scrollToToday()
        // Throws if the fragment's today array is null; indexes 0, 1 and 2 are passed as year,
        // month and day.
        fragment.today!!.let {
            fragment.updateDateTitle(it[0], it[1], it[2])
        }
    }
}
