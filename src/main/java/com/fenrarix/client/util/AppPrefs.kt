/*
 * Stores strings in one private SharedPreferences file through a private get and put pair. Each
 * public save and get pair owns one key. Only getHistory turns a missing value into an empty
 * string; the other getters return null.
 */
package com.fenrarix.client.util

import android.content.Context
import com.fenrarix.client.BLApplication

/**
 * 本地偏好存储：搜索历史、启动配置、关注列表和选中的标签（JSON字符串）
 */
object AppPrefs {

    val instance: AppPrefs
        get() = this

    /**
     * Looked up from the application context on each access instead of being cached.
     */
    private val prefs
        get() = BLApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    private fun get(key: String): String? = prefs.getString(key, null)

    /**
     * apply returns before the disk write finishes; the new value is still visible to later reads
     * through prefs.
     */
    private fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun saveHistory(history: String) = put("history", history)

    fun getHistory(): String = get("history") ?: ""

    fun saveConfig(config: String) = put("config", config)

    fun getConfig(): String? = get("config")

    fun saveAttentionList(list: String) = put("attention_list", list)

    fun getAttentionList(): String? = get("attention_list")

    fun saveSelect(select: String) = put("select", select)

    fun getSelect(): String? = get("select")
}
