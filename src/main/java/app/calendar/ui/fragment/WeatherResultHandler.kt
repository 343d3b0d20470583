/*
 * Applies a weather lookup result to the calendar fragment's header. It first closes the loading
 * dialog, then shows a toast for an exception. For a WeatherInfo from the "moji" provider it
 * reveals the header rows, keeps the data as the fragment's cityInfo, and fills the temperature,
 * condition, icon, wind, humidity, pressure and city views. Any exception raised along the way is
 * caught, the loading dialog is dismissed again and the same toast is shown.
 */
package app.calendar.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import common.util.AppInfo as AppSettings
import com.seltatix.model.weather.WeatherInfo
import com.xy.bigfont.yjdzb.R

/**
 * Handles a weather lookup result, which can be null, an Exception or a WeatherInfo; any other
 * type is ignored.
 */
class WeatherResultHandler(val fragment: CalendarFragment): Observer<Any?> {
    override fun onChanged(t: Any?) {
        try {
            // 关闭天气弹窗
            fragment.loadingDialog?.dismiss()

            // A null result only closes the loading dialog.
            if (t == null) return

            // 异常
            if (t is Exception) {
                AppSettings.showToast("服务异常，请稍后重试")
            } else if (t is WeatherInfo) {
                val weatherProvider = t.weatherProvider
                // Other provider names leave the views unchanged.
                if (weatherProvider == "moji") {

                    // Without moji data nothing is shown, and the header keeps its earlier state.
                    if (t.mojiData == null) return
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_calender_top_all)
                        .setBackgroundResource(R.drawable.daka_bg_session)
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_calender_top_one)
                        .visibility = View.VISIBLE
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_calender_top_two)
                        .visibility = View.VISIBLE
                    // This is stored before the views are filled, so a later failure in the icon
                    // step still leaves cityInfo set.
                    fragment.cityInfo = t.mojiData

                    // A missing value is printed as the text null, so a null temp shows as null°.
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_weather_tem).text =
                        "${t.mojiData?.condition?.temp}°"
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_weather_text).text =
                        "${t.mojiData?.condition?.condition}"
                    // 根据天气图标编号选择图片
                    fragment.requireView().findViewById<ImageView>(R.id.iv_calendar_weather_icon)
                        .setImageResource(
                            // A missing or non-numeric icon throws and is handled by the catch
                            // below.
                            weatherIconRes(t.mojiData?.condition?.icon!!.toInt())
                        )
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_wind_level).text =
                        "${t.mojiData?.condition?.windLevel}级"
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_wind_dir).text =
                        "${t.mojiData?.condition?.windDir}"
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_humidity).text =
                        "${t.mojiData?.condition?.humidity}%"
                    // This view is filled with the aqi value of the moji data.
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_pressure).text =
                        "${t.mojiData?.aqi?.value}"
                    fragment.requireView().findViewById<TextView>(R.id.tv_calendar_location).text =
                        "${t.mojiData?.city?.name}"
                }

            }
        } catch(e: Exception) {
            // This dismisses again so the dialog is closed whichever step failed, including the
            // first dismiss call.
            fragment.loadingDialog?.dismiss()
            AppSettings.showToast("服务异常，请稍后重试")
        }
    }
}
