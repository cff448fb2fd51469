/*
 * Reads app_key from resources on every access through BLApplication.getContext(), so reading it
 * before onCreate throws.
 */
package com.fenrarix.client.storage

import com.fenrarix.client.BLApplication
import com.fenrarix.client.R

/**
 * 应用的签名密钥（res/values/settings.xml 中的 app_key）
 */
object AppKeys {
    val appKey: String
        get() = BLApplication.getContext().getString(R.string.app_key)
}
