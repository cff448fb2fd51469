/*
 * Tracks activity lifecycle events for the whole app once registered on the Application. Started
 * and stopped callbacks move a shared counter whose changes between zero and one flip
 * isForeground. Resumed and paused callbacks add and remove entries in activities, so that list
 * holds the activities that are currently resumed. register must run before any activity starts,
 * or the counter falls out of step.
 */
package com.fenrarix.client.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elvishew.xlog.XLog

/**
 * 生命周期监听
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Activity列表
     */
    val activities: MutableList<Activity> = mutableListOf()

    /**
     * activity数量
     */
    private var startedCount = 0

    /**
     * 是否在前台
     */
    var isForeground = false
        private set

    /**
     * 在Application中注册
     */
    fun register(context: Application) {
        context.registerActivityLifecycleCallbacks(this)
        XLog.d("LifecycleManager init")
    }

    override fun onActivityPaused(activity: Activity?) {
        activity?.run { activities.remove(this) }
        XLog.d(activity?.localClassName + "onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity?) {
        activity?.run { activities.add(this) }
        XLog.d(activity?.localClassName + "onActivityResumed")
    }

    override fun onActivityStarted(activity: Activity?) {
        startedCount++
        if (startedCount == 1) {
            enterForeground()
        }
        XLog.d(activity?.localClassName + "onActivityStarted")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        XLog.d(activity?.localClassName + "onActivityDestroyed")
    }

    override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {
        XLog.d(activity?.localClassName + "onActivitySaveInstanceState")
    }

    override fun onActivityStopped(activity: Activity?) {
        startedCount--
        if (startedCount == 0) {
            enterBackground()
        }
        XLog.d(activity?.localClassName + "onActivityStopped")
    }

    override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {
        XLog.d(activity?.localClassName + "onActivityCreated")
    }

    private fun enterForeground() {
        isForeground = true
    }

    private fun enterBackground() {
        isForeground = false
    }
}
