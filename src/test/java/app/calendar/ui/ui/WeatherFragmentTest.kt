/*
 * Checks WeatherFragment against the answers served once StandinServer is started. It covers the
 * current conditions, the hourly strip and the index rows for a saved located city, the prompt
 * shown when no city is saved, and the toast for an error answer. openTab saves the city list in
 * the shape the calendar's location writes, then hosts the tab.
 */
package app.calendar.ui.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cynevel.calendar.widget.HourlyWeatherView
import com.cynevel.calendar.widget.TimelineScrollView
import com.google.gson.Gson
import com.seltatix.model.CityItem
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandinServer
import testsupport.AppTest

class WeatherFragmentTest : AppTest() {

    private lateinit var activity: FragmentActivity

    /** Saves a located city as the calendar's location does, then opens the tab as MainActivity adds it. */
    private fun openTab(city: String? = null, district: String? = null) {
        StandinServer.start()
        // One entry, located and default, with code 440305. Its district is what the city label
        // shows.
        if (city != null) AppInfo.putValue("city_manager", Gson().toJson(listOf(CityItem(city, "440305").apply {
            province = "广东省"; this.district = district; isLocation = true; isDefault = true })))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WeatherFragment()).commitNow()
    }


    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun locatedCityShowsConditionsHoursAndIndices() {
        openTab("深圳市", "南山区")
        val rows = activity.findViewById<LinearLayout>(R.id.ll_weather_items)
        // Waits for the index rows before reading any other view.
        waitFor { rows.childCount > 0 }

        assertEquals(listOf("南山区", "21°", "多云", "东北风 2级", "湿度 62%", "空气 38 优"),
            listOf(R.id.tv_weather_city, R.id.tv_weather_temp, R.id.tv_weather_text, R.id.tv_weather_wind,
                R.id.tv_weather_humidity, R.id.tv_weather_aqi).map { text(it) })
        assertEquals(R.mipmap.ic_weather_1,
            shadowOf(activity.findViewById<ImageView>(R.id.iv_weather_icon).drawable).createdFromResId)

        val hours = activity.findViewById<HourlyWeatherView>(R.id.weather_hour_view).hourItems
        // There are 25 hourly entries, and all of them use the same icon resource.
        assertEquals(25, hours.size)
        assertEquals(setOf(R.mipmap.ic_weather_1), hours.map { it.icon }.toSet())
        // the curve draws inside its scroll view (icons decoded, the indicator placed by the scroll)
        val scroll = activity.findViewById<TimelineScrollView>(R.id.weather_hour_scroll)
        // Bitmap.createBitmap throws for a zero width or height, so this also requires the scroll
        // view to have been laid out.
        scroll.draw(Canvas(Bitmap.createBitmap(scroll.width, scroll.height, Bitmap.Config.ARGB_8888)))

        // Three index rows; the first holds a title, a subtitle and a detail sentence.
        assertEquals(3, rows.childCount)
        val first = rows.getChildAt(0)
        assertEquals(listOf("穿衣指数", "较舒适", "建议穿薄外套或牛仔裤等服装。"),
            listOf(R.id.weather_title, R.id.weather_sub_title, R.id.weather_detail)
                .map { first.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun withoutCityAsksForLocation() {
        openTab()
        // Without a city nothing is awaited, so idling the looper finishes the open before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("获取位置", text(R.id.tv_weather_city))
        assertEquals("", text(R.id.tv_weather_temp))
    }

    @Test
    fun errorAnswerShowsToast() {
        openTab("拉萨市", "城关区")
        // The answer for this city is an error, which the tab reports as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "服务异常，请稍后重试" }
        assertEquals("服务异常，请稍后重试", ShadowToast.getTextOfLatestToast())
    }
}
