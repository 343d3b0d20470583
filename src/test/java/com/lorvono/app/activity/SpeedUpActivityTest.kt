/*
 * Runs the speed-up screen with a paused frame clock and samples its megabyte counter every 100
 * ms. It then checks that the screen hands its intent to the clean-result screen and finishes.
 * Last, it checks that screen's three texts and that its back arrow closes it.
 */
package com.lorvono.app.activity

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testsupport.AppTest
import java.time.Duration

class SpeedUpActivityTest : AppTest() {

    /** Runs the speed-up screen to its end, returning the counts it showed every 100 ms. */
    private fun runSpeedUp(): Pair<SpeedUpActivity, List<Int>> {
        // frames come only as the clock is moved on
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SpeedUpActivity::class.java).setup().get()
        val counter = activity.findViewById<TextView>(R.id.tv_speedup)
        // Thirty-five steps of 100 ms give 3.5 s of main-looper time. Each sample drops the "MB"
        // suffix and parses the rest, so a text like "512MB" becomes 512, and any non-numeric text
        // fails toInt.
        val counts = (1..35).map {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertTrue(counter.text.endsWith("MB"))
            counter.text.removeSuffix("MB").toString().toInt()
        }
        return activity to counts
    }

    @Test
    fun countsUpThenShowsTheCleanResultWhoseBackArrowLeaves() {
        val (speedUp, counts) = runSpeedUp()
        assertTrue(counts.last() in 400..600)
        assertTrue(counts.first() < counts.last())
        // nextStartedActivity takes the intent the speed-up screen launched. That same intent
        // builds the result screen, so the result screen gets whatever extras were passed.
        val next = shadowOf(speedUp).nextStartedActivity
        assertEquals(CleanResultActivity::class.java.name, next.component!!.className)
        assertTrue(speedUp.isFinishing)

        val result = Robolectric.buildActivity(CleanResultActivity::class.java, next).setup().get()
        assertEquals("清理垃圾完成", result.findViewById<TextView>(R.id.tv_common_title).text)
        assertEquals("清理完成", result.findViewById<TextView>(R.id.tv_text).text)
        assertEquals("养成清理习惯，可以让手机使用更久！", result.findViewById<TextView>(R.id.tv_text1).text)
        result.findViewById<ImageView>(R.id.iv_com_back).performClick()
        assertTrue(result.isFinishing)
    }
}
