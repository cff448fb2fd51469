/*
 * Serves a list of fragments and their tab titles to a pager, looking each one up by index.
 */
package com.fenrarix.client.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ReportPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragments: List<Fragment>? = null
    private var titles: List<String>? = null

    fun getFragments(): List<Fragment>? {
        return fragments
    }

    fun setFragments(fragments: List<Fragment>?) {
        this.fragments = fragments
    }

    fun setTitles(titles: List<String>?) {
        this.titles = titles
    }


    /**
     * setFragments must run before the pager asks for items or the count, and titles needs an
     * entry for every fragment index. Otherwise the !! or the index access throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles!![position]
    }

}
