/*
 * Single process-wide instance over the user_session preferences. The token is read from and
 * written to them on every access, and login state is derived from it each time.
 */
package com.fenrarix.client.storage

import android.content.Context
import android.os.Build
import com.fenrarix.client.BLApplication

/**
 * 登录会话：保存登录后得到的token，token不为空即为已登录
 */
class UserSession private constructor() {

    /**
     * A getter, so each access fetches the preferences through getContext() and requires the
     * application to be created.
     */
    private val prefs
        get() = BLApplication.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /**
     * Empty while logged out, so the Authorization header is sent empty rather than missing.
     */
    var token: String?
        get() = prefs.getString(KEY_TOKEN, "")
        set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    /**
     * Built once when the instance is created and then fixed for the process.
     */
    val userAgent: String = "blzk Android ${Build.VERSION.RELEASE}; ${Build.MODEL}"

    /**
     * Renamed because the property getter isLoggedIn() would clash with the function isLoggedIn()
     * below.
     */
    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean
        get() = !token.isNullOrEmpty()

    fun isLoggedIn(): Boolean = isLoggedIn

    companion object {
        private const val KEY_TOKEN = "token"

        /**
         * Renamed so this getter does not clash with getInstance() below.
         */
        @get:JvmName("instanceProperty")
        val instance: UserSession = UserSession()

        @JvmStatic
        fun getInstance(): UserSession = instance
    }
}
