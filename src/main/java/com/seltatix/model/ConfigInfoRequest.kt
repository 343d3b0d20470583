/*
 * Holds a config key with app source and channel, all null until set.
 */
package com.seltatix.model

class ConfigInfoRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
