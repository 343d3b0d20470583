// Stands in for com.ralrazo.widget.view.MonthCalendarView: CalendarController's name for the same widget as
// CalendarView (the layout's R.id.calendarView).
package com.ralrazo.widget.view

typealias MonthCalendarView = CalendarView
