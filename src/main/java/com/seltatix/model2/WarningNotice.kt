/*
 * Holds one warning notice. Only infoid is numeric, defaulting to 0, and every other field is a
 * nullable string.
 */
package com.seltatix.model2

/**
 * 实时预警数据
 */
class WarningNotice {

    var infoid: Int = 0
    var name: String? = null
    var title: String? = null
    var pub_time: String? = null
    var type: String? = null
    var level: String? = null
    var content: String? = null
    var port_defense_id: String? = null
    var land_defense_id: String? = null
    var update_time: String? = null
}
