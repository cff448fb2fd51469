/*
 * Stores search terms as one comma-joined string in AppPrefs, appending new terms and ignoring
 * duplicates.
 */
package com.fenrarix.client.util

/**
 * 搜索历史
 */
object SearchHistory {
    fun addHistory(str: String) {
        val list = getHistory().toMutableList()
        if(list.contains(str)) return
        list.add(str)
        // take(10) keeps the first ten terms, so once ten are stored a new term is not kept.
        AppPrefs.instance.saveHistory(list.take(10).joinToString(","))
    }

    fun getHistory(): List<String> {
        val str = AppPrefs.instance.getHistory()
        val strs = str.split(",").filter { it.isNotEmpty() }
        return strs
    }

    fun clearHistory() {
        AppPrefs.instance.saveHistory("")
    }
}
