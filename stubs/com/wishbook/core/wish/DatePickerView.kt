// Stands in for com.wishbook.core.wish.DatePickerView: the wish area's name for the same date picker as
// com.lunarcalendar.widget.view.LunarCalendarView, in Gregorian mode (app/tag/dialog/wish/SelectDateDialog.kt).
package com.wishbook.core.wish

import android.content.Context
import android.util.AttributeSet
import com.lunarcalendar.widget.view.LunarCalendarView
import java.util.Calendar

class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LunarCalendarView(context, attrs) {

    /** calendar: the Gregorian date picked. */
    class DateData(val calendar: Calendar)

    interface Callback {
        fun onDateChanged(calendarData: DateData)
    }

    fun setDate(calendar: Calendar) = initCalendar(calendar, true, false)

    fun setOnDateChangedListener(callback: Callback) = setOnDateChangedListener(object : OnDateChangedListener {
        override fun onDatePicked(calendarData: CalendarData) = callback.onDateChanged(DateData(calendarData.calendar))
    })
}
