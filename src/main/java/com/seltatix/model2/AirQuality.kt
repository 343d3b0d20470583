/*
 * Holds one air quality reading as mutable String properties. Each pollutant concentration is
 * paired with a score field ending in C, alongside an overall index and grade. Every property
 * starts null and numbers stay as text, so callers must null-check and parse them.
 */
package com.seltatix.model2

/**
 * 空气质量PM2.5数据
 */
class AirQuality {
    var cityName: String? = null
    var pubtime: String? = null
    /**
     * Pm25
     */
    var pm25: String? = null
    /**
     * Pm10
     */
    var pm10: String? = null
    /**
     * 二氧化硫
     */
    var so2: String? = null
    /**
     * 二氧化氮
     */
    var no2: String? = null
    /**
     * 臭氧
     */
    var o3: String? = null
    /**
     * 一氧化碳
     */
    var co: String? = null
    /**
     * 空气质量指数
     */
    var value: String? = null
    /**
     * 空气质量级别
     */
    var rank: String? = null
    /**
     * Pm25分值
     */
    var pm25C: String? = null
    /**
     * Pm10分值
     */
    var pm10C: String? = null
    /**
     * 二氧化SO2分值
     */
    var so2C: String? = null
    /**
     * 二氧化氮分值
     */
    var no2C: String? = null
    /**
     * 臭氧分值
     */
    var o3C: String? = null
    /**
     * 一氧化碳分值
     */
    var coC: String? = null
}
