/*
 * Collects feedback text and device details, all nullable, while feedbackType is a non-null Int
 * defaulting to 1.
 */
package com.seltatix.model

class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var contactInformation: String? = null
    var content: String? = null
    var deviceId: String? = null
    var feedbackType: Int = 1
}
