// Part of the month calendar widget stand-in: one month as 6 rows of 7 day cells, Sunday first, each cell
// showing the day and its lunar day (the month name on 初一, or the lunar festival).
package app.widget.calendar.adapter

import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.calendar.bean.CalendarDate
import app.widget.calendar.util.LunarUtils
import com.nlf.calendar.Solar
import com.nlf.calendar.util.SolarUtil
import com.ralrazo.widget.view.CalendarView

internal class MonthGrid(private val calendarView: CalendarView, private val position: Int) : LinearLayout(calendarView.context) {
    private val cells = ArrayList<TextView>() // cells[day - 1]

    init {
        orientation = VERTICAL
        val (year, month) = calendarView.dateOf(position)
        val blanks = Solar.fromYmd(year, month, 1).week // 0 = Sunday
        val days = SolarUtil.getDaysOfMonth(year, month)
        val height = (48 * resources.displayMetrics.density).toInt()
        for (row in 0 until 6) {
            val line = LinearLayout(context)
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, height))
            for (column in 0 until 7) {
                val cell = TextView(context)
                cell.gravity = Gravity.CENTER
                line.addView(cell, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                val day = row * 7 + column - blanks + 1
                if (day !in 1..days) continue
                val names = LunarUtils.lunarNames(year, month, day)
                val lunar = names[2].ifEmpty { if (names[1] == "初一") names[0] else names[1] }
                val text = SpannableString("$day\n$lunar")
                text.setSpan(RelativeSizeSpan(0.7f), text.length - lunar.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                cell.text = text
                cell.setOnClickListener {
                    calendarView.setSelected(year, month, day)
                    calendarView.chooseListener?.onChoose(cell, CalendarDate().apply { solar = intArrayOf(year, month, day) })
                }
                cells.add(cell)
            }
        }
        refresh()
    }

    fun refresh() {
        val selected = if (calendarView.selectedPosition[0] == position) calendarView.selectedPosition[1] else 0
        cells.forEachIndexed { i, cell ->
            if (i + 1 == selected) {
                cell.background = GradientDrawable().apply { setColor(0xff009bb5.toInt()); cornerRadius = 8 * resources.displayMetrics.density }
                cell.setTextColor(0xffffffff.toInt())
            } else {
                cell.background = null
                cell.setTextColor(0xff333333.toInt())
            }
        }
    }
}
