/*
 * Tests the solar-term list tab and the term detail screen against the server started before each
 * test, once the app key has been fetched and stored. The list must fill with 24 terms and show
 * each row's name, date and image. Tapping a row must open the detail with that row's id and time.
 * The detail must show the name, year, month-day and text sections, and it must keep the intro
 * hidden for a term that has none.
 */
package com.ralrazo.app.model

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ny.key.KeyInfro
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandinServer
import testsupport.AppTest

class SolarTermTest : AppTest() {

    /** The key the splash screen fetches at start. */
    @Before
    fun fetchAppKey() {
        StandinServer.start()
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ORG_ID", app.account.sdk.key.callback.impl.KeySavingCallBack())
        // The callback stores the key under "appkey" once the network answers on another thread,
        // so the main looper is run until it appears.
        waitFor { !AppInfo.getString("appkey").isNullOrEmpty() }
    }

    private fun openDetail(jieqiid: Int, time: String): JieqiActivity {
        val intent = Intent().putExtra("jieqiid", jieqiid).putExtra("time", time)
        val activity = Robolectric.buildActivity(JieqiActivity::class.java, intent).setup().get()
        // The name is filled only after the detail's request answers, so later checks wait on this
        // text.
        waitFor { activity.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
        return activity
    }

    @Test
    fun termListOpensDetailOfTappedRow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = SeasonFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Rows come from a request, so the test waits for all 24 terms before it reads the list.
        waitFor { tab.adapter.data.size == 24 }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_season)
        // A view holder exists only after the RecyclerView has laid out that row, which takes
        // further looper turns.
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("立春", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tv_tips).text.matches(Regex("\\d{4}-02-0\\d")))
        assertEquals(R.mipmap.hd_pic_lichun, shadowOf(row.findViewById<ImageView>(R.id.iv_header).drawable).createdFromResId)
        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(JieqiActivity::class.java.name, started.component!!.className)
        // Position 2, 立春, must open with id 3. The row's own time string must be passed on
        // unchanged.
        assertEquals(3, started.getIntExtra("jieqiid", 0))
        assertEquals(tab.adapter.data[2].time, started.getStringExtra("time"))
    }

    @Test
    fun detailShowsTermAndBackCloses() {
        // The time "2025-02-03 22:10:13" is expected to be split into the year "2025" and the
        // month-day "02-03".
        val activity = openDetail(3, "2025-02-03 22:10:13")
        assertEquals("立春", activity.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("2025", activity.findViewById<TextView>(R.id.tv_time_year).text.toString())
        assertEquals("02-03", activity.findViewById<TextView>(R.id.tv_time).text.toString())
        for ((section, text) in listOf(R.id.ly_jianjie to R.id.tv_jianjie, R.id.ly_laiyi to R.id.tv_laiyi, R.id.ly_xisu to R.id.tv_xisu)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(section).visibility)
            assertTrue(activity.findViewById<TextView>(text).text.isNotEmpty())
        }
        assertTrue(activity.findViewById<TextView>(R.id.tv_xisu).text.startsWith("咬春"))
        // The header image arrives asynchronously, so it is waited for rather than read at once.
        waitFor { activity.findViewById<ImageView>(R.id.bv_solat_img).drawable != null }
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun detailWithoutIntroKeepsSectionHidden() {
        val activity = openDetail(1, "2025-01-05 10:32:31")
        assertEquals("小寒", activity.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ly_jianjie).visibility)
    }
}
