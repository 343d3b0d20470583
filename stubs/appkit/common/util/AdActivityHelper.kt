// Stands in for an ad SDK helper (appkit.common.util.AdActivityHelper) that AppStartup hands ad SDK
// activities to; no ad SDK runs here, so there is nothing to handle.
package appkit.common.util

import android.app.Activity

object AdActivityHelper {
    fun getInstance() = this

    fun handleActivity(activity: Activity) {
    }
}
