/*
 * Sets up the app process at startup and watches activity lifecycles. attachBaseContext hands the
 * base context to DcDispatch, and onCreate stores the application context, initializes MMKV and,
 * on Android P and later, gives WebView a per-process data directory suffix in any non-default
 * process. Only the process named mainProcessName goes on to start Koin, save device info, start
 * analytics if the stored agreement flag is set, install ApiService into KoinCompatProvider and
 * register itself for activity callbacks. Those callbacks pass activities whose class names start
 * with listed package prefixes to AdActivityHelper on resume and on destroy.
 */
package com.lantemex.config

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import appkit.common.util.AdActivityHelper
import appkit.core.network.remote.api.provider.KoinCompatProvider
import appkit.di.module.appModules
import appkit.service.remote.impl.ApiService
import com.notice.receiver.NotificationReceiver
import com.blankj.utilcode.util.SPUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import support.boot.DcDispatch
import support.util.AppUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

class AppStartup : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Compared with processName() in onCreate, and any process with a different name returns right
     * after the WebView setup.
     */
    val mainProcessName = "com.xy.bigfont.yjdzb"

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException, because of
         * Delegates.notNull.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so DcDispatch gets the context before any setup
        // below.
        DcDispatch.initKoinContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = processName()
            // Android P and later refuse to let several processes share one WebView data
            // directory, so each non-default process gets its own name as a suffix.
            if (packageName != processName) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // Each step below this point runs only in the main process.
        if (!TextUtils.equals(mainProcessName, processName())) {
            return
        }

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@AppStartup)
            modules(appModules)
        }
        AppUtils.saveString("cpt_chl", AppUtils.getDeviceInfo(this))
        // The flag defaults to false, so analytics stays off until "agreement_status" is stored as
        // true in the "app_config" preferences.
        if (SPUtils.getInstance("app_config").getBoolean("agreement_status", false)) {
            initAnalytics()
        }
        KoinCompatProvider.context = ApiService()
        registerActivityLifecycleCallbacks(this)
    }

    override fun onTerminate() {
        val notificationReceiver = NotificationReceiver.notificationReceiver
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver)
            NotificationReceiver.notificationReceiver = null
        }
        super.onTerminate()
    }

    /**
     * preInit must come before init, and both get the same key and device info. The method also
     * stores the NotificationManager in AppUtils for use elsewhere.
     */
    fun initAnalytics() {
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", AppUtils.getDeviceInfo(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APPKEY",
            AppUtils.getDeviceInfo(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        AppUtils.mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val mBuilder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android8.0
            val channelId = "Notifa"
            // Notification channels exist only from Android 8.0. IMPORTANCE_LOW makes the
            // channel's notifications silent.
            val channel = NotificationChannel(
                channelId,
                getString(com.umeng.umzid.R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            AppUtils.mNotificationManager.createNotificationChannel(channel)
            mBuilder = NotificationCompat.Builder(
                this@AppStartup,
                channelId
            )
        } else {
            mBuilder = NotificationCompat.Builder(this, "Notifa")
        }
    }


    /**
     * Returns null if reading /proc/self/cmdline fails in any way.
     */
    fun processName(): String? {
        // The system's own answer where there is one (P+); /proc/self/cmdline below otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
        try {
            val input = BufferedReader(FileReader(File("/proc/self/cmdline")))
            // An empty file makes readLine return null. The length call then throws, the catch
            // handles it, and the method returns null.
            val cpl = input.use { it.readLine() }
            var start = 0
            var end = cpl.length - 1
            var endStart = false
            while (start <= end) {
                val isSpace = cpl[if (!endStart) start else end].code <= 32
                if (!endStart) {
                    if (!isSpace) {
                        endStart = true
                    } else {
                        start++
                    }
                } else if (isSpace) {
                    end--
                } else {
                    break
                }
            }
            // If every character is 32 or less, start passes end and the result is an empty
            // string.
            return cpl.subSequence(start, end + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("NameAAA", activity::class.java.name)
        // A match on any one prefix is enough to hand the activity to AdActivityHelper.
        if (activity::class.java.name.startsWith("com.qq.e") ||
            activity::class.java.name.startsWith("com.bytedance.sdk.openadsdk") ||
            activity::class.java.name.startsWith("com.kwad.sdk") ||
            activity::class.java.name.startsWith("com.baidu.mobads") ||
            activity::class.java.name.startsWith("com.sigmob.sdk") ||
            activity::class.java.name.startsWith("com.anythink.expressad.reward.player")
        ) {
            AdActivityHelper.getInstance()
                .handleActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The same prefix set as in onActivityResumed, in a different order. Order does not matter
        // because one match is enough, and the helper is called again at destruction.
        if ((activity::class.java.name.startsWith("com.qq.e") ||
                    activity::class.java.name.startsWith("com.bytedance.sdk.openadsdk") ||
                    activity::class.java.name.startsWith("com.anythink.expressad.reward.player") ||
                    activity::class.java.name.startsWith("com.kwad.sdk") ||
                    activity::class.java.name.startsWith("com.baidu.mobads") ||
                    activity::class.java.name.startsWith("com.sigmob.sdk"))
        ) {
            AdActivityHelper.getInstance()
                .handleActivity(activity)
        }

    }
}
