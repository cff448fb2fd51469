package com.fenrarix.client

import android.app.Application
import android.content.Context
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.ActivityTracker
import com.fenrarix.client.util.CityDataManager
import com.tendcloud.tenddata.TCAgent

/**
 * 应用入口：保存自身供各处取Context，初始化日志、启动统计、配置路由并注册生命周期监听
 */
class BLApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        XLog.init(LogLevel.ALL)
        ActivityTracker.register(this)
        CityDataManager.initialize()
        TCAgent.init(this)
        Router.init()
    }

    companion object {

        private var instance: BLApplication? = null

        @JvmStatic
        fun getInstance(): BLApplication? = instance

        @get:JvmName("appContextProperty")
        val appContext: Context?
            get() = instance?.applicationContext

        fun getAppContext(): Context? = appContext

        @JvmStatic
        fun getContext(): Context = appContext!!

        @JvmStatic
        fun getCtx(): Context = getContext()
    }
}
