/*
 * Checks that on an update broadcast the widget provider builds the small widget layout, and that
 * tapping the layout's image starts the splash screen.
 */
package com.welteren.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import com.xy.bigfont.ui.splash.SplashActivity
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class WgWidgetProviderTest : AppTest() {
    @Test
    fun anUpdateSendsTheWidgetLayoutWhoseImageOpensSplash() {
        val app = RuntimeEnvironment.getApplication()
        val provider = WgWidgetProvider()
        // The system's update broadcast; the provider answers for every widget of its ComponentName at once.
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1, 2)))
        val views = provider.remoteViews!!
        assertEquals(R.layout.layout_app_wg_s, views.layoutId)
        // Applying the RemoteViews to a plain FrameLayout inflates real views, so the image's
        // click intent can actually be fired.
        views.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.img_wg_o).performClick()
        assertEquals(ComponentName(app, SplashActivity::class.java), shadowOf(app).nextStartedActivity.component)
    }
}
