/*
 * Hosts the push SDK's service by forwarding each lifecycle callback of this Android Service to
 * the GTServiceManager singleton, logging create, start and destroy through XLog.
 */
package com.fenrarix.client.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.elvishew.xlog.XLog
import com.igexin.sdk.GTServiceManager

/**
 * 将 Service 的生命周期转交给个推 SDK 的 GTServiceManager 处理
 */
class BlPushService : Service() {
    override fun onCreate() {
        super.onCreate()
        GTServiceManager.getInstance().onCreate(this)
        XLog.d("onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        XLog.d("onStartCommand")
        // The SDK's return value sets the restart behaviour, so the result of super.onStartCommand
        // is discarded.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GTServiceManager.getInstance().onLowMemory()
    }

    override fun onBind(intent: Intent?): IBinder {
        // Binding is handed to the SDK, which supplies the binder.
        return GTServiceManager.getInstance().onBind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.d("onDestroy")
        GTServiceManager.getInstance().onDestroy()
    }

}
