/*
 * Resolves the API base URL: the system property, when set, overrides the string resource.
 */
package com.fenrarix.client.util

import com.fenrarix.client.BLApplication
import com.fenrarix.client.R

/**
 * 接口地址配置：系统属性 api.baseUrl 优先，否则取 res/values/settings.xml 中的 api_base_url
 */
object LogConfig {

    @JvmStatic
    fun getInstance() = this

    fun getBaseUrl(): String = System.getProperty("api.baseUrl") ?: BLApplication.getContext().getString(R.string.api_base_url)
}
