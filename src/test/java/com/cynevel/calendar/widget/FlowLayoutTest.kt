/*
 * Checks that FlowLayout wraps children within its padding, moves the second child to a new row,
 * and reports a measured height that includes the padding. The layout is measured at an exact
 * width of 100 with unbounded height, then laid out at its measured size.
 */
package com.cynevel.calendar.widget

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import testsupport.AppTest

class FlowLayoutTest : AppTest() {

    @Test
    fun wrapsInsideThePaddingKeepsTheLastRowAndCountsThePaddingInItsHeight() {
        val flow = FlowLayout(RuntimeEnvironment.getApplication()).apply {
            setPadding(10, 10, 10, 10)
            setmHorizontalSpacing(8)
            setmVerticalSpacing(4)
        }
        val tags = List(3) { View(flow.context).apply { layoutParams = ViewGroup.LayoutParams(40, 20) } }
        tags.forEach(flow::addView)
        tags[2].visibility = View.GONE
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, flow.measuredWidth, flow.measuredHeight)
        // 80 inside the padding: the second tag takes the second row, which a trailing GONE tag does not drop
        assertEquals(listOf(10, 10, 10, 34), listOf(tags[0].left, tags[0].top, tags[1].left, tags[1].top))
        // The expected 68 has a 4 px vertical spacing after the second row as well as between the
        // two rows: 10+20+4+20+4+10.
        assertEquals(10 + 20 + 4 + 20 + 4 + 10, flow.measuredHeight)
    }
}
