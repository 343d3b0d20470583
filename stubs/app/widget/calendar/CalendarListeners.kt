// Stands in for the month calendar widget's listeners (app.widget.calendar.CalendarListeners).
package app.widget.calendar

import android.view.View
import app.widget.calendar.bean.CalendarDate

object CalendarListeners {
    interface CalendarPagerListener {
        /** date = [y, m, selected day] of the page now shown. */
        fun onPageSelected(position: Int, date: IntArray)
    }

    interface CalendarSingleChooseListener {
        fun onChoose(view: View?, date: CalendarDate)
    }
}
