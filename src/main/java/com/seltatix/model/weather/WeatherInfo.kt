package com.seltatix.model.weather

import com.seltatix.model.config.CalendarConfig
import com.seltatix.model2.IndexEntry

/** The backend's weather answer; mojiData is set when weatherProvider is "moji"; indices are the life-index rows. */
class WeatherInfo {
    var weatherProvider: String? = null
    /**
     * Every field here is nullable; check before use.
     */
    var mojiData: CalendarConfig? = null
    var indices: List<IndexEntry>? = null
}
