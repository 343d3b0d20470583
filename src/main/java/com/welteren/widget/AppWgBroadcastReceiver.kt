/*
 * Receives broadcasts and checks for the "creat_wg_one" action, but does nothing for it or for any
 * other action.
 */
package com.welteren.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

class AppWgBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // The action is checked but not handled
        if (TextUtils.equals(action, "creat_wg_one")) {
        }
    }
}
