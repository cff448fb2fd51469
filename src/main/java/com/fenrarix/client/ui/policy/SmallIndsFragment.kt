/*
 * Lists the small industries under one big industry. newInstance stores the big industry id in the
 * arguments, and lazyLoad requests that industry's list with it. onGetSmallInds attaches the list
 * and toggles the empty view.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.SmallInd
import com.fenrarix.client.ui.adapter.SmallIndAdapter
import com.fenrarix.client.ui.adapter.isVisible
import com.fenrarix.client.ui.presenter.SmallIndContract
import kotlinx.android.synthetic.main.fragment_report_ind_item.*

/**
 * 一个大行业下的小行业
 */
class SmallIndsFragment : LazyLoadFragment<SmallIndContract.SmallIndPresenter, SmallIndContract.SmallIndView>(), SmallIndContract.SmallIndView {

    companion object {
        /**
         * The id is stored as an Int under "ind_id" and read back with getInt in lazyLoad, so both
         * the key and the type must match there.
         */
        fun newInstance(indId: Int) = SmallIndsFragment().apply { arguments = Bundle().apply { putInt("ind_id", indId) } }
    }

    override fun createPresenter() = SmallIndContract.SmallIndPresenter(this)

    override fun getLayoutId() = R.layout.fragment_report_ind_item

    override fun initViews() {
        // Only the layout manager is set here; the adapter is attached when data arrives.
        rv_content.layoutManager = LinearLayoutManager(activity)
    }

    override fun lazyLoad() {
        presenter.loadSmallInds(arguments!!.getInt("ind_id"))
    }

    override fun onGetSmallInds(list: List<SmallInd>) {
        if (!isViewAvailable()) return
        // An empty list shows the empty view, and an empty adapter is still set below.
        emptyView.isVisible = list.isEmpty()
        rv_content.adapter = SmallIndAdapter(list)
    }
}
