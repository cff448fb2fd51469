/*
 * Plain Fragment with two tabs over a ViewPager: area distribution and issuing department for one
 * industry. Both pages are built with the industry id from the arguments.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrarix.client.R
import com.fenrarix.client.ui.adapter.TabPagerAdapter
import com.zchu.labelselection.Label
import kotlinx.android.synthetic.main.fragment_ind_sections.*

/**
 * 行业政策分布：地区分布和发文部门两个Tab
 */
class IndDisFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_ind_sections, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ind_id is a string argument parsed to an int; a missing or non-numeric value throws.
        val indId = arguments!!.getString("ind_id")!!.toInt()
        // Uses childFragmentManager so the two pages are nested inside this fragment.
        val adapter = TabPagerAdapter(childFragmentManager)
        // Pages and labels are matched by position: area at 0, department at 1.
        adapter.setData(listOf(PolicyDistAreaFragment.newInstance(indId), PolicyDistDepFragment.newInstance(indId)),
                listOf(Label(0, "地区分布"), Label(1, "发文部门")))
        vp_content.adapter = adapter
        // The tab strip follows the pager's pages.
        tl_indicator.setupWithViewPager(vp_content)
    }
}
