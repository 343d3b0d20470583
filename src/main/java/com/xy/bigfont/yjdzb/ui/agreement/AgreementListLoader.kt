/*
 * Fetches agreement links from the config request and stores each one in AppInfo under a key
 * chosen by its protocol type, leaving the stored values unchanged when the request fails.
 */
package com.xy.bigfont.yjdzb.ui.agreement

import app.network.request.ApiClient
import common.util.AppInfo

object AgreementListLoader {

    suspend fun load() {
        // Any exception is swallowed, so callers never learn that loading failed.
        try {
            val resultData = ApiClient(1).create().getConfig()
            // Only code 200 with non-null data is read; any other response stores nothing.
            if (200 == resultData.code && resultData.data != null) {
                // protocol types: 1 privacy, 2 user, 7 SDK list, 8 detailed list
                for (info in resultData.data!!) {
                    // Null entries and types other than 1, 2, 7 and 8 are skipped.
                    if (info != null && 1 == info.protocolType) AppInfo.put("privacy_agreement", info.protocolUrl)
                    if (info != null && 2 == info.protocolType) AppInfo.put("user_agreement", info.protocolUrl)
                    if (info != null && 7 == info.protocolType) AppInfo.put("sdk_list_agreement", info.protocolUrl)
                    if (info != null && 8 == info.protocolType) AppInfo.put("detailed_list_agreement", info.protocolUrl)
                }
            }
        } catch (e: Exception) {
        }
    }
}
