/*
 * Tests how AgreementActivity picks the page it loads from its url and type extras. The url extra
 * is a key such as privacy_agreement. With type 0, or with type 1 when no address is stored, the
 * address is fetched from the server StandinServer starts. Type 1 with a stored address loads that
 * address straight away. An unknown key with type 0 ends on an error page. loaded polls the
 * WebView shadow until some URL has been loaded.
 */
package com.lanrilix.oieuelxkax.web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.lanrilix.oieuelxkax.about.SettingsActivity
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandinServer
import testsupport.AppTest

class AgreementActivityTest : AppTest() {

    private val page = "https://app.examplecorp.example/protocol/"

    @Before
    fun server() = StandinServer.start()

    private fun open(intent: Intent) = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()

    private fun open(url: String, type: Int) = open(Intent(RuntimeEnvironment.getApplication(), AgreementActivity::class.java)
        .putExtra("url", url).putExtra("type", type))

    /** The address the page loaded, once it has loaded one (after the fetch, where there is one). */
    private fun loaded(activity: AgreementActivity): String {
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        waitFor { web.lastLoadedUrl != null }
        return web.lastLoadedUrl
    }

    @Test
    fun settingsRowsOpenTheirAgreementFetchedFromTheBackendAndTheRecordLinkItsAddress() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
        // Five rows are clicked. The first four carry a key and type 0; the fifth is the record
        // link checked at the end.
        val intents = listOf(R.id.rl_ys, R.id.rl_invite1, R.id.rl_sdk, R.id.rl_detailed, R.id.tv_ba).map {
            settings.findViewById<View>(it).performClick()
            shadowOf(settings).nextStartedActivity
        }
        assertEquals(keys.map { it to 0 }, intents.take(4).map { it.getStringExtra("url") to it.getIntExtra("type", -1) })

        val privacy = open(intents[0])
        assertEquals(page + "privacy.html", loaded(privacy))
        // Only the privacy page was opened, yet the other three addresses are stored as well, so
        // one fetch fills every key.
        assertEquals(listOf("user", "sdk-list", "detailed-list").map { "$page$it.html" }, keys.drop(1).map { AppInfo.getAgreementUrl(it) })
        privacy.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(privacy.isFinishing)

        // The record link loads a fixed address rather than a fetched one.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", loaded(open(intents[4])))
    }

    @Test
    fun typeOneUsesTheStoredUrlAndFetchesOnlyWithoutOneAndTypeZeroWithoutUrlLoadsTheErrorPage() {
        AppInfo.put("privacy_agreement", "https://stored.example/p.html")
        // No wait is needed: a stored address is loaded during setup, before any fetch.
        assertEquals("https://stored.example/p.html", shadowOf(open("privacy_agreement", 1).findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(page + "user.html", loaded(open("user_agreement", 1)))
        // A key with no address behind it ends on this error URL.
        assertEquals("https://error/", loaded(open("no_such_agreement", 0)))
    }
}
