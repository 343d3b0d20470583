/*
 * Checks for an app update when clicked: it shows an interstitial ad, logs an analytics event,
 * then launches a main-thread coroutine that fetches the "version_message_info" config entry. The
 * coroutine parses that entry's JSON value into VersionInfo and compares its versionId with the
 * installed version name. A newer version opens an UpdateDialog, which is kept on the host. Other
 * outcomes show the up-to-date toast, and exceptions show the failure toast.
 */
package com.lanrilix.oieuelxkax.about

import app.permission.request.showInterstitialAd
import app.location.ClickAction
import base.common.core.isNewVersion
import base.dialog.core.UpdateDialog
import app.network.request.ApiClient
import com.google.gson.Gson
import com.seltatix.model.ConfigInfoRequest
import com.seltatix.model.VersionInfo
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.util.AppInfo

class CheckUpdateListener(private val host: SettingsActivity) : ClickAction {
    override fun onClick() {
        // The ad callback is empty, so the update check goes ahead as soon as this call returns.
        showInterstitialAd(host) {}
        MobclickAgent.onEvent(host, "jcgx")
        val configRequest = ConfigInfoRequest()
        configRequest.appSource = "yjdzb"
        configRequest.channelName = AppInfo.getChannel(host)
        configRequest.configKey = "version_message_info"
        // The job is kept on host.updateJob, replacing any earlier reference without cancelling it
        // here.
        host.updateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiResult = ApiClient(1).create().configInfoList(configRequest)
                val config = apiResult.data
                // A non-200 code or null data counts as up to date, not as a failure.
                if (apiResult.code == 200 && config != null) {
                    val conInfo = config.configValue
                    if (!conInfo.isNullOrEmpty()) {
                        val gson = Gson()
                        // Malformed JSON throws and lands in the catch below.
                        val versionInfo = gson.fromJson(conInfo, VersionInfo::class.java)
                        val status = config.status
                        // Any status other than 1 is treated as no update available.
                        if (status == 1) {
                            val versionId = versionInfo?.versionId
                            // If versionInfo or versionId is null, neither a dialog nor a toast is
                            // shown.
                            if (versionInfo != null && versionId != null) {
                                val currentVersion = AppInfo.getVersionName()
                                if (isNewVersion(currentVersion, versionId)) {
                                    // A null versionBody, downloadUrl or mustUpdate throws here.
                                    // The catch below reports the check as failed.
                                    val updateDialog = UpdateDialog(host, versionId, versionInfo.versionBody!!, versionInfo.downloadUrl!!, versionInfo.mustUpdate!!)
                                    // The dialog is kept on the host so the activity can reach it
                                    // later.
                                    host.updateDialog = updateDialog
                                    updateDialog.show()
                                } else {
                                    AppInfo.showToast("您已是最新版本")
                                }
                            }
                        } else {
                            AppInfo.showToast("您已是最新版本")
                        }
                    } else {
                        AppInfo.showToast("您已是最新版本")
                    }
                } else {
                    AppInfo.showToast("您已是最新版本")
                }
            } catch (e: Exception) {
                // Network, parse and null failures are reported as a failed check.
                AppInfo.showToast("检查更新失败，请稍后再试")
            }
        }
    }
}
