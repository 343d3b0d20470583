package com.app.helper

import android.app.Activity
import java.util.Stack

/** The open screens, oldest first; BaseActivity adds and removes itself. */
class ActivityStack private constructor() {
    /**
     * Holds strong references until each activity's onDestroy removes it.
     */
    val stack = Stack<Activity>()

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }
}
