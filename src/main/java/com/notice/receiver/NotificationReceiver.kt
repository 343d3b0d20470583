package com.notice.receiver

import android.content.BroadcastReceiver

/** Holds the notification receiver while one is registered. */
object NotificationReceiver {
    /**
     * A single slot: storing a second receiver drops the reference to the first.
     */
    var notificationReceiver: BroadcastReceiver? = null
}
