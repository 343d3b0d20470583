/*
 * Checks three background parts. The init provider must set the permission manager's application
 * and register its lifecycle callbacks just once. The manifest must route the "creat_wg_one"
 * action to the widget receiver. Glide must decode as RGB_565 without hardware bitmaps on a
 * low-RAM device.
 */
package com.qw.soul.permission

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Looper
import appcore.runtime.lifecycle.lifecycle.SoulPermission
import appcore.runtime.lifecycle.lifecycle.LifecycleCallbacks
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.welteren.widget.AppWgBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testsupport.AppTest

class BackgroundPartsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun initProviderRegistersItsCallbacksOnce() {
        // a new process (the manager has no application yet) whose start creates the provider as the system does;
        // a second provider start keeps the first registration
        SoulPermission.application = null
        // attachInfo runs the provider's onCreate, as the system does when it starts a provider.
        // The second call checks that a repeat start leaves the first registration alone.
        InitProvider().attachInfo(app, ProviderInfo())
        InitProvider().attachInfo(app, ProviderInfo())
        assertSame(app, SoulPermission.application)
        // Application keeps its registered callbacks in the private list
        // mActivityLifecycleCallbacks, so the test reads it by reflection to count them.
        val callbacks = ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks")
        assertEquals(1, callbacks.count { it is LifecycleCallbacks })
        assertSame(SoulPermission.instance.lifecycleCallbacks, callbacks.single { it is LifecycleCallbacks })
    }

    @Test
    fun theWidgetReceiverTakesItsAction() {
        val intent = Intent("creat_wg_one").setPackage(app.packageName)
        // Resolving through the package manager shows the manifest declares the receiver for this
        // action. Idling after the broadcast makes onReceive run, so any exception there fails the
        // test.
        val receivers = app.packageManager.queryBroadcastReceivers(intent, 0)
        assertEquals(listOf(AppWgBroadcastReceiver::class.java.name), receivers.map { it.activityInfo.name })
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theGlideModuleOptionsTakeEffect() {
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setIsLowRamDevice(true)
        // The low-RAM flag is set first, and tearDown drops any Glide built earlier. The next
        // Glide.with then builds it anew under that setting, and the second tearDown keeps it out
        // of later tests.
        Glide.tearDown()
        val options = Glide.with(app).load("https://img.examplecorp.example/jieqi/1.png").options
        assertEquals(DecodeFormat.PREFER_RGB_565, options.get(Downsampler.DECODE_FORMAT))
        assertEquals(false, options.get(Downsampler.ALLOW_HARDWARE_CONFIG))
        Glide.tearDown()
    }
}
