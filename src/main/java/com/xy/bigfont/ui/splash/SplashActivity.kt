/*
 * Shows the splash screen and sends the user on to MainActivity. On channels containing the
 * checked substring it stores fixed agreement page addresses; on other channels it loads the
 * agreement list in a coroutine on the main thread. If agreement_status in the app_config
 * preferences is already true, startLoading runs at once; otherwise the agreement dialog is shown
 * with a SplashAgreementListener built from this activity. startLoading plays the progress
 * animation, calls KeyInfro and posts navigateRunnable on the shared handler, which onDestroy
 * clears.
 */
package com.xy.bigfont.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.airbnb.lottie.LottieAnimationView
import com.lantemex.config.AppStartup
import com.app.main.MainActivity
import com.alnotor.app.base.BaseActivity
import com.ny.key.KeyInfro
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings
import com.blankj.utilcode.util.SPUtils
import app.account.sdk.key.callback.impl.KeySavingCallBack
import com.xy.bigfont.yjdzb.ui.agreement.AgreementDialog
import com.xy.bigfont.yjdzb.ui.agreement.AgreementListLoader
import com.xy.bigfont.yjdzb.ui.agreement.SplashAgreementListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * Set from the launching intent in startLoading and read when navigateRunnable runs; it stays
     * 0 if startLoading never ran.
     */
    var pendingIndex = 0
    val handler = Handler(Looper.getMainLooper())
    /**
     * Sends the clear-activity broadcast before starting MainActivity; CLEAR_TOP finishes any
     * activities above an existing MainActivity in the task, and finish drops the splash from the
     * back stack.
     */
    val navigateRunnable = Runnable {
        val index = pendingIndex
        AppStartup.CONTEXT.sendBroadcast(Intent("clearactivity_action"))
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("tag", "splash")
            putExtra("index", index)
            putExtra("fromTag", 1)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val channel =  AppSettings.getChannel(this)
        if (channel.contains("baidu")) {
            AppSettings.putUrl("privacy_agreement","https://h5.examplecorp.example/protocol-config/yjdzb/93df261c88ac42bf964e507276b0e396.html")
            AppSettings.putUrl("user_agreement","https://h5.examplecorp.example/protocol-config/yjdzb/760f9b4168d64db4816e881ea7c3e7a6.html")
            AppSettings.putUrl("sdk_list_agreement","https://h5.examplecorp.example/protocol-config/yjdzb/422d7ea39afe448898c771c2d5652ef5.html")
            AppSettings.putUrl("detailed_list_agreement","https://h5.examplecorp.example/protocol-config/yjdzb/30e43258fc7541edb9b37721a28d9364.html")
        }else {
            CoroutineScope(Dispatchers.Main).launch { AgreementListLoader.load() }
        }
        // Defaults to false, so a first launch with no stored value shows the dialog instead of
        // loading.
        val hasAgreed = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
        if (hasAgreed) {
            startLoading()
        } else {
            val confirmDialog = SplashAgreementListener(this)
            AgreementDialog(this@SplashActivity).apply {
                this.listener = confirmDialog
                setOwnerActivity(this@SplashActivity)
                show()
            }
        }

    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null token removes every pending callback, so navigateRunnable cannot open
        // MainActivity after this activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key code 4 is the back key; returning true consumes it, so back is ignored on the
        // splash.
        if (event.keyCode==4) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("CheckResult")
    fun startLoading(){
        // The image folder is set before the JSON animation that uses those images is loaded.
        findViewById<LottieAnimationView>(R.id.sp_progress).imageAssetsFolder = "progress/images"
        findViewById<LottieAnimationView>(R.id.sp_progress).setAnimation("progress/data.json")
        findViewById<LottieAnimationView>(R.id.sp_progress).playAnimation()
        KeyInfro.getAcccount("yjdzb", false, "examplecorp",KeySavingCallBack())
        // Uses 0 when the launching intent has no index extra.
        pendingIndex = intent.getIntExtra("index", 0)
        // Navigation is posted right after the KeyInfro call returns, with a fixed 5000 ms delay.
        handler.postDelayed(navigateRunnable, 5000L)
    }
}
