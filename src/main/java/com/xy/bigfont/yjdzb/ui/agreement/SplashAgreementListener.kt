/*
 * Handles the splash screen's answer to the consent dialog. Declining finishes the splash.
 * Agreeing stores agreement_status in the app_config preferences that AppInfo.isAgreed reads,
 * starts analytics, then starts loading.
 */
package com.xy.bigfont.yjdzb.ui.agreement

import com.lantemex.config.AppStartup
import com.blankj.utilcode.util.SPUtils
import com.xy.bigfont.ui.splash.SplashActivity

class SplashAgreementListener internal constructor(private val activity: SplashActivity) : AgreementDialog.AgreementListener {
    override fun onCancel() {
        activity.finish()
    }

    override fun onAgree() {
        SPUtils.getInstance("app_config").put("agreement_status", true)
        (AppStartup.CONTEXT as AppStartup).initAnalytics()
        activity.startLoading()
    }
}
