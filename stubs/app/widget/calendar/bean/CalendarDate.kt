// Stands in for the month calendar widget's day bean (app.widget.calendar.bean.CalendarDate).
package app.widget.calendar.bean

class CalendarDate {
    /** The Gregorian date [y, m, d]. */
    var solar: IntArray? = null
}
