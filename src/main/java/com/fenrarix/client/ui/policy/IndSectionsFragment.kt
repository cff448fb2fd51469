/*
 * Sector tabs page. initViews asks the presenter for the big industries, and onGetBigInds builds
 * one SmallIndsFragment per industry and labels each tab with that industry's id and name. It then
 * attaches the pages to the pager and links the tab layout to it.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.R
import com.fenrarix.client.bean.BigInd
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.TabPagerAdapter
import com.fenrarix.client.ui.presenter.BigIndContract
import com.zchu.labelselection.Label
import kotlinx.android.synthetic.main.fragment_ind_sections.*

/**
 * 行业板块：每个大行业一个Tab，Tab下是它的小行业
 */
class IndSectionsFragment : BaseFragment<BigIndContract.BigIndPresenter, BigIndContract.BigIndView>(), BigIndContract.BigIndView {

    override fun createPresenter() = BigIndContract.BigIndPresenter(this)

    override fun getLayoutId() = R.layout.fragment_ind_sections

    override fun initViews() {
        presenter.loadBigInds()
    }

    override fun onGetBigInds(list: List<BigInd>) {
        // Drops an answer that arrives after the view is gone.
        if (!isViewAvailable()) return
        // childFragmentManager scopes the page fragments to this fragment instead of the activity.
        val adapter = TabPagerAdapter(childFragmentManager)
        // Both lists map the same list in the same order, so page i and tab i always describe the
        // same industry.
        adapter.setData(list.map { SmallIndsFragment.newInstance(it.indId) }, list.map { Label(it.indId, it.indName) })
        vp_content.adapter = adapter
        tl_indicator.setupWithViewPager(vp_content)
    }
}
