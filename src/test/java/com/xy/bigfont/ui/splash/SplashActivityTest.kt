/*
 * Tests the splash screen through several launches. On a first launch it checks the consent dialog
 * and its two policy links, then refusal and acceptance of consent. On a later launch it checks
 * that the dialog is skipped and back is ignored, and it checks the fixed agreement URLs of the
 * "baidu" channel. Acceptance is expected to store consent, fetch the app key, and start the main
 * screen after five seconds of looper time.
 */
package com.xy.bigfont.ui.splash

import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.airbnb.lottie.LottieAnimationView
import com.app.main.MainActivity
import com.blankj.utilcode.util.SPUtils
import com.lanrilix.oieuelxkax.web.AgreementActivity
import com.xy.bigfont.yjdzb.R
import com.xy.bigfont.yjdzb.ui.agreement.AgreementDialog
import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandinServer
import java.time.Duration
import testsupport.AppTest

class SplashActivityTest : AppTest() {

    @Before
    fun server() = StandinServer.start()

    /** Each launch's protocol-list request ends within its own test. */
    @After
    fun agreementListLoaded() {
        // The wait is skipped on the "baidu" channel, where the URLs are expected to be fixed
        // rather than fetched.
        if (AppInfo.getChannel(RuntimeEnvironment.getApplication()) != "baidu")
            waitFor { AppInfo.getAgreementUrl("detailed_list_agreement").isNotEmpty() }
    }

    /**
     * getLatestDialog returns the most recent dialog shown anywhere, so the cast relies on the
     * consent dialog being the last one opened.
     */
    private fun consentDialog() = ShadowDialog.getLatestDialog() as AgreementDialog

    /** The loading animation of assets progress/ is set (Robolectric's window does not run Lottie's frames). */
    private fun assertLoading(splash: SplashActivity) {
        val progress = splash.findViewById<LottieAnimationView>(R.id.sp_progress)
        waitFor { progress.composition != null }
        assertEquals("progress/images", progress.imageAssetsFolder)
    }

    @Test
    fun firstLaunchShowsConsentWithBothLinks() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = consentDialog()
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用万年历", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        val agreement = dialog.findViewById<TextView>(R.id.tv_agreement)
        val text = agreement.text.toString()
        assertTrue(text.contains("《隐私政策》") && text.contains("《用户服务协议》"))
        assertEquals("不同意", dialog.findViewById<TextView>(R.id.tv_cancel).text.toString())

        // The two ClickableSpans come back in text order. The first must open the privacy page and
        // the second the user agreement, each in AgreementActivity with type 1.
        val links = (agreement.text as Spanned).getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        val app = RuntimeEnvironment.getApplication()
        listOf("privacy_agreement" to "隐私协议", "user_agreement" to "用户协议").forEachIndexed { i, (url, title) ->
            links[i].onClick(agreement)
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(AgreementActivity::class.java.name, opened.component!!.className)
            assertEquals(url, opened.getStringExtra("url"))
            assertEquals(title, opened.getStringExtra("title"))
            assertEquals(1, opened.getIntExtra("type", 0))
        }
    }

    @Test
    fun disagreeClosesSplashAndStoresNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consentDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AppInfo.isAgreed())
    }

    @Test
    fun agreeStoresConsentFetchesKeysAndOpensMainAfterFiveSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The agree control is a LottieAnimationView rather than a text view, so it is looked up
        // with that type.
        consentDialog().findViewById<LottieAnimationView>(R.id.tv_agree).performClick()
        assertTrue(AppInfo.isAgreed())
        assertFalse(consentDialog().isShowing)
        assertLoading(splash)
        // The key answer arrives on another thread, so it is awaited first. Then idleFor advances
        // the main looper by exactly five seconds, which must fire the delayed start of the main
        // screen.
        waitFor { AppInfo.getString("appkey") != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchLoadsAtOnceIgnoresBackAndStoresAgreementUrls() {
        // Putting the flag before the activity is built makes this a launch after consent, and
        // AppTest clears app_config after each test.
        SPUtils.getInstance("app_config").put("agreement_status", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        assertLoading(splash)
        // Back is sent as a raw key-down event, and the splash is expected to swallow it while
        // loading.
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)

        waitFor { AppInfo.getAgreementUrl("detailed_list_agreement").isNotEmpty() }
        val urls = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
            .map { AppInfo.getAgreementUrl(it) }
        // Four keys with four distinct values show that each key took its own entry from the list.
        assertEquals(4, urls.toSet().size)
        // The list also holds an entry of another type, which no key takes.
        assertFalse(urls.any { it.contains("other") })
    }

    @Test
    fun baiduChannelStoresTheFixedUrls() {
        val context = RuntimeEnvironment.getApplication()
        // The channel is read from the UMENG_CHANNEL meta-data of the installed package, so it is
        // replaced in Robolectric's package info before launch.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("UMENG_CHANNEL", "baidu") }
        assertEquals("baidu", AppInfo.getChannel(context))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The check runs right after setup with no wait, so on this channel the privacy URL must
        // be stored without any request.
        assertTrue(AppInfo.getAgreementUrl("privacy_agreement").startsWith("https://h5.examplecorp.example/"))
    }
}
