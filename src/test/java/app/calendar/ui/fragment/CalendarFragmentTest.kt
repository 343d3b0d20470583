/*
 * Drives CalendarFragment through openCalendar under the Asia/Shanghai zone and checks what its
 * views show: the date header and lunar texts, the pager's selected day, the today button, the
 * check-in icons and the pages it starts. assertDay is the shared check. It rebuilds the expected
 * lunar data for a date with Solar and compares seven texts, the selected day and the today button
 * together. Each openCalendar call builds a new fragment, so anything that survives across calls
 * must come from storage.
 */
package app.calendar.ui.fragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import app.calendar.dialog.CalendarDialog
import com.nlf.calendar.Solar
import com.ralrazo.widget.view.CalendarView
import com.tencent.mmkv.MMKV
import com.xy.bigfont.yjdzb.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.util.Calendar
import java.util.TimeZone

class CalendarFragmentTest : AppTest() {
    /**
     * Default zone from before the test, which restoreZone puts back. TimeZone.setDefault changes
     * the zone for the whole JVM and would otherwise leak into later tests.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var now: Calendar
    private val y get() = now.get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from 0, so 1 is added to match Solar's 1-based months and the title
     * text.
     */
    private val m get() = now.get(Calendar.MONTH) + 1
    private val d get() = now.get(Calendar.DAY_OF_MONTH)

    // the app's users are in China: the hour pillar of a day is its 00:00 in China time
    @Before
    fun inChina() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        // Taken after the zone switch, so y, m and d are today's date in Shanghai time.
        now = Calendar.getInstance()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun CalendarFragment.pager() = requireView().findViewById<CalendarView>(R.id.calendarView)

    private fun CalendarFragment.assertDay(year: Int, month: Int, day: Int) {
        val lunar = Solar.fromYmdHms(year, month, day, 0, 0, 0).lunar
        assertEquals(listOf("${year}年${month}月", "星期" + lunar.solar.weekInChinese, lunar.monthInChinese + "月" + lunar.dayInChinese,
            lunar.monthInGanZhi, lunar.yearInGanZhi, lunar.dayInGanZhi, lunar.timeInGanZhi),
            listOf(R.id.tv_title, R.id.tv_calendar_week, R.id.tv_calendar_lunar, R.id.tv_calendar_lunar_one,
                R.id.tv_calendar_lunar_two, R.id.tv_calendar_lunar_three, R.id.tv_calendar_lunar_four).map { text(it) })
        // selectedPosition[1] is expected to equal the selected day of the month in view.
        assertEquals(day, pager().selectedPosition[1])
        // The today button is visible exactly when the checked date is not today. It is hidden on
        // open and shown after moving to another month.
        assertEquals(year != y || month != m || day != d, shown(R.id.iv_today))
    }

    @Test
    fun opensOnTodayWithoutLocation() = with(openCalendar()) {
        assertDay(y, m, d)
        assertEquals("获取位置", text(R.id.tv_calendar_location))
        // Before any location is fetched, the header background is created from
        // daka_bg_huise_session and both weather rows stay hidden.
        val header = requireView().findViewById<LinearLayout>(R.id.ll_calender_top_all).background
        assertEquals(R.drawable.daka_bg_huise_session, shadowOf(header).createdFromResId)
        assertTrue(!shown(R.id.ll_calender_top_one) && !shown(R.id.ll_calender_top_two))
    }

    @Test
    fun swipesTapsAndJumpsBackToToday() = with(openCalendar()) {
        // Swiping forward selects day 1 of the next month, and swiping back selects the last day
        // of the earlier month. next(-1) from a 1st gives that last day: 1 March 2024 steps back
        // to 29 February.
        val next = Solar.fromYmd(y, m, 1).nextMonth(1)
        val last = Solar.fromYmd(y, m, 1).next(-1)
        pager().currentItem += 1
        assertDay(next.year, next.month, 1)
        pager().currentItem -= 1
        assertDay(y, m, d)
        pager().currentItem -= 1
        assertDay(last.year, last.month, last.day)
        // of the months built, only the one in view has its day 1 in this column
        val column = Solar.fromYmd(last.year, last.month, 1).week
        val page = (0 until pager().childCount).map { pager().getChildAt(it) as LinearLayout }
            .first { ((it.getChildAt(0) as LinearLayout).getChildAt(column) as TextView).text.startsWith("1\n") }
        ((page.getChildAt(2) as LinearLayout).getChildAt(3) as TextView).performClick()
        assertDay(last.year, last.month, 18 - column)
        // The today button moves the pager back and selects today again.
        tap(R.id.iv_today)
        assertDay(y, m, d)
    }

    @Test
    fun swipingBackIntoALeapFebruarySelectsThe29th() = with(openCalendar()) {
        // Pages count months from January 1901, so 123 * 12 + 2 is March 2024. One step back lands
        // in February, whose last day is the 29th because 2024 is a leap year.
        pager().currentItem = (2024 - 1901) * 12 + 2
        assertDay(2024, 3, 1)
        pager().currentItem -= 1
        assertDay(2024, 2, 29)
    }

