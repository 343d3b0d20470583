// Stands in for an SDK start hook (support.boot.DcDispatch) that AppStartup calls from
// attachBaseContext; it has no behaviour the app can see, so it does nothing.
package support.boot

import android.content.Context

object DcDispatch {
    fun initKoinContext(base: Context) {
    }
}
