/*
 * Holds an area's nullable code and place names; state starts at 0 rather than null.
 */
package com.seltatix.model

class AreaInfo {

    var city: String? = null
    var code: String? = null
    var district: String? = null
    var province: String? = null
    var state: Int? = 0

}
