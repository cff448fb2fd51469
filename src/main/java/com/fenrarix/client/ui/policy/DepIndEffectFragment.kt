/*
 * Department report tile keyed by "dep_id". load requests the industry-effect data, which feeds
 * the adapter, and the first page of newest policies with no industry. Choosing an industry calls
 * onIndChanged, which reloads page 1 for that industry, and the lists appear through showList.
 */
package com.fenrarix.client.ui.policy

import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndEffect
import com.fenrarix.client.ui.adapter.IndEffectAdapter
import com.fenrarix.client.ui.presenter.IndEffectContract

/**
 * 部委行业影响：受影响行业图，点选行业后列出该部委对该行业的政策
 */
class DepIndEffectFragment : ReportTileFragment<IndEffectContract.IndEffectPresenter, IndEffectContract.IndEffectView>("dep_id"),
        IndEffectContract.IndEffectView, IndEffectAdapter.IndEffectCallback {

    /**
     * Created on first use and needs the fragment to be attached to an activity.
     */
    override val adapter by lazy { IndEffectAdapter(activity!!) }

    override fun createPresenter() = IndEffectContract.IndEffectPresenter(this)

    override fun load() {
        presenter.getIndEffect(reportId, adapter)
        presenter.getNewestPolicy(1, null, reportId)
    }

    override fun onGetIndEffect(effect: IndEffect?) {
        // A null effect is stored as is.
        adapter.indEffect = effect
    }

    override fun onGetNewestPolicy(list: List<DataBean>) {
        showList(list)
    }

    override fun onIndChanged(indId: Int?) {
        // A null id repeats the first, unfiltered request made in load.
        presenter.getNewestPolicy(1, indId, reportId)
    }
}
