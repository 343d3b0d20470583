/*
 * Holds an app source, channel, protocol type and URL, each null until assigned.
 */
package com.seltatix.model

class AppProtocolInfo {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
