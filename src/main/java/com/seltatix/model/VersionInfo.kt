/*
 * Every field is null until set, mustUpdate included, so readers must choose defaults.
 */
package com.seltatix.model

/** The version_message_info config value. */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
