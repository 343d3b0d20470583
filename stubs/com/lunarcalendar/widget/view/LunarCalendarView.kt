// Stands in for the Gregorian/lunar date picker com.lunarcalendar.widget.view.LunarCalendarView (no registry
// serves it): three NumberPickers (year, month, day) showing one date either as a Gregorian or as a lunar date,
// 1901-01-01..2100-12-31. Every conversion is cn.6tail:lunar's. Written from app/calendar/dialog/CalendarDialog.kt.
package com.lunarcalendar.widget.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear
import com.nlf.calendar.Solar
import com.nlf.calendar.util.SolarUtil
import java.util.Calendar
import kotlin.math.abs

open class LunarCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** calendar: the Gregorian date picked. */
    class CalendarData(val calendar: Calendar)

    interface OnDateChangedListener {
        fun onDatePicked(calendarData: CalendarData)
    }

    val gregorianThemeColor = 0xff3388ff.toInt()
    val lunarThemeColor = 0xffee5544.toInt()
    val normalColor: Int get() = textColor
    private var themeColor = gregorianThemeColor
    private var textColor = 0xff555555.toInt()
    private var isGregorian = true
    private var date = Solar.fromYmd(2000, 1, 1)
    private var months: List<LunarMonth> = emptyList() // lunar mode: the months of the lunar year shown
    private var listener: OnDateChangedListener? = null
    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)

    val calendarData: CalendarData
        get() = CalendarData(Calendar.getInstance().apply { clear(); set(date.year, date.month - 1, date.day) })

    init {
        orientation = HORIZONTAL
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            picker.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            picker.setOnValueChangedListener { _, _, _ -> onPicked() }
        }
        yearPicker.maxValue = 2100
        initCalendar(Calendar.getInstance(), true, false)
    }

    fun setThemeColor(color: Int) {
        themeColor = color
        paint()
    }

    fun setNormalColor(color: Int) {
        textColor = color
        paint()
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        this.listener = listener
    }

    /** Shows c as a Gregorian or a lunar date; anim is not used (the pickers jump). */
    fun initCalendar(c: Calendar, isGregorian: Boolean, anim: Boolean) {
        this.isGregorian = isGregorian
        show(Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)))
    }

    /** Shows the same day in the other mode and reports it (CalendarDialog's label follows the mode this way); anim is not used. */
    fun switchMode(isGregorian: Boolean, anim: Boolean) {
        this.isGregorian = isGregorian
        show(date)
        listener?.onDatePicked(calendarData)
    }

    private fun show(solar: Solar) {
        date = if (solar.isBefore(FIRST)) FIRST else if (solar.isAfter(LAST)) LAST else solar
        if (isGregorian) {
            yearPicker.minValue = 1901
            yearPicker.value = date.year
            setValues(monthPicker, (1..12).map { "${it}月" }, date.month - 1)
            setValues(dayPicker, (1..SolarUtil.getDaysOfMonth(date.year, date.month)).map { "${it}日" }, date.day - 1)
        } else {
            val lunar = date.lunar
            yearPicker.minValue = FIRST.lunar.year
            yearPicker.value = lunar.year
            months = LunarYear.fromYear(lunar.year).monthsInYear
            setValues(monthPicker, months.map { Lunar.fromYmd(lunar.year, it.month, 1).monthInChinese + "月" }, months.indexOfFirst { it.month == lunar.month })
            val month = months[monthPicker.value]
            setValues(dayPicker, (1..month.dayCount).map { Lunar.fromYmd(lunar.year, month.month, it).dayInChinese }, lunar.day - 1)
        }
        paint()
    }

    /** Reads the pickers (a day past the month's end becomes its last day; a leap month missing from the new year, the plain month) and reports the date. */
    private fun onPicked() {
        val year = yearPicker.value
        if (isGregorian) {
            val month = monthPicker.value + 1
            show(Solar.fromYmd(year, month, minOf(dayPicker.value + 1, SolarUtil.getDaysOfMonth(year, month))))
        } else {
            val picked = months[monthPicker.value].month
            val month = LunarMonth.fromYm(year, picked) ?: LunarMonth.fromYm(year, abs(picked))
            show(Lunar.fromYmd(year, month.month, minOf(dayPicker.value + 1, month.dayCount)).solar)
        }
        listener?.onDatePicked(calendarData)
    }

    private fun setValues(picker: NumberPicker, values: List<String>, index: Int) {
        picker.displayedValues = null
        picker.maxValue = values.size - 1
        picker.displayedValues = values.toTypedArray()
        picker.value = index
    }

    // The wheel in the normal colour, the value in the middle (the picker's EditText) in the theme colour.
    private fun paint() {
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            if (Build.VERSION.SDK_INT >= 29) picker.textColor = textColor
            for (i in 0 until picker.childCount) (picker.getChildAt(i) as? EditText)?.setTextColor(themeColor)
        }
    }

    private companion object {
        val FIRST: Solar = Solar.fromYmd(1901, 1, 1)
        val LAST: Solar = Solar.fromYmd(2100, 12, 31)
    }
}
