package com.seltatix.model

import android.graphics.Point

/** One hour of the 24-hour curve; icon is a bitmap resource id, tempPoint is set by HourlyWeatherView. */
class HourWeather {
    var tempStamp: String? = null
    var temperature: Int = 0
    var weather: String? = null
    var windLevel: Int = 0
    var icon: Int = 0
    var tempPoint: Point? = null
}
