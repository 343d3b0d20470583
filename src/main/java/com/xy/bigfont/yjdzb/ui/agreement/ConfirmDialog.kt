package com.xy.bigfont.yjdzb.ui.agreement

import com.lantemex.config.AppStartup
import com.storage.prefs.PreferenceManager
import com.xy.bigfont.ui.splash.SplashActivity

class ConfirmDialog internal constructor(private val activity: SplashActivity) : AccountDialogKt.AgreementListener {
    override fun onCancel() {
        activity.finish()
    }

    /**
     * Consent is saved first, so analytics and loading start only after agreement_status is true.
     */
    override fun onAgree() {
        PreferenceManager.getPrefs("app_config").sharedPreferences.edit().putBoolean("agreement_status", true).apply()
        val appSource = AppStartup.getAppContext()
        (appSource as AppStartup).initAnalytics()
        SplashActivity.beginLoading(activity)
    }
}
