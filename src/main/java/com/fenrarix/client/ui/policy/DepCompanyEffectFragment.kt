package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.CompanyEffect
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.CompanyEffectAdapter
import com.fenrarix.client.ui.presenter.CompanyEffectContract
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 部委企业影响：受影响企业图，点选企业后列出该企业的新闻
 */
class DepCompanyEffectFragment : BaseFragment<CompanyEffectContract.CompanyEffectPresenter, CompanyEffectContract.CompanyEffectView>(),
        CompanyEffectContract.CompanyEffectView, CompanyEffectAdapter.CompanyEffectCallback {

    private val depId by lazy { arguments!!.getString("dep_id")!!.toInt() }
    private val adapter by lazy { CompanyEffectAdapter(activity!!) }

    override fun createPresenter() = CompanyEffectContract.CompanyEffectPresenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        presenter.getCompanyEffect(depId, adapter)
        presenter.getNewestPolicy(1, null, depId)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetCompanyEffect(list: List<CompanyEffect>?) {
        adapter.companyEffects = list
        adapter.webHolder?.webView?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onCompanyChanged(companyId: Int?) {
        presenter.getNewestPolicy(1, companyId, depId)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
