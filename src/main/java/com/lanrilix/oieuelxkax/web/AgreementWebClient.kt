/*
 * WebViewClient with no overrides; attaching it keeps navigation inside the WebView.
 */
package com.lanrilix.oieuelxkax.web

import android.webkit.WebViewClient

class AgreementWebClient : WebViewClient()
