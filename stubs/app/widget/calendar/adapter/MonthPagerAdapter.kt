// Stands in for the month calendar widget's pager adapter (app.widget.calendar.adapter.MonthPagerAdapter): one month
// grid per page, page 0 being the CalendarView's minDate.
package app.widget.calendar.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralrazo.widget.view.CalendarView

class MonthPagerAdapter(private val monthCount: Int) : PagerAdapter() {
    var adapterState: CalendarView.AdapterState? = null
    /** A custom cell layout; 0 = the built-in cell, the only one here. */
    var state = 0
    /** A custom cell adapter; null = the built-in cell, the only one here. */
    var selected: Any? = null
    private val pages = SparseArray<MonthGrid>()

    override fun getCount() = monthCount

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val grid = MonthGrid(container as CalendarView, position)
        container.addView(grid)
        pages.put(position, grid)
        return grid
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        pages.remove(position)
    }

    /** Shows the view's selectedPosition on every page built. */
    fun refresh() {
        for (i in 0 until pages.size()) pages.valueAt(i).refresh()
    }
}
