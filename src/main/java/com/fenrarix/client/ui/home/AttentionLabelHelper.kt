/*
 * Keeps the user's selected labels as one JSON string in AppPrefs and builds them from attention
 * industries when none are stored. Readers parse that string into a list. Writers serialise the
 * whole list back and then call notifyRefresh, which sets HomeFragment.firstLoad. mergeLabels is
 * the seeding path: it keeps the cached selection if there is one, and otherwise derives a
 * selection and saves it.
 */
package com.fenrarix.client.ui.home

import com.alibaba.fastjson.JSON
import com.fenrarix.client.bean.AttentionIndustryBean
import com.fenrarix.client.ui.policy.HomeFragment
import com.fenrarix.client.util.AppPrefs
import com.zchu.labelselection.Label

object AttentionLabelHelper {

    fun loadCachedIndustries(): List<AttentionIndustryBean> {
        // A null parse result becomes an empty list, so callers never receive null.
        return JSON.parseArray(AppPrefs.getAttentionList(), AttentionIndustryBean::class.java) ?: arrayListOf()
    }

    fun loadCachedLabels(): List<Label> {
        return JSON.parseArray(AppPrefs.getSelect(), Label::class.java) ?: arrayListOf()
    }

    fun defaultLabels(): List<Label> = arrayListOf(Label(-1L, "政策"))

    fun mergeLabels(canAttentionList: List<AttentionIndustryBean>, selectList: List<Label>): ArrayList<Label> {
        return resolveLabels(canAttentionList, selectList)
    }

    /**
     * The cache wins whenever it is non-empty, and remote is only read when the cache is empty.
     * Example: an empty cache and remote [(3, attended), (5, not attended)] give [Label(3)], and
     * that list is also saved.
     */
    private fun resolveLabels(remote: List<AttentionIndustryBean>, cached: List<Label>): ArrayList<Label> {
        return if (cached.isEmpty()) {
            val result = toLabels(remote)
            AppPrefs.saveSelect(JSON.toJSONString(result))
            result
        } else {
            ArrayList(cached)
        }
    }

    private fun toLabels(src: List<AttentionIndustryBean>): ArrayList<Label> {
        return src.filter { it.isAtt }
            .map { Label(it.indId.toLong(), it.indName) }
            .toCollection(ArrayList())
    }

    /**
     * Reads the stored list, appends to it and rewrites it whole. It does not check for a label
     * with the same id, so repeats are kept.
     */
    fun addLabel(label: Label) {
        val labels = JSON.parseArray(AppPrefs.getSelect(), Label::class.java) ?: arrayListOf()
        labels.add(label)
        AppPrefs.saveSelect(JSON.toJSONString(labels))
        notifyRefresh()
    }

    fun removeLabel(label: Label) {
        val labels = JSON.parseArray(AppPrefs.getSelect(), Label::class.java) ?: arrayListOf()
        // Drops every stored label whose id matches, not only the first one.
        val filtered = labels.filter { it.id != label.id }
        AppPrefs.saveSelect(JSON.toJSONString(filtered))
        notifyRefresh()
    }

    fun saveSelectedLabels(selectedLabels: List<Label>) {
        saveLabels(selectedLabels, notify = true)
    }

    /**
     * With notify false the selection is stored without setting the refresh flag.
     */
    fun saveLabels(selectedLabels: List<Label>, notify: Boolean) {
        AppPrefs.saveSelect(JSON.toJSONString(selectedLabels))
        if (notify) {
            notifyRefresh()
        }
    }

    fun notifyRefresh() {
        HomeFragment.firstLoad = true
    }
}
