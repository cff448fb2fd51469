package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepPolicyTrend
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.DepPolicyTrendAdapter
import com.fenrarix.client.ui.presenter.PolicyTrendContract2
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 部委政策走势：按情感的走势图，点选情感后列出该情感的最新政策
 */
class DepTrendFragment : BaseFragment<PolicyTrendContract2.PolicyTrendPresenter, PolicyTrendContract2.PolicyTrendView>(),
        PolicyTrendContract2.PolicyTrendView, DepPolicyTrendAdapter.CallBack {

    private val depId by lazy { arguments!!.getString("dep_id")!!.toInt() }
    private val adapter by lazy { DepPolicyTrendAdapter(activity!!) }

    override fun createPresenter() = PolicyTrendContract2.PolicyTrendPresenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        presenter.getPolicyTrend(depId, adapter)
        presenter.getNewestPolicy(1, depId, null)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetPolicyTrend(trend: DepPolicyTrend?) {
        adapter.setDepTrend(trend)
        adapter.getHolder()?.getWebView()?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onEmotionChanged(emotion: Int?) {
        presenter.getNewestPolicy(1, depId, emotion)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
