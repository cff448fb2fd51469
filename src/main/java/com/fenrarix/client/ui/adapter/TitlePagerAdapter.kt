/*
 * Serves a fixed set of fragments and their page titles to a view pager.
 */
package com.fenrarix.client.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TitlePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Both lists must be set before the pager asks for pages, and titles needs an entry for every
     * fragment position.
     */
    var fragments: MutableList<Fragment>? = null
    var titles: MutableList<String>? = null

    override fun getItem(position: Int): Fragment {
        return fragments!!.get(position)
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles!!.get(position)
    }
}
