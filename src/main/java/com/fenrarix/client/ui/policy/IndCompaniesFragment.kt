package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.HotCompany
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.HotCompanyAdapter
import com.fenrarix.client.ui.presenter.HotCompanyContract
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 行业热点企业：企业图，点选企业后列出该企业的新闻
 */
class IndCompaniesFragment : BaseFragment<HotCompanyContract.Presenter, HotCompanyContract.View2>(), HotCompanyContract.View2, HotCompanyAdapter.CallBack {

    private val indId by lazy { arguments!!.getString("ind_id")!!.toInt() }
    private val adapter by lazy { HotCompanyAdapter(activity!!) }

    override fun createPresenter() = HotCompanyContract.Presenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        presenter.loadHotCompanies(indId, adapter)
        presenter.loadNewestNews(1, indId, null)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetHotCompany(hotCompanies: List<HotCompany>?) {
        adapter.companies.clear()
        hotCompanies?.let { adapter.companies.addAll(it) }
        adapter.headerHolder?.webView?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestNews(news: List<DataBean>) {
        adapter.resetItems()
        adapter.addItems(news)
    }

    override fun onCompanyChanged(companyId: Int?) {
        presenter.loadNewestNews(1, indId, companyId)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
