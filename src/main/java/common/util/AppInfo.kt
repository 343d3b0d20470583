package common.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.lantemex.config.AppStartup
import com.tencent.mmkv.MMKV
import java.util.Calendar

/**
 * The app's key-value store (MMKV's default instance) and the small app utilities its screens share.
 */
object AppInfo {

    /**
     * Only Boolean, Int and Long keep their type. Anything else is stored as its toString text, so
     * a Float 1.5 comes back only through getString, as "1.5".
     */
    fun putValue(key: String, value: Any?) {
        val kv = MMKV.defaultMMKV()
        when (value) {
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            else -> kv.encode(key, value?.toString())
        }
    }

    fun put(key: String, value: Any?) = putValue(key, value)

    fun putString(key: String, value: String) = putValue(key, value)

    fun putBoolean(key: String, value: Boolean) = putValue(key, value)

    fun setFlag(key: String, value: Boolean) = putValue(key, value)

    fun putUrl(key: String, url: String) = putValue(key, url)

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key)

    fun getBoolean(key: String, default: Boolean = false) = MMKV.defaultMMKV().decodeBool(key, default)

    /**
     * MMKV returns 0 for a key that was never stored.
     */
    fun getInt(key: String) = MMKV.defaultMMKV().decodeInt(key)

    /**
     * Gives "" when the key was never stored.
     */
    fun getAgreementUrl(key: String): String = getString(key) ?: ""

    /** The consent flag lives in SharedPreferences "app_config", apart from the MMKV store. */
    fun isAgreed() = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    /**
     * Gives "" when the manifest has no meta-data or no UMENG_CHANNEL entry.
     */
    fun getChannel(context: Context): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL") ?: ""

    fun getVersionName(): String = AppStartup.CONTEXT.packageManager
        .getPackageInfo(AppStartup.CONTEXT.packageName, 0).versionName ?: ""

    fun getAppVersion() = getVersionName()

    fun showToast(message: String?) = Toast.makeText(AppStartup.CONTEXT, message, Toast.LENGTH_SHORT).show()

    fun showMessage(message: String?) = showToast(message)

    fun setValue(message: String?) = showToast(message)

    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean {
        val manager = AppStartup.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as disconnected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun getToday(): IntArray {
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so +1 makes October 10.
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** "y.m" or "y.m.d" as numbers. */
    fun parseDate(date: String): IntArray = date.split(".").map { it.toInt() }.toIntArray()

    /** Months from startYear.startMonth to year.month. */
    fun dayIndex(year: Int, month: Int, startYear: Int, startMonth: Int) = (year - startYear) * 12 + month - startMonth

    /**
     * For example, 2024.3 from 1901.1 gives 123 * 12 + 3 - 1 = 1478.
     */
    fun weekName(year: Int, month: Int, day: Int): String {
        val c = Calendar.getInstance()
        // month - 1 turns the month back into Calendar's 0-based form.
        c.set(year, month - 1, day)
        // DAY_OF_WEEK is 1 for Sunday, so the array starts at 星期日.
        return arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")[c.get(Calendar.DAY_OF_WEEK) - 1]
    }

    fun copyText(text: String) = com.blankj.utilcode.util.ClipboardUtils.copyText(text)

    /** Opens the dialer with the number filled in; needs no permission. */
    fun callPhone(phoneNumber: String) = com.blankj.utilcode.util.PhoneUtils.dial(phoneNumber)

    /** The QQ group's key; the group lives on QQ's servers, so this one is a placeholder. */
    const val QQ_GROUP_KEY = "standin-group-key"

    /** Opens QQ's page for joining the service group, or says that QQ is missing. */
    fun joinQQGroup(activity: android.app.Activity) {
        val intent = android.content.Intent()
        intent.data = android.net.Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$QQ_GROUP_KEY")
        try {
            // With no app for this scheme, startActivity throws, and the catch turns that into the
            // toast.
            activity.startActivity(intent)
        } catch (e: Exception) {
            showToast("未安装手机QQ或安装的版本不支持")
        }
    }

    /** The festivals and the solar term of a date, e.g. "国庆节" for 2024-10-01, "" on a plain day. */
    fun getFestival(year: Int, month: Int, day: Int): String {
        val solar = com.nlf.calendar.Solar.fromYmd(year, month, day)
        // Empty entries are dropped before joining, so no double or trailing spaces appear.
        return (solar.festivals + solar.lunar.festivals + solar.lunar.jieQi).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
