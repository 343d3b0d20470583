package com.seltatix.model.config

import com.seltatix.model.HourWeather
import com.seltatix.model2.AirQuality

/** Moji weather of one city: current conditions, air quality, the city and the next 25 hours. */
class CalendarConfig {
    var condition: Condition? = null
    var aqi: AirQuality? = null
    var city: City? = null
    /**
     * Null when the answer carries no hourly list.
     */
    var hourly: List<HourWeather>? = null

    class Condition {
        /**
         * Every value is a String, numbers included, so convert before doing arithmetic.
         */
        var temp: String? = null
        var condition: String? = null
        var icon: String? = null
        var windLevel: String? = null
        var windDir: String? = null
        var humidity: String? = null
    }

    class City {
        var name: String? = null
    }
}
