/*
 * Department report tile keyed by "dep_id". load asks for the company-effect data, which feeds the
 * adapter, and the first page of newest policies with no company. Choosing a company in the
 * adapter calls onCompanyChanged, which reloads page 1 for that company id. Both lists are shown
 * through showList.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.CompanyEffect
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.adapter.CompanyEffectAdapter
import com.fenrarix.client.ui.presenter.CompanyEffectContract

/**
 * 部委企业影响：受影响企业图，点选企业后列出该企业的新闻
 */
class DepCompanyEffectFragment : ReportTileFragment<CompanyEffectContract.CompanyEffectPresenter, CompanyEffectContract.CompanyEffectView>("dep_id"),
        CompanyEffectContract.CompanyEffectView, CompanyEffectAdapter.CompanyEffectCallback {

    /**
     * Created on first use and needs the fragment to be attached to an activity.
     */
    override val adapter by lazy { CompanyEffectAdapter(activity!!) }

    override fun createPresenter() = CompanyEffectContract.CompanyEffectPresenter(this)

    override fun load() {
        presenter.getCompanyEffect(reportId, adapter)
        presenter.getNewestPolicy(1, null, reportId)
    }

    override fun onGetCompanyEffect(list: List<CompanyEffect>?) {
        // A null list is stored as is.
        adapter.companyEffects = list
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        showList(list)
    }

    override fun onCompanyChanged(companyId: Int?) {
        // A null id repeats the same request as the first load in load.
        presenter.getNewestPolicy(1, companyId, reportId)
    }
}
