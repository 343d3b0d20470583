package com.seltatix.model.weather

import com.seltatix.model.config.CalendarConfig

/** The backend's weather answer; mojiData is set when weatherProvider is "moji". */
class WeatherInfo {
    var weatherProvider: String? = null
    var mojiData: CalendarConfig? = null
}
