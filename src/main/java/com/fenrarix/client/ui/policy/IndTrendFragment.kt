package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyTrend
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.PolicyStatusAdapter
import com.fenrarix.client.ui.presenter.PolicyTrendContract
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 行业政策态势：态势图、解读和最新政策
 */
class IndTrendFragment : BaseFragment<PolicyTrendContract.PolicyTrendPresenter, PolicyTrendContract.PolicyTrendView>(),
        PolicyTrendContract.PolicyTrendView, BaseEffectAdapter.EffectCallback {

    private val indId by lazy { arguments!!.getString("ind_id")!!.toInt() }
    private val adapter by lazy { PolicyStatusAdapter(activity!!) }

    override fun createPresenter() = PolicyTrendContract.PolicyTrendPresenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        presenter.loadPolicyTrend(indId, adapter)
        presenter.loadNewestPolicy(1, indId)
    }

    /**
     * 数据到达后重绑表头，页面重新加载后取新数据
     */
    override fun onGetPolicyTrend(trend: PolicyTrend?) {
        adapter.trend = trend
        adapter.notifyItemChanged(0)
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
