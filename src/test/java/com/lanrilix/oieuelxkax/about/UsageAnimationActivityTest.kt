package com.lanrilix.oieuelxkax.about

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTest

@RunWith(RobolectricTestRunner::class)
class UsageAnimationActivityTest : AppTest() {

    @Test
    fun bottomWindowRunsFrameAnimationUntilDestroyed() {
        val controller = Robolectric.buildActivity(UsageAnimationActivity::class.java).setup()
        val activity = controller.get()
        val animation = activity.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        assertTrue(animation.isRunning)
        assertEquals(Gravity.BOTTOM, activity.window.attributes.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, activity.window.attributes.width)

        controller.destroy()
        assertFalse(animation.isRunning)
    }
}
