/*
 * Checks that WebViewActivity loads the url extra and shows the title extra. On page finish it
 * writes the token saved through SPUtils into the page's localStorage and reloads once, however
 * often the page finishes.
 */
package com.lanrilix.oieuelxkax.web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class WebViewActivityTest : AppTest() {

    @Test
    fun loadsTheUrlShowsTheTitleInjectsTheTokenOnceAndCloses() {
        SPUtils.getInstance("", 0).put("token", "tk-1")
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", "https://app.examplecorp.example/protocol/user.html").putExtra("title", "活动")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        assertEquals("https://app.examplecorp.example/protocol/user.html", web.lastLoadedUrl)
        assertEquals("活动", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        val view = activity.findViewById<WebView>(R.id.webView)
        // onPageFinished runs twice by hand. The second call must neither inject again nor reload
        // again, so reloadInvocations stays 1.
        repeat(2) { web.webViewClient.onPageFinished(view, web.lastLoadedUrl) }
        // The token is written as a quoted JavaScript string under the key token.
        assertEquals("window.localStorage.setItem('token',\"tk-1\");", web.lastEvaluatedJavascript)
        assertEquals(1, web.reloadInvocations)

        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
