// Stands in for the month calendar widget's page listener (app.widget.calendar.adapter.CalendarAdapterListener).
package app.widget.calendar.adapter

import androidx.viewpager.widget.ViewPager
import com.ralrazo.widget.view.CalendarView

class CalendarAdapterListener(private val calendarView: CalendarView) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        calendarView.monthAdapter?.refresh()
        // set before the callback: the fragment's setSelected compares with it
        calendarView.currentPosition = position
        val date = calendarView.dateOf(position)
        calendarView.pagerListener?.onPageSelected(position, intArrayOf(date[0], date[1], calendarView.selectedPosition[1]))
    }
}