    @Test
    fun dateDialogPicksGregorianAndLunarDays() {
        val f = openCalendar()
        f.tap(R.id.tv_title)
        val dialog = ShadowDialog.getLatestDialog() as CalendarDialog
        fun tap(id: Int) = dialog.findViewById<TextView>(id).performClick()
        fun label() = dialog.findViewById<TextView>(R.id.date_label).text.toString()
        val pickers = dialog.findViewById<LinearLayout>(R.id.calendar_view)
        // NumberPicker.setValue does not call the change listener, so each pick also fires the
        // shadow's listener. Values go to the year, month and day pickers in child order.
        fun pick(vararg values: Int) = values.forEachIndexed { i, v ->
            val picker = pickers.getChildAt(i) as NumberPicker
            picker.value = v
            shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, v)
        }
        assertTrue(label().startsWith("${y}年${m}月${d}日 [${now.get(Calendar.WEEK_OF_YEAR)}周]"))
        f.pager().currentItem += 1 // ignored while the dialog is open
        assertEquals("${y}年${m}月", f.text(R.id.tv_title))
        // Month and day indexes start at 0 here, so 9 and 0 give 1 October. The label adds week 40
        // and the festival name.
        pick(2024, 9, 0)
        assertEquals("2024年10月1日 [40周]国庆节", label())
        // The right tab switches to lunar, and the same day is shown as its lunar date.
        tap(R.id.right_tab)
        assertEquals("2024年八月廿九 [40周]国庆节", label())
        // Keeps the lunar month already picked and sets index 14, the 15th of that lunar month.
        // The left tab then shows it as 17 September.
        pick(2024, (pickers.getChildAt(1) as NumberPicker).value, 14)
        assertEquals("2024年八月十五 [38周]中秋节", label())
        tap(R.id.left_tab)
        assertEquals("2024年9月17日 [38周]中秋节", label())
        tap(R.id.btn_confirm)
        // Drains the main looper so the confirmed date has reached the fragment before assertDay.
        idle()
        f.assertDay(2024, 9, 17)
        // The clear button of a newly opened dialog brings the calendar back to today.
        f.tap(R.id.tv_title)
        (ShadowDialog.getLatestDialog() as CalendarDialog).findViewById<TextView>(R.id.btn_clear).performClick()
        idle()
        f.assertDay(y, m, d)
    }

    @Test
    fun checkInsToggleStayForTheDayAndResetOnANewDay() {
        val ids = listOf(R.id.iv_daka_selected_1, R.id.iv_daka_selected_2, R.id.iv_daka_selected_3, R.id.iv_daka_selected_4, R.id.iv_daka_selected_5)
        fun CalendarFragment.icons() = ids.map { requireView().findViewById<ImageView>(it).isSelected }
        val f = openCalendar()
        assertEquals(List(5) { false }, f.icons())
        (ids + ids[0]).forEach { f.tap(it) } // the second tap within 500 ms is ignored
        assertEquals(List(5) { true }, f.icons())
        // A new fragment still shows all five selected, so the state is stored and not held by the
        // fragment.
        assertEquals(List(5) { true }, openCalendar().icons())
        // Moving the stored "daka_time" back 24 hours makes it a past day, and the next open
        // clears all five icons.
        MMKV.defaultMMKV().encode("daka_time", System.currentTimeMillis() - 24 * 3600 * 1000L)
        assertEquals(List(5) { false }, openCalendar().icons())
    }

    @Test
    fun settingsAndRecordLinksOpenTheirPages() {
        val f = openCalendar()
        val activity = shadowOf(f.requireActivity())
        f.tap(R.id.iv_setting)
        assertEquals("com.lanrilix.oieuelxkax.about.SettingsActivity", activity.nextStartedActivity.component!!.className)
        assertTrue(f.requireView().findViewById<TextView>(R.id.ll_calender_beian).paint.isUnderlineText)
        f.tap(R.id.ll_calender_beian)
        // nextStartedActivity removes the intent it returns, so this call sees the start made by
        // the record link.
        val intent = activity.nextStartedActivity
        // The record link opens AgreementActivity with the record-query address as "url", a title
        // and type 1.
        assertEquals(listOf("com.lanrilix.oieuelxkax.web.AgreementActivity", "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1),
            listOf(intent.component!!.className, intent.getStringExtra("url"), intent.getStringExtra("title"), intent.getIntExtra("type", 0)))
    }

    /**
     * A today in 2101 is outside the months the pager holds, so no day is preselected and
     * selectedPosition[1] stays 0.
     */
    @Test
    fun aTodayOutsideTheGridIsNotPreselected() =
        assertEquals(0, openCalendar(CalendarFragment().apply { today = intArrayOf(2101, 3, 5) }).pager().selectedPosition[1])
}
