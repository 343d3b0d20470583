package com.seltatix.model

/** One entry of the saved city list ("city_manager"); isLocation marks the located city. */
class CityItem(var city: String, var code: String) {
    /**
     * city and code are required; the other fields stay null, 0 or false until assigned.
     */
    var province: String? = null
    var district: String? = null
    var address: String? = null
    var cityId: Int = 0
    var isLocation: Boolean = false
    var isDefault: Boolean = false
}
