/*
 * Holds live activities in one shared list: push and remove keep it current, and finishAll
 * finishes each one and empties it.
 */
package com.fenrarix.client.util

import android.app.Activity

/**
 * 存活的Activity栈：onCreate时压入，onDestroy时移除，退出应用时全部关闭
 */
class ActivityStack private constructor() {

    private val activities = mutableListOf<Activity>()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        // Iterates over a copy, so the list may change during finish calls without disturbing the
        // loop.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {

        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }
}
