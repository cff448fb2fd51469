/*
 * Department report tile keyed by "dep_id". load requests the policy trend for the adapter and the
 * first page of newest policies with no emotion. Choosing an emotion in the adapter reloads page 1
 * for it. Unlike the other tiles, the report id comes before the filter in getNewestPolicy.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepPolicyTrend
import com.fenrarix.client.ui.adapter.DepPolicyTrendAdapter
import com.fenrarix.client.ui.presenter.DepPolicyTrendContract

/**
 * 部委政策走势：按情感的走势图，点选情感后列出该情感的最新政策
 */
class DepTrendFragment : ReportTileFragment<DepPolicyTrendContract.PolicyTrendPresenter, DepPolicyTrendContract.PolicyTrendView>("dep_id"),
        DepPolicyTrendContract.PolicyTrendView, DepPolicyTrendAdapter.CallBack {

    override val adapter by lazy { DepPolicyTrendAdapter(activity!!) }

    override fun createPresenter() = DepPolicyTrendContract.PolicyTrendPresenter(this)

    override fun load() {
        presenter.getPolicyTrend(reportId, adapter)
        presenter.getNewestPolicy(1, reportId, null)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetPolicyTrend(trend: DepPolicyTrend?) {
        adapter.setDepTrend(trend)
        // If the holder or its web view does not exist yet, the ?. chain sends nothing.
        adapter.getHolder()?.getWebView()?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        showList(list)
    }

    override fun onEmotionChanged(emotion: Int?) {
        // A null emotion repeats the first, unfiltered request made in load.
        presenter.getNewestPolicy(1, reportId, emotion)
    }
}
