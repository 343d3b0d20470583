/*
 * Tests SettingsActivity on its own: the push switch saved to MMKV, the delete row hidden for one
 * channel, the about row opening AboutUsActivity, and the back buttons that finish each screen.
 */
package com.lanrilix.oieuelxkax.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class SettingsActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun settingsOpensFlipsThePushSwitchAndCloses() {
        val settings = open()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.rl_delete).visibility)
        val push = settings.findViewById<View>(R.id.iv_check)
        assertFalse(push.isSelected)
        push.performClick()
        assertTrue(push.isSelected)
        // The switch persists under person_push in the default MMKV, so a newly opened
        // SettingsActivity starts selected.
        assertTrue(MMKV.defaultMMKV().decodeBool("person_push", false))
        assertTrue(open().findViewById<View>(R.id.iv_check).isSelected)

        settings.findViewById<View>(R.id.iv_pro_back).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun deleteRowIsInvisibleOnVivosddChannel() {
        val app = RuntimeEnvironment.getApplication()
        // The channel meta-data is written into the package info before open(), so the activity
        // sees it when it is created.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("UMENG_CHANNEL", "vivosdd01") }
        // INVISIBLE rather than GONE: the row keeps its space.
        assertEquals(View.INVISIBLE, open().findViewById<View>(R.id.rl_delete).visibility)
    }

    @Test
    fun aboutUsShowsTitleAndVersion() {
        val settings = open()
        settings.findViewById<View>(R.id.rl_gywm).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(AboutUsActivity::class.java.name, intent.component!!.className)

        // The captured intent is replayed into a real AboutUsActivity. Its version line is V
        // followed by the version name, 1.0.0.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, intent).setup().get()
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(about.isFinishing)
    }
}
