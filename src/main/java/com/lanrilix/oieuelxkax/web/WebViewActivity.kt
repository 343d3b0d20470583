package com.lanrilix.oieuelxkax.web

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.location.StatusBarHelper
import com.alnotor.app.base.BaseActivity
import app.ui.home.action.WebViewCloseListener
import com.blankj.utilcode.util.SPUtils
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.json.JSONObject

class WebViewActivity : BaseActivity() {
    /**
     * If the Intent carries no extras, url and title stay empty: nothing is loaded and the
     * layout's own heading is kept.
     */
    private var url = ""
    private var title = ""
    /** 是否已注入 token 并 reload，避免 onPageFinished 反复触发导致无限加载 */
    private var tokenSaved = false
    private val chromeClient = WebViewChromeClient()
    override fun setLayoutId(): Int =  R.layout.activity_web_view

    override fun initData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            url = bundle.getString("url", "")
            title = bundle.getString("title", "")
        }

        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightMode(this, true)

        val webView = findViewById<WebView>(R.id.webView)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The webViewClient property is set up while the activity is constructed, so it is ready
        // by the time initData runs.
        webView.webViewClient = webViewClient
        webView.setWebChromeClient(chromeClient)
        settings.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to the
        // network only when no cached copy exists.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.displayZoomControls = true
        settings.defaultFontSize = 12
        // Remote debugging of page content is enabled only when the app is built debuggable,
        // tested through the FLAG_DEBUGGABLE bit of the flags mask.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // Page script can call this activity's @JavascriptInterface methods, such as goMain, as
        // window.android.
        webView.addJavascriptInterface(this, "android")

        if (!TextUtils.isEmpty(url)) {
            findViewById<WebView>(R.id.webView).loadUrl(url)
        }
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(WebViewCloseListener(this))
    }


    override fun initView(savedInstanceState: Bundle?) {

        AppInfo.setFlag("isFirstCalendar", true)

    }

    val webViewClient: WebViewClient = object : WebViewClient() {
        // onPageFinished fires for every completed load, including the reload below. For example,
        // the first load finishes, the token is injected, the page reloads and the flag becomes
        // true; when the reload finishes, nothing more happens.
        override fun onPageFinished(view: WebView, s: String) {
            if (!tokenSaved) {
                // If no token is stored, the default empty string is written, and the page still
                // reloads once.
                val token = SPUtils.getInstance("", 0).getString("token", "")
                // The token is quoted as a JS string literal so it cannot break out of the script
                findViewById<WebView>(R.id.webView).evaluateJavascript(
                    "window.localStorage.setItem('token',${JSONObject.quote(token)});",
                    null
                )
                // The reload runs the page's scripts again with the token already in localStorage.
                findViewById<WebView>(R.id.webView).reload()
                tokenSaved = true
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel() // Refuse pages with invalid SSL certificates
        }

        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            var ret = false
            try {
                if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays://") //支付宝
                ) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    // ret is set before startActivity, so even if no app accepts the scheme and
                    // the exception is swallowed, the WebView still does not try to load it.
                    ret = true
                    startActivity(intent)
                }
            } catch (e: Exception) {
            }

            return ret
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key closes the activity outright instead of stepping back through the WebView's
        // page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()

        }
        return super.onKeyDown(keyCode, event)
    }

    
    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy, and any failure during teardown is swallowed.
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for every WebView in the process, not only this
        // one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        val pendingUrl: String? = null
        if (!TextUtils.isEmpty(pendingUrl)) {
            findViewById<WebView>(R.id.webView).loadUrl(pendingUrl!!)
        }
    }


    /**
     * Called from page script on a WebView background thread; it sets RESULT_OK with an empty
     * Intent and then closes the activity.
     */
    @JavascriptInterface
    fun goMain() {
        val intent = Intent()
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun finish() {
        super.finish()
    }
}
