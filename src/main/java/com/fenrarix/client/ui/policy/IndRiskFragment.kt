/*
 * Industry risk page built on ReportTileFragment. load asks the presenter for the risk trend
 * header and the first page of newest news, and the two callbacks below take the answers: one puts
 * the trend on the shared header adapter, the other replaces the list.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.RiskTrend
import com.fenrarix.client.ui.adapter.RiskTrendHeaderAdapter
import com.fenrarix.client.ui.presenter.RiskTrendContract

/**
 * 行业风险预警：风险走势图和重要新闻
 */
class IndRiskFragment : ReportTileFragment<RiskTrendContract.Presenter, RiskTrendContract.RiskTrendView>("ind_id"), RiskTrendContract.RiskTrendView {

    override val adapter by lazy { RiskTrendHeaderAdapter(activity!!) }

    override fun createPresenter() = RiskTrendContract.Presenter(this)

    override fun load() {
        presenter.loadRiskTrend(reportId, adapter)
        presenter.loadNewestNews(1, reportId)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetRiskTrend(data: RiskTrend?) {
        adapter.riskTrend = data
        // The ?. chain makes this do nothing while no holder, web view or callback is bound;
        // riskTrend has already been stored on the adapter in that case.
        adapter.holder?.webView?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestNews(data: List<DataBean>) {
        showList(data)
    }
}
