/*
 * Exercises the calendar's location link end to end: the network and GPS checks, the permission
 * dialog, the Robolectric location and geocoder fix, the weather texts and the saved
 * "city_manager" list. Each test starts StandinServer. In device, it also rewires the shared
 * LocationHelper to a client built on this test's application, so earlier tests leave no client or
 * observers behind. fixAt sets what the device reports, allowed turns GPS on and grants
 * LOCATION_PERMISSIONS, and located reads back the saved cities.
 */
package app.calendar.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import app.calendar.dialog.LoadingDialog
import app.calendar.dialog.PermissionDialog
import app.location.LocationHelper
import app.permission.request.LOCATION_PERMISSIONS
import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.seltatix.model.CityItem
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandinServer
import testsupport.AppTest
import java.util.Locale

class CalendarWeatherTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val location get() = shadowOf(app.getSystemService(LocationManager::class.java))

    @Before
    fun device() {
        StandinServer.start()
        SPUtils.getInstance("app_config").put("agreement_status", true)
        // the process-wide helper gets a location client of this test's device
        val helper = LocationHelper.getInstance()
        // LocationHelper is one instance for the whole process, so observers added by earlier
        // tests are removed first.
        helper.deleteObservers()
        helper.mLocationClient = AMapLocationClient(app).apply {
            setLocationListener(helper.locationListener)
            setLocationOption(helper.mLocationOption)
        }
        fixAt("广东省", "深圳市", "南山区", "440305")
    }

    private fun fixAt(province: String, city: String, district: String, code: String) {
        // time = 1 gives the fix a non-zero time, and the address comes from the geocoder result
        // set next.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { time = 1 })
        shadowOf(LocationHelper.getInstance().mLocationClient.geocoder).setFromLocation(listOf(Address(Locale.CHINA)
            .apply { adminArea = province; locality = city; subLocality = district; postalCode = code }))
    }

    private fun allowed() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(*LOCATION_PERMISSIONS)
    }

    /**
     * Each entry becomes city, code, and whether it is both the located and the default entry.
     */
    private fun located() = Gson().fromJson(AppInfo.getString("city_manager"), Array<CityItem>::class.java)
        .map { Triple(it.city, it.code, it.isLocation && it.isDefault) }


    private fun CalendarFragment.tapLocation() {
        Thread.sleep(1000) // the location link takes one tap a second
        tap(R.id.tv_calendar_location)
    }

    @Test
    fun locatingAsksForNetworkAndGpsThenShowsTheWeather() {
        val f = openCalendar()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val connected = manager.activeNetworkInfo
        // With no active network, the tap only shows a toast asking to connect.
        connectivity.setActiveNetworkInfo(null)
        f.tapLocation()
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast())
        connectivity.setActiveNetworkInfo(connected)
        // With GPS off, the tap opens GpsOffDialogFragment. Its confirm button starts the location
        // settings screen for a result.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        f.tapLocation()
        (f.parentFragmentManager.fragments.last() as GpsOffDialogFragment).requireView().findViewById<TextView>(R.id.tv_sure).performClick()
        val settings = shadowOf(f.requireActivity()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        allowed()
        // Result code 0 is RESULT_CANCELED, yet locating still goes on once GPS is on and
        // permissions are granted, with a LoadingDialog shown meanwhile.
        shadowOf(f.requireActivity()).receiveResult(settings.intent, 0, Intent())
        assertTrue((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
        // 21° appears once the weather answer for the fix is rendered. The other fields and the
        // district come from the same answer and fix.
        waitFor { f.text(R.id.tv_calendar_weather_tem) == "21°" }
        assertEquals(listOf("多云", "2级", "东北风", "62%", "38", "南山区"), listOf(R.id.tv_calendar_weather_text, R.id.tv_calendar_wind_level,
            R.id.tv_calendar_wind_dir, R.id.tv_calendar_humidity, R.id.tv_calendar_pressure, R.id.tv_calendar_location).map { f.text(it) })
        assertEquals(R.mipmap.ic_weather_1, shadowOf(f.requireView().findViewById<ImageView>(R.id.iv_calendar_weather_icon).drawable).createdFromResId)
        // Both weather rows become visible and the loading dialog is dismissed.
        assertTrue(f.shown(R.id.ll_calender_top_one) && f.shown(R.id.ll_calender_top_two) && !ShadowDialog.getLatestDialog().isShowing)
        // The located city is saved as the only entry. Its code is the geocoder's postal code, and
        // it is marked both located and default.
        assertEquals(listOf(Triple("深圳市", "440305", true)), located())
        fixAt("香港特别行政区", "香港特别行政区", "油尖旺区", "999077")
        f.tapLocation()
        waitFor { ShadowToast.getTextOfLatestToast() == "服务异常，请稍后重试" } // no weather for it: an error answer
        // The list still has one entry, so the new fix replaced the Shenzhen one. Its code is
        // 810000, not the geocoder's 999077.
        assertEquals(listOf(Triple("香港特别行政区", "810000", true)), located())
    }

    @Test
    fun missingPermissionShowsTheDialogUntilGrantedThenAFailedFixShowsTheToast() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // There is no last known location, so once permission is granted the fix can only fail.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        val f = openCalendar()
        // Taps confirm on the latest PermissionDialog, answers the permission request with
        // result(i) for the i-th permission, then drains the looper.
        fun answer(result: (Int) -> Int) {
            (ShadowDialog.getLatestDialog() as PermissionDialog).findViewById<TextView>(R.id.tv_sure).performClick()
            val request = shadowOf(f.requireActivity()).lastRequestedPermission
            f.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size, result))
            idle()
        }
        f.tapLocation()
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        assertEquals("需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限", dialog.findViewById<TextView>(R.id.tv_content).text)
        // Counts the dialogs shown so far, so only the dialogs the answer causes are compared.
        val shown = ShadowDialog.getShownDialogs().size
        // Denies the first permission and grants the rest.
        answer { if (it == 0) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
        // one of three denied: the request is asked once more and no fix starts
        assertEquals(listOf(PermissionDialog::class.java), ShadowDialog.getShownDialogs().drop(shown).map { it.javaClass })
        f.tapLocation()
        allowed()
        answer { PackageManager.PERMISSION_GRANTED }
        // A LoadingDialog was shown and dismissed again, followed by the toast for a failed fix.
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog && !ShadowDialog.getLatestDialog().isShowing)
        assertEquals("定位失败，请稍后再试！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSavedFullListLocatesOnOpenAndStaysUnchanged() {
        allowed()
        // A located entry with its own district, followed by nine more, for ten saved cities.
        val located = CityItem("北京市", "110105").apply { province = "北京市"; district = "朝阳区"; isLocation = true }
        val full = Gson().toJson(listOf(located) + List(9) { CityItem("城市$it", "1000$it") })
        AppInfo.putValue("city_manager", full)
        val f = openCalendar()
        // On open, the label shows the saved district even though the fix set in device is in
        // another district.
        waitFor { f.text(R.id.tv_calendar_location) == "朝阳区" }
        // The stored JSON is compared as a whole string, so any rewrite of the list, even a
        // reordering, fails this check.
        assertEquals(full, AppInfo.getString("city_manager"))
    }
}
