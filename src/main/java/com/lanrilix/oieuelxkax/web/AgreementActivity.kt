/*
 * Shows one agreement page in a WebView, picking the address from the intent extras. onCreate sets
 * up the WebView and clears its cache, form data, history and all cookies. It then either loads a
 * URL already stored in AppInfo or calls fetchAgreementList. That coroutine asks the server for
 * the agreement list, stores each URL in AppInfo under a key chosen by protocol type, and then
 * calls loadAgreement, which reads the URL back from AppInfo. The activity adds itself to
 * ActivityStack in onCreate and removes itself in onDestroy.
 */
package com.lanrilix.oieuelxkax.web

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.home.action.AgreementCloseListener
import com.app.helper.ActivityStack
import app.location.StatusBarHelper
import app.network.request.ApiClient
import common.util.AppInfo
import com.gyf.immersionbar.ImmersionBar
import com.xy.bigfont.yjdzb.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class AgreementActivity : AppCompatActivity() {
    /**
     * Read from the "type" extra; when it is 0, onCreate always goes to the server, even if a URL
     * is already stored for the requested key.
     */
    private var pageType = 0  // 0-从协议列表获取，其他-按已存协议地址或原网址加载
    /**
     * Holds the "url" extra, which is either one of the four agreement keys or, when pageType is
     * not 0, an address that is loaded as is.
     */
    private var agreementType: String? = null
    /**
     * Copies each title the WebView reports into the top bar, so the header shows the loaded
     * document's own title.
     */
    private val titleClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }
    private val webClient = AgreementWebClient()
    
    /**
     * 从服务器获取协议列表
     */
    fun fetchAgreementList() {
        // Runs on the main thread so that loadAgreement can touch the WebView when the call
        // returns; the activity's scope cancels it when the page is closed.
        lifecycleScope.launch {
            try {
                val service = ApiClient(1).create()
                // Only code 200 with non-null data updates AppInfo; any other response falls
                // through to loadAgreement with whatever AppInfo already held.
                val result = service.getConfig()
                if (result.code == 200 && result.data != null) {
                    val protocols = result.data!!
                    // 将协议URL存储到AppInfo，供webView使用
                    for (protocol in protocols) {
                        // Null entries and types other than 1, 2, 7 and 8 are skipped. A later
                        // entry of the same type overwrites an earlier one: two type-2 entries
                        // leave the second URL under user_agreement.
                        when (protocol?.protocolType) {
                            1 -> AppInfo.put("privacy_agreement", protocol.protocolUrl)
                            2 -> AppInfo.put("user_agreement", protocol.protocolUrl)
                            7 -> AppInfo.put("sdk_list_agreement", protocol.protocolUrl)
                            8 -> AppInfo.put("detailed_list_agreement", protocol.protocolUrl)
                        }
                    }
                }
                // 无论成功失败，都尝试加载webView
                loadAgreement()
            } catch (e: CancellationException) {
                // Rethrown so that cancellation when the activity goes away is not handled as a
                // failure that would call loadAgreement.
                throw e
            } catch (e: Exception) {
                // 出错也要加载webView
                loadAgreement()
            }
        }
    }
    
    /**
     * 加载协议到webView
     */
    private fun loadAgreement() {
        // Each known key loads its stored URL, or the fixed error address when that URL is null or
        // empty. Any other agreementType, including a literal address, also gets the error address
        // here, unlike the else branch in onCreate.
        when (agreementType) {
            "privacy_agreement" -> {
                if (AppInfo.getAgreementUrl("privacy_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("privacy_agreement"))
                }
            }
            "sdk_list_agreement" -> {
                if (AppInfo.getAgreementUrl("sdk_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("sdk_list_agreement"))
                }
            }
            "detailed_list_agreement" -> {
                if (AppInfo.getAgreementUrl("detailed_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("detailed_list_agreement"))
                }
            }
            "user_agreement" -> {
                if (AppInfo.getAgreementUrl("user_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("user_agreement"))
                }
            }
            else -> findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById call below, which all look up views in this layout.
        setContentView(R.layout.activity_protocol)
        AppInfo.put("isFirst", true)
        AppInfo.put("isFirst1", true)
        try {
            // A failure to set the orientation is swallowed so the rest of the setup still runs.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        // Paired with the remove call in onDestroy; both must stay so the stack does not keep a
        // finished activity.
        ActivityStack.getInstance().stack.add(this)
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_white).init()
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // With no extras, agreementType stays null and pageType stays 0, so the page fetches
            // the list and then, matching no key, shows the error address.
            agreementType = bundle.getString("url", "")
            bundle.getString("title", "")
            pageType = bundle.getInt("type", 0)
        }
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightMode(this, true)
        // JavaScript is enabled and both clients are attached before any loadUrl call below, so
        // the first page already reports its title.
        val webSettings = findViewById<WebView>(R.id.webView).getSettings()
        webSettings.setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webView).setWebViewClient(webClient)
        findViewById<WebView>(R.id.webView).setWebChromeClient(titleClient)
        webSettings.setCacheMode(2)
        // Cache, form data, history and cookies are cleared on every open, so nothing from an
        // earlier visit is reused.
        findViewById<WebView>(R.id.webView).clearCache(true)
        findViewById<WebView>(R.id.webView).clearFormData()
        findViewById<WebView>(R.id.webView).clearHistory()
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        webSettings.setSupportZoom(true)
        webSettings.setUseWideViewPort(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setDisplayZoomControls(true)
        webSettings.defaultFontSize = 12
        // Type 0 always refreshes from the server. Other types use the stored URL and fetch only
        // when it is null or empty. For example, type 1 with user_agreement unset calls
        // fetchAgreementList, which loads the page through loadAgreement.
        if (pageType == 0) {
            fetchAgreementList()
        } else {
            when (agreementType) {
                "user_agreement" -> {
                    if (AppInfo.getAgreementUrl("user_agreement").isNullOrEmpty()) {
                        fetchAgreementList()
                    } else {
                        findViewById<WebView?>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("user_agreement"))
                    }
                }
                "privacy_agreement" -> {
                    if (AppInfo.getAgreementUrl("privacy_agreement").isNullOrEmpty()) {
                        fetchAgreementList()
                    } else {
                        findViewById<WebView?>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("privacy_agreement"))
                    }
                }
                "sdk_list_agreement" -> {
                    if (AppInfo.getAgreementUrl("sdk_list_agreement").isNullOrEmpty()) {
                        fetchAgreementList()
                    } else {
                        findViewById<WebView?>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("sdk_list_agreement"))
                    }
                }
                "detailed_list_agreement" -> {
                    if (AppInfo.getAgreementUrl("detailed_list_agreement").isNullOrEmpty()) {
                        fetchAgreementList()
                    } else {
                        findViewById<WebView?>(R.id.webView)?.loadUrl(AppInfo.getAgreementUrl("detailed_list_agreement"))
                    }
                }
                else -> {
                    // A value that matches no key is treated as an address and loaded directly; a
                    // null or empty value loads the error address.
                    if (agreementType.isNullOrEmpty()) findViewById<WebView?>(R.id.webView)?.loadUrl("https://error/") else findViewById<WebView?>(
                        R.id.webView
                    )?.loadUrl(agreementType!!)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(AgreementCloseListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Errors are ignored so that the activity is still removed from ActivityStack below.
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }
        ActivityStack.getInstance().stack.remove(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) finish()
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers resumes JavaScript timers for every WebView in the process, not only this
        // one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }
}
