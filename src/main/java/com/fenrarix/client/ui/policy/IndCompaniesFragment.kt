/*
 * Industry report tile keyed by "ind_id". load requests the hot companies for the adapter and the
 * first page of newest news with no company. Choosing a company in the adapter reloads page 1 of
 * news for it, and the news is shown through showList.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.HotCompany
import com.fenrarix.client.ui.adapter.HotCompanyAdapter
import com.fenrarix.client.ui.presenter.HotCompanyContract

/**
 * 行业热点企业：企业图，点选企业后列出该企业的新闻
 */
class IndCompaniesFragment : ReportTileFragment<HotCompanyContract.Presenter, HotCompanyContract.HotCompanyView>("ind_id"), HotCompanyContract.HotCompanyView, HotCompanyAdapter.CallBack {

    override val adapter by lazy { HotCompanyAdapter(activity!!) }

    override fun createPresenter() = HotCompanyContract.Presenter(this)

    override fun load() {
        presenter.loadHotCompanies(reportId, adapter)
        presenter.loadNewestNews(1, reportId, null)
    }

    /**
     * 数据到达时页面可能已就绪，按就绪时的方式再送一次
     */
    override fun onGetHotCompany(hotCompanies: List<HotCompany>?) {
        // The old companies are cleared first, so a null result leaves the list empty.
        adapter.companies.clear()
        hotCompanies?.let { adapter.companies.addAll(it) }
        // If the header holder or its web view does not exist yet, the ?. chain sends nothing.
        adapter.headerHolder?.webView?.callback?.onUrlOpen("bltb://action/ready")
    }

    override fun onGetNewestNews(news: List<DataBean>) {
        showList(news)
    }

    override fun onCompanyChanged(companyId: Int?) {
        // A null id repeats the first, unfiltered request made in load.
        presenter.loadNewestNews(1, reportId, companyId)
    }
}
