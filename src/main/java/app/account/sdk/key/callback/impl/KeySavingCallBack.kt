package app.account.sdk.key.callback.impl

import com.ny.key.AccountCallBack
import common.util.AppInfo as AppSettings

/**
 * Has no state, so HoroscopeFragment creates a fresh instance just to store an appkey through
 * jishuInfro.
 */
class KeySavingCallBack : AccountCallBack() {
    /**
     * Stores the two received values under the keys "ak" and "sk", overwriting any earlier pair.
     */
    override fun zijieInfro(ak: String, sk: String) {
        AppSettings.putString(
            "ak", ak
        )
        AppSettings.putString("sk", sk)
    }

    /** The type-4 key is the appkey of the data API. */
    override fun jishuInfro(appKey: String) = AppSettings.putString("appkey", appKey)
}
