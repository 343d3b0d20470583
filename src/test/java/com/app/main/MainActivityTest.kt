/*
 * Checks MainActivity's four bottom tabs and its back handling, with StandinServer started first.
 * Each tab switch is checked three ways: the fragment manager's visible fragments, each tab's
 * selected state, and the chosen label's color.
 */
package com.app.main

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.ui.fragment.CalendarFragment
import app.calendar.ui.ui.WeatherFragment
import app.horoscope.fragment.HoroscopeFragment
import com.ralrazo.app.model.SeasonFragment
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandinServer
import java.time.Duration
import testsupport.AppTest

class MainActivityTest : AppTest() {

    @Test
    fun tabsSwitchWithOneVisibleAndTheSelectedOneStyled() {
        StandinServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four)
        val labels = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four)
        val kinds = listOf(CalendarFragment::class.java, WeatherFragment::class.java,
            HoroscopeFragment::class.java, SeasonFragment::class.java)
        // The order 1, 2, 3, 0 makes every tab, the first included, be chosen while another one is
        // showing, so each switch must hide the previous fragment.
        for (i in listOf(1, 2, 3, 0)) {
            main.findViewById<LinearLayout>(tabs[i]).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one fragment is visible, and it is the one for the tapped tab.
            val visible = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(kinds[i]), visible.map { it.javaClass })
            // Only the tapped tab is selected.
            tabs.forEachIndexed { j, tab -> assertEquals(i == j, main.findViewById<LinearLayout>(tab).isSelected) }
            assertEquals(main.getColor(R.color.tab_text_selected), main.findViewById<TextView>(labels[i]).currentTextColor)
        }
    }

    @Test
    fun secondBackWithinTwoSecondsCloses() {
        StandinServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first back press only shows the toast, and an immediate second press finishes the
        // activity.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
