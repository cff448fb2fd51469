/*
 * Industry policy trend page on ReportTileFragment. load requests the trend header and the first
 * page of newest policy. The trend callback stores the trend on the adapter and redraws its first
 * row, and the policy callback replaces the list.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyTrend
import com.fenrarix.client.ui.adapter.PolicyStatusAdapter
import com.fenrarix.client.ui.presenter.PolicyTrendContract

/**
 * 行业政策态势：态势图、解读和最新政策
 */
class IndTrendFragment : ReportTileFragment<PolicyTrendContract.PolicyTrendPresenter, PolicyTrendContract.PolicyTrendView>("ind_id"),
        PolicyTrendContract.PolicyTrendView {

    override val adapter by lazy { PolicyStatusAdapter(activity!!) }

    override fun createPresenter() = PolicyTrendContract.PolicyTrendPresenter(this)

    override fun load() {
        presenter.loadPolicyTrend(reportId, adapter)
        presenter.loadNewestPolicy(1, reportId)
    }

    /**
     * 数据到达后重绑表头，页面重新加载后取新数据
     */
    override fun onGetPolicyTrend(trend: PolicyTrend?) {
        adapter.trend = trend
        // Only position 0, the header row, is rebound; the policy rows below it are left as they
        // are.
        adapter.notifyItemChanged(0)
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        showList(list)
    }
}
