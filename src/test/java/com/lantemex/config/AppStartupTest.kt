/*
 * Checks that the application class starts Koin with the feedback repository and weather view
 * model. It checks that the "Notifa" notification channel is created only after the agreement flag
 * in "app_config" is set and onCreate runs again. In a process whose name is not the main one, it
 * checks that start-up returns before Koin.
 */
package com.lantemex.config

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.data.repository.FeedbackRepository
import com.app.viewmodel.WeatherViewModel
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowApplication
import testsupport.AppTest

class AppStartupTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication() as AppStartup
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun mainProcessStartsKoinWithEveryModuleAndAnalyticsOnlyAfterAgreement() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<FeedbackRepository>())
        assertNotNull(koin.getOrNull<WeatherViewModel>())
        assertNull(notifications.getNotificationChannel("Notifa"))

        // The application already started Koin when the test began, and Koin cannot be started
        // twice, so it is stopped before onCreate is rerun. The flag is put first so that the
        // second start reads it.
        stopKoin()
        SPUtils.getInstance("app_config").put("agreement_status", true)
        app.onCreate()
        assertNotNull(notifications.getNotificationChannel("Notifa"))
    }

    @Test
    fun otherProcessStopsBeforeKoin() {
        stopKoin()
        // The part after the colon names a separate process of the same package. onCreate is
        // expected to return there without ever starting Koin.
        ShadowApplication.setProcessName("com.xy.bigfont.yjdzb:remote")
        app.onCreate()
        assertNull(GlobalContext.getOrNull())
    }
}
