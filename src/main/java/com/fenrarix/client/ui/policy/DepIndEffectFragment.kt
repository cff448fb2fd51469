package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndEffect
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.IndEffectAdapter
import com.fenrarix.client.ui.presenter.IndEffectContract
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 部委行业影响：受影响行业图，点选行业后列出该部委对该行业的政策
 */
class DepIndEffectFragment : BaseFragment<IndEffectContract.IndEffectPresenter, IndEffectContract.IndEffectView>(),
        IndEffectContract.IndEffectView, IndEffectAdapter.IndEffectCallback {

    private val depId by lazy { arguments!!.getString("dep_id")!!.toInt() }
    private val adapter by lazy { IndEffectAdapter(activity!!) }

    override fun createPresenter() = IndEffectContract.IndEffectPresenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        presenter.getIndEffect(depId, adapter)
        presenter.getNewestPolicy(1, null, depId)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetIndEffect(effect: IndEffect?) {
        adapter.indEffect = effect
        adapter.webHolder?.webView?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onIndChanged(indId: Int?) {
        presenter.getNewestPolicy(1, indId, depId)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
