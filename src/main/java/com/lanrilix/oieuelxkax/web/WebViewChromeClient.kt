/*
 * Passes received page titles to the default WebChromeClient handling and does nothing else with
 * them.
 */
package com.lanrilix.oieuelxkax.web

import android.webkit.WebChromeClient
import android.webkit.WebView

class WebViewChromeClient : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }
}
