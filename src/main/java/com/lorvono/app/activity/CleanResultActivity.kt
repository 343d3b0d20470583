/*
 * Shows the finished-cleaning screen with an interstitial ad a second after opening, a native ad
 * in a container, fixed result texts and a back button; the title bar is padded below the status
 * bar.
 */
package com.lorvono.app.activity

import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.location.StatusBarHelper
import app.permission.request.AdUtils
import com.jakewharton.rxbinding.view.RxView
import com.xy.bigfont.yjdzb.R
import com.alnotor.app.base.BaseActivity
import java.util.concurrent.TimeUnit

class CleanResultActivity : BaseActivity() {
    private val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarHelper.setLightMode(this, false)
        // The Handler holds this activity until the posted interstitial runs one second later or
        // is removed in onDestroy.
        handler.postDelayed({ AdUtils.showInterstitial(this) {} }, 1000L)
        AdUtils.loadNativeAd(this, findViewById<FrameLayout>(R.id.fl_g_a))
        findViewById<TextView>(R.id.tv_common_title).text = "清理垃圾完成"
        findViewById<TextView>(R.id.tv_text).text = "清理完成"
        findViewById<TextView>(R.id.tv_text1).text = "养成清理习惯，可以让手机使用更久！"
        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap calls onBackPressed once.
        RxView.clicks(findViewById<ImageView>(R.id.iv_com_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe { onBackPressed() }
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clean_result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving within the first second drops the pending interstitial, so it is never shown for
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

}
