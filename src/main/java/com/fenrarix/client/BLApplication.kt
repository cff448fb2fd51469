/*
 * Sets the process up once in onCreate: it stores itself in the companion, then starts logging,
 * the activity tracker, city data, TCAgent, the Router rules, the push SDK and a default-network
 * callback. The companion gives code without a Context the instance and its application context.
 * NetworkCallback moves connectivity changes onto the main thread before NetworkStateDispatcher
 * sees them.
 */
package com.fenrarix.client

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.fenrarix.client.push.BlPushService
import com.fenrarix.client.push.GeTuiIntentService
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.ActivityTracker
import com.fenrarix.client.util.NetworkStateDispatcher
import com.igexin.sdk.PushManager
import com.fenrarix.client.util.CityDataManager
import com.tendcloud.tenddata.TCAgent

/**
 * 应用入口：保存自身供各处取Context，初始化日志、启动统计、配置路由、启动推送、监听网络并注册生命周期监听
 */
class BLApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before every initializer below, so any of them that reaches getContext() gets a
        // value instead of a NullPointerException.
        instance = this
        XLog.init(LogLevel.ALL)
        ActivityTracker.register(this)
        CityDataManager.initialize()
        TCAgent.init(this)
        Router.init()
        PushManager.getInstance().initialize(this, BlPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService::class.java)
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(NetworkCallback())
    }

    /**
     * 网络连上或断开时在主线程通知NetworkStateDispatcher的监听者
     */
    private class NetworkCallback : ConnectivityManager.NetworkCallback() {

        /**
         * ConnectivityManager calls these methods on its own thread, so each change is posted to
         * the main looper.
         */
        private val handler = Handler(Looper.getMainLooper())

        override fun onAvailable(network: Network) {
            handler.post { NetworkStateDispatcher.notifyStateChanged(true) }
        }

        override fun onLost(network: Network) {
            handler.post { NetworkStateDispatcher.notifyStateChanged(false) }
        }
    }

    companion object {

        private var instance: BLApplication? = null

        @JvmStatic
        fun getInstance(): BLApplication? = instance

        /**
         * Without the rename, this getter and getAppContext() below would both compile to
         * getAppContext() and clash on the JVM.
         */
        @get:JvmName("appContextProperty")
        val appContext: Context?
            get() = instance?.applicationContext

        fun getAppContext(): Context? = appContext

        /**
         * The !! throws NullPointerException when this is called before onCreate has stored the
         * instance.
         */
        @JvmStatic
        fun getContext(): Context = appContext!!

        @JvmStatic
        fun getCtx(): Context = getContext()
    }
}
