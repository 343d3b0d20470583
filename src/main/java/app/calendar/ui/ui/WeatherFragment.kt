/*
 * Loads the saved city list, picks the entry flagged as the location and asks the view model for
 * that city's weather. Results reach showWeather only through the observed liveData, never through
 * a return value. initData needs mViewModel, so initView must have run first. Each time the tab is
 * shown again, initData runs once more. On the liveData, an Exception value gives a toast, and
 * only a WeatherInfo from the moji provider is drawn.
 */
package app.calendar.ui.ui

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.ui.fragment.weatherIconRes
import app.location.StatusBarHelper
import app.ui.base.BaseFragment
import app.weather.service.loadWeatherInfo
import app.weather.ui.holder.WeatherItemViewProvider
import com.app.viewmodel.WeatherViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cynevel.calendar.widget.HourlyWeatherView
import com.cynevel.calendar.widget.TimelineScrollView
import com.google.gson.Gson
import com.seltatix.model.CityItem
import com.seltatix.model.weather.WeatherInfo
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Tab 2: the weather of the located city of the saved list (current conditions, the next 24 hours and the index
 * rows), from the same request as the calendar's header.
 */
class WeatherFragment : BaseFragment() {

    lateinit var mViewModel: WeatherViewModel

    override fun setLayoutResId() = R.layout.fragment_weather

    override fun initView() {
        // Pads the top bar below the status bar so its content isn't covered.
        StatusBarHelper.setTopPadding(activity, requireView().findViewById(R.id.rl_weather_top))
        // The scroll view is given the hour view it moves with; both must exist in
        // fragment_weather.
        requireView().findViewById<TimelineScrollView>(R.id.weather_hour_scroll)
            .setToday24HourView(requireView().findViewById(R.id.weather_hour_view))
        mViewModel = getViewModel(clazz = WeatherViewModel::class)
        // Tied to the view's lifecycle, so showWeather gets values only while this fragment's view
        // exists and is at least started.
        mViewModel.liveData.observe(viewLifecycleOwner) { showWeather(it) }
    }

    override fun initData() {
        // A JSON array of CityItem under "city_manager"; an empty or missing value means no saved
        // cities.
        val cityArray = AppInfo.getString("city_manager")
        // No saved list, or no entry with isLocation set, leaves city null.
        val city = if (TextUtils.isEmpty(cityArray)) null else
            Gson().fromJson(cityArray, Array<CityItem>::class.java).find { it.isLocation }
        // With no located city, the header asks the user to get a location and no request is sent.
        if (city == null) {
            requireView().findViewById<TextView>(R.id.tv_weather_city).text = "获取位置"
            return
        }
        val headers = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        // A missing province or district is sent as an empty string; city is sent as it is.
        val data = mapOf("province" to (city.province ?: ""), "city" to city.city, "area" to (city.district ?: ""))
        // Only starts the load; the outcome arrives later through liveData into showWeather.
        mViewModel.launchUI { mViewModel.loadWeatherInfo(headers, data) }
    }

    // The tab is hidden and shown, not recreated: each return asks again for the city now saved.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only on becoming visible, e.g. after a city change on another tab, so the weather is
        // reloaded for the city now saved.
        if (!hidden) initData()
    }

    private fun showWeather(t: Any?) {
        // Any failure shows the same toast and leaves the screen as it was.
        if (t is Exception) {
            AppInfo.showToast("服务异常，请稍后重试")
        } else if (t is WeatherInfo && t.weatherProvider == "moji") {
            val view = requireView()
            // A reply without moji data changes nothing on screen.
            val weather = t.mojiData ?: return
            view.findViewById<TextView>(R.id.tv_weather_city).text = "${weather.city?.name}"
            view.findViewById<TextView>(R.id.tv_weather_temp).text = "${weather.condition?.temp}°"
            view.findViewById<TextView>(R.id.tv_weather_text).text = "${weather.condition?.condition}"
            view.findViewById<ImageView>(R.id.iv_weather_icon)
                .setImageResource(weatherIconRes(weather.condition?.icon?.toIntOrNull() ?: -1))
            view.findViewById<TextView>(R.id.tv_weather_wind).text =
                "${weather.condition?.windDir} ${weather.condition?.windLevel}级"
            view.findViewById<TextView>(R.id.tv_weather_humidity).text = "湿度 ${weather.condition?.humidity}%"
            view.findViewById<TextView>(R.id.tv_weather_aqi).text = "空气 ${weather.aqi?.value} ${weather.aqi?.rank}"
            // Without hourly data, the hour view keeps whatever it showed before.
            weather.hourly?.let { view.findViewById<HourlyWeatherView>(R.id.weather_hour_view).setHourItems(it) }
            val items = view.findViewById<LinearLayout>(R.id.ll_weather_items)
            // Old rows are cleared first so that a repeat reply does not stack duplicate index
            // rows.
            items.removeAllViews()
            // One provider serves all rows; each row still gets its own view.
            val provider = WeatherItemViewProvider()
            t.indices?.forEach {
                // The holder is used only to reach the row's title, subtitle and detail views.
                val helper = BaseViewHolder(provider.createItemView(items))
                (provider.getTitleView(helper) as TextView).text = it.Name
                (provider.getSubtitleView(helper) as TextView).text = it.Category
                (provider.getDetailView(helper) as TextView).text = it.Text
                // Rows are added in the order of indices.
                items.addView(helper.itemView)
            }
        }
    }
}
