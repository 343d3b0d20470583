package com.seltatix.model

import android.graphics.Point
import app.calendar.ui.fragment.weatherIconRes
import com.google.gson.annotations.SerializedName

/** One hour of the 24-hour curve; icon is the bitmap resource id of the answer's moji code, tempPoint is set by HourlyWeatherView. */
class HourWeather {
    var tempStamp: String? = null
    var temperature: Int = 0
    var weather: String? = null
    var windLevel: Int = 0
    /**
     * Keeps the JSON key "icon" on the raw code, while icon is derived from it.
     */
    @SerializedName("icon")
    var iconCode: Int = 0
    /**
     * A getter with no backing field, so Gson neither reads nor writes it.
     */
    val icon: Int get() = weatherIconRes(iconCode)
    var tempPoint: Point? = null
}
