/*
 * Drives HoroscopeFragment in a host activity against answers from StandinServer. It covers the
 * first load of the default sign, the period tabs, picking a sign through CustomPickerDialog, the
 * stored "star_position" at both ends of its range, and a failed refresh. openTab builds a new
 * activity and fragment each time and waits for a known summary, so assertions run on loaded data.
 * tab.horoscope is compared by identity to tell whether an answer replaced the loaded data.
 */
package app.horoscope.fragment

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.server.StandinServer
import testsupport.AppTest

class HoroscopeTabTest : AppTest() {
    private lateinit var activity: AppCompatActivity
    private lateinit var tab: HoroscopeFragment

    @Before
    fun startServer() = StandinServer.start()


    /**
     * Looks the view up under the fragment's root view; the caller chooses the view type.
     */
    private fun <T : View> view(id: Int): T = tab.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** Opens the tab in a host activity and waits for the fortune whose summary is [summary]. */
    private fun openTab(summary: String) {
        // A second call replaces both activity and tab with new ones, which read the stored
        // position again.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        tab = HoroscopeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        waitFor { text(R.id.star_sign_content) == summary }
    }

    @Test
    fun defaultSignFetchesKeyThenShowsToday() {
        openTab("行动力十足，适合推进搁置已久的计划。")
        // After the load, "appkey" is stored and not empty.
        assertTrue(AppInfo.getString("appkey")!!.isNotEmpty())
        assertEquals("白羊座", text(R.id.star_sign_name))
        assertEquals("3月21日-4月19日", text(R.id.star_sign_time))
        assertEquals(R.mipmap.ic_star_aries, shadowOf(view<ImageView>(R.id.star_sign_icon).drawable).createdFromResId)
        assertEquals(listOf(4f, 3f, 3f, 4f), listOf(R.id.star_sign_rating_1, R.id.star_sign_rating_2, R.id.star_sign_rating_3,
            R.id.star_sign_rating_4).map { view<RatingBar>(it).rating })
        // The bar holds 4 while its label reads 80.0%, and the week tab later reads 60.0%,
        // consistent with 20% per step.
        assertEquals(4, view<ProgressBar>(R.id.star_sign_progress).progress)
        assertEquals("80.0%", text(R.id.star_sign_progress_num))
        assertEquals(View.VISIBLE, view<View>(R.id.ll_employment_luck).visibility)
        assertEquals("求职者机会增多，主动投递更有收获。", text(R.id.tv_employment_luck))
        assertEquals("注意作息，少熬夜。", text(R.id.tv_healthy_fortune))
        // Each label and its value are joined by two tab characters.
        assertEquals("贵人星座\t\t狮子座", text(R.id.ll_star_sign_5))
        assertEquals("幸运颜色\t\t红色", text(R.id.ll_star_sign_6))
        assertEquals("幸运数字\t\t9", text(R.id.ll_star_sign_7))
    }

    @Test
    fun periodTabsRenderLoadedDataWithoutNewRequest() {
        openTab("行动力十足，适合推进搁置已久的计划。")
        val loaded = tab.horoscope
        view<RadioButton>(R.id.constellation_radio_two).performClick()
        waitFor { text(R.id.star_sign_content) == "节奏放缓，先把手头的事收尾。" }
        assertEquals("60.0%", text(R.id.star_sign_progress_num))
        view<RadioButton>(R.id.constellation_radio_five).performClick()
        waitFor { text(R.id.tv_employment_luck) == "全年求职运旺，上半年更佳。" }
        val five = view<RadioButton>(R.id.constellation_radio_five)
        val one = view<RadioButton>(R.id.constellation_radio_one)
        // The checked tab is bold and has a bottom drawable, which is index 3 of
        // compoundDrawables. The unchecked tab is normal and has none.
        assertEquals(Typeface.BOLD, five.typeface.style)
        // typeface can be null when never set, which counts as normal here.
        assertEquals(Typeface.NORMAL, one.typeface?.style ?: Typeface.NORMAL)
        assertTrue(five.compoundDrawables[3] != null)
        assertNull(one.compoundDrawables[3])
        // Still the same object as after the first load, so switching periods renders the loaded
        // data without replacing it.
        assertSame(loaded, tab.horoscope)
    }

    @Test
    fun pickerSavesSignAndReloadsTab() {
        openTab("行动力十足，适合推进搁置已久的计划。")
        view<TextView>(R.id.tv_star_setting).performClick()
        // A second tap right away must not add a second picker.
        view<TextView>(R.id.tv_star_setting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is CustomPickerDialog })
        val picker = activity.supportFragmentManager.findFragmentByTag("CustomPickerDialog") as CustomPickerDialog
        val grid = picker.requireView().findViewById<RecyclerView>(R.id.rv_star)
        assertEquals(12, grid.adapter!!.itemCount)
        waitFor { grid.findViewHolderForAdapterPosition(6) != null }
        // Tapping grid position 6 saves star_position 7, one more than the position. It also
        // reloads the tab and closes the picker.
        grid.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(7, AppInfo.getInt("star_position"))
        waitFor { text(R.id.star_sign_content) == "表现欲强，适合在人前展示成果。" }
        assertEquals("狮子座", text(R.id.star_sign_name))
        assertEquals(0, activity.supportFragmentManager.fragments.count { it is CustomPickerDialog })

        // Lets more than a second pass before the next tap on the setting.
        Thread.sleep(1100)
        view<TextView>(R.id.tv_star_setting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = (activity.supportFragmentManager.findFragmentByTag("CustomPickerDialog") as CustomPickerDialog)
            .requireView().findViewById<RecyclerView>(R.id.rv_star)
        waitFor { again.findViewHolderForAdapterPosition(6) != null }
        // Exactly one laid-out cell is marked current, at position 6, the sign just saved.
        assertEquals(listOf(6), (0 until again.childCount).map { again.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.item_current_tag).visibility == View.VISIBLE }.map { again.getChildAdapterPosition(it) })
    }

    @Test
    fun storedPositionMapsToAstroidAtBothEnds() {
        // Positions 1 and 12 are the ends of the stored range. 1 maps to astroid 11 and 12 to
        // astroid 10, so the mapping wraps around.
        AppInfo.putValue("star_position", 1)
        openTab("创意不断，适合头脑风暴。")
        assertEquals(11, tab.astroid)
        assertEquals("水瓶座", text(R.id.star_sign_name))
        AppInfo.putValue("star_position", 12)
        openTab("踏实努力，付出终有回报。")
        assertEquals(10, tab.astroid)
        assertEquals("摩羯座", text(R.id.star_sign_name))
    }

    @Test
    fun answerNotOkKeepsPreviousData() {
        openTab("行动力十足，适合推进搁置已久的计划。")
        val loaded = tab.horoscope
        view<RadioButton>(R.id.constellation_radio_two).performClick()
        waitFor { text(R.id.star_sign_content) == "节奏放缓，先把手头的事收尾。" }
        // A key that was not issued makes the answer not OK. The log line under the tag
        // "AndroidAutoSize" shows when that answer has been handled.
        AppInfo.putString("appkey", "not-issued")
        tab.refreshRateList()
        waitFor { ShadowLog.getLogsForTag("AndroidAutoSize").any { it.msg == "APPKEY为空或不存在" } }
        // Drains any UI work queued by the failed answer before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idle()
        // The loaded object, the checked period and its summary all stay as they were.
        assertSame(loaded, tab.horoscope)
        assertTrue(view<RadioButton>(R.id.constellation_radio_two).isChecked)
        assertEquals("节奏放缓，先把手头的事收尾。", text(R.id.star_sign_content))
    }
}
