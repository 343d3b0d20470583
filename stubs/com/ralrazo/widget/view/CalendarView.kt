// Stands in for the month calendar widget com.ralrazo.widget.view.CalendarView (no registry serves it):
// a ViewPager with one month grid per page from minDate to maxDate, one day selected.
// Written from its callers in app/calendar/ui/fragment (CalendarFragment, CalendarController).
package com.ralrazo.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import androidx.viewpager.widget.ViewPager
import app.widget.calendar.CalendarListeners.CalendarPagerListener
import app.widget.calendar.CalendarListeners.CalendarSingleChooseListener
import app.widget.calendar.adapter.MonthPagerAdapter
import com.nlf.calendar.util.SolarUtil
import java.util.Calendar

open class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /** state: 0 = single choice (1, multi choice, is not built); selected: the day chosen at start, [y, m, d]. */
    class AdapterState {
        var state = 0
        var selected: IntArray? = null
    }

    /** The month shown first, [y, m]. */
    var selectedDate = Calendar.getInstance().let { intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1) }
    val adapterState = AdapterState()
    /** First and last month of the pager, [y, m]; the lunar pickers cover the same years. */
    var minDate = intArrayOf(1901, 1)
    var maxDate = intArrayOf(2100, 12)
    var monthCount = 0
    var monthAdapter: MonthPagerAdapter? = null
    var currentPosition = 0
    /** The selected day as [page, day of month]; day 0 selects nothing. */
    val selectedPosition = IntArray(2)
    /** Multi choice only (adapterState.state == 1). */
    var hashSet: HashSet<Int>? = null
    var sparseArray: SparseArray<HashSet<Int>>? = null
    var pagerListener: CalendarPagerListener? = null
        private set
    var chooseListener: CalendarSingleChooseListener? = null
        private set

    /** true when [y, m, d] is a real date inside minDate..maxDate. */
    fun isInRange(date: IntArray): Boolean {
        val month = date[0] * 12 + date[1]
        return date[1] in 1..12 && date[2] in 1..SolarUtil.getDaysOfMonth(date[0], date[1]) &&
            month in minDate[0] * 12 + minDate[1]..maxDate[0] * 12 + maxDate[1]
    }

    /** [y, m] of a page. */
    fun dateOf(position: Int): IntArray {
        val month = minDate[1] - 1 + position
        return intArrayOf(minDate[0] + month / 12, month % 12 + 1)
    }

    fun setPosition(position: Int, smooth: Boolean) = setCurrentItem(position, smooth)

    fun setOnSelectedChanged(listener: OnPageChangeListener) = addOnPageChangeListener(listener)

    fun setOnPagerChangeListener(listener: CalendarPagerListener) {
        pagerListener = listener
    }

    fun setOnSingleChooseListener(listener: CalendarSingleChooseListener) {
        chooseListener = listener
    }

    /** Selects y-m-d and shows its month. */
    fun setSelected(year: Int, month: Int, day: Int) {
        val position = (year - minDate[0]) * 12 + month - minDate[1]
        selectedPosition[0] = position
        selectedPosition[1] = day
        monthAdapter?.refresh()
        if (position != currentPosition) setCurrentItem(position, false)
    }

    fun resetToToday() {
        val today = Calendar.getInstance()
        setSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
    }

    // CalendarController's names for the same two calls
    fun scrollToDate(year: Int, month: Int, day: Int) = setSelected(year, month, day)

    fun scrollToToday() = resetToToday()

    // A ViewPager does not wrap its pages: unless the height is fixed, take the tallest month grid.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec) // also builds the pages
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return
        var height = 0
        for (i in 0 until childCount) {
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, getChildAt(i).measuredHeight)
        }
        if (height > 0) super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
