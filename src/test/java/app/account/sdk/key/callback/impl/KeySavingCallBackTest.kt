/*
 * Checks which stored keys each KeySavingCallBack method writes, reading them back through AppInfo
 * after each call.
 */
package app.account.sdk.key.callback.impl

import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import testsupport.AppTest

class KeySavingCallBackTest : AppTest() {

    @Test
    fun keyCallbackStoresOnlyWhatItsEntryCarries() {
        val callback = KeySavingCallBack()
        callback.zijieInfro("ak1", "sk1")
        assertEquals("ak1", AppInfo.getString("ak"))
        assertNull(AppInfo.getString("appkey"))
        callback.jishuInfro("key4")
        // This later pair does not replace the "ak" saved by zijieInfro, as the last assertion
        // shows.
        callback.baiduInfro("ak2", "sk2")
        assertEquals("key4", AppInfo.getString("appkey"))
        assertEquals("ak1", AppInfo.getString("ak"))
    }
}
