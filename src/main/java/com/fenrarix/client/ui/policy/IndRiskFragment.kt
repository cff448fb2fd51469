package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.RiskTrend
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.RiskTrendHeaderAdapter
import com.fenrarix.client.ui.presenter.RiskTrendContract
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 行业风险预警：风险走势图和重要新闻
 */
class IndRiskFragment : BaseFragment<RiskTrendContract.Presenter, RiskTrendContract.View2>(), RiskTrendContract.View2, BaseEffectAdapter.EffectCallback {

    private val indId by lazy { arguments!!.getString("ind_id")!!.toInt() }
    private val adapter by lazy { RiskTrendHeaderAdapter(activity!!) }

    override fun createPresenter() = RiskTrendContract.Presenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        presenter.loadRiskTrend(indId, adapter)
        presenter.loadNewestNews(1, indId)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetRiskTrend(data: RiskTrend?) {
        adapter.riskTrend = data
        adapter.holder?.webView?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestNews(data: List<DataBean>) {
        adapter.resetItems()
        adapter.addItems(data)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
