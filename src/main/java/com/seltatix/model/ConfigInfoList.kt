package com.seltatix.model

/** One configuration entry; configValue holds JSON. */
class ConfigInfoList {
    /**
     * May be null; check it before parsing the JSON.
     */
    var configValue: String? = null
    var status: Int? = null
}
