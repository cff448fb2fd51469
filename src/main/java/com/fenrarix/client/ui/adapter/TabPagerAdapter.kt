/*
 * Backs a view pager with parallel lists of fragments and tab labels, filled by setData. Position
 * i pairs fragments[i] with tabs[i], and indexOfLabel finds a tab's position by label id,
 * returning -1 when none matches.
 */
package com.fenrarix.client.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.zchu.labelselection.Label

class TabPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabs: MutableList<Label> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // Using the fragment's hash code as the item id means a different fragment instance set by
        // setData usually gets a different id.
        return fragments[position].hashCode().toLong()
    }

    override fun getCount(): Int {
        // The count comes from tabs, so setData must receive lists of equal size.
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].name
    }

    fun setData(fragments: List<Fragment>, tabs: List<Label>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        this.tabs.clear()
        this.tabs.addAll(tabs)
    }

    fun indexOfLabel(label: Label): Int {
        for ((index, item) in tabs.withIndex()) {
            if (item.id == label.id) {
                return index
            }
        }
        return -1
    }

}
