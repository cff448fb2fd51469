/*
 * Shows a paged list of policy documents for one industry id, filtered by a department picked in
 * the adapter's header. On lazy load the presenter is asked for departments. showGovDis fills the
 * header, selects the first department and calls reloadFirstPage, which requests page 1. Each
 * response lands in showRelatedData, which clears on page 1, toggles the empty view, advances page
 * and appends. Load-more, pull-to-refresh and department picks all feed this same path.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.Dis
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.DepReportAdapter
import com.fenrarix.client.ui.adapter.DepReportAdapter.DepReportCallback
import com.fenrarix.client.ui.adapter.visible
import com.fenrarix.client.ui.presenter.GovDisContract.GovDisPresenter
import com.fenrarix.client.ui.presenter.GovDisContract.GovDisView
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_policy_dist_dep.*

/**
 * 政策议题页-政策发文部门
 **/
class PolicyDistDepFragment : LazyLoadFragment<GovDisPresenter, GovDisView>(), GovDisView {
    override fun getLayoutId(): Int = R.layout.fragment_policy_dist_dep
    companion object {
        /**
         * Stores the industry id under "ind_id", which indId reads back from the arguments.
         */
        fun newInstance(indId: Int): PolicyDistDepFragment {
            val fragment = PolicyDistDepFragment()
            val bundle = Bundle()
            bundle.putInt("ind_id", indId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Next page to request: reloadFirstPage resets it to 1 and only showRelatedData advances it.
    var page = 1
        private set
    internal lateinit var adapter: DepReportAdapter
    private var loaded = false

    // Null until showGovDis or a header pick sets it; passed as the filter to every loadPolicies
    // call.
    internal var selectedGovId: Int? = null

    private val indId: Int by lazy { arguments.getInt("ind_id") }

    override fun createPresenter(): GovDisPresenter {
        return GovDisPresenter(this)
    }

    override fun initViews() {
        setupViews()
    }

    private fun setupViews() {
        adapter = DepReportAdapter(activity)
        adapter.setShowHeader(false)
        adapter.setListener(object : DepReportCallback {
            override fun onDepSelected(govId: Int?) {
                // A new department restarts the list from page 1 with the new filter.
                selectedGovId = govId
                reloadFirstPage()
            }

            override fun onRouteClick(route: String) {
                Router.build(route)
                        .navigate(this@PolicyDistDepFragment)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(activity)

        lmrv.adapter = adapter

        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Blocks duplicate requests: after page 2 is requested, lastRequestPage is 2, so
                // further scroll callbacks before the reply are skipped.
                if (page != lmrv.lastRequestPage) {
                    presenter.loadPolicies(page, indId, selectedGovId)
                    lmrv.lastRequestPage = page
                }
            }
        })

        srl.setOnRefreshListener {
            reloadFirstPage()
        }
    }

    override fun lazyLoad() {
        // Departments load once per view; after showGovDis sets loaded, later lazy loads skip the
        // request until onDestroyView clears it.
        if (!loaded) {
            presenter.loadGovDis(indId, adapter)
        }
    }

    private fun reloadFirstPage() {
        page = 1
        adapter.showLoading()
        // Without this reset, the guard in onLoadMore could skip the first load-more after a
        // refresh.
        lmrv?.resetLastRequestPage()
        presenter.loadPolicies(page, indId, selectedGovId)
    }

    override fun showRelatedData(policies: List<DataBean>) {
        // page is still 1 for a first-page response, because the increment comes later.
        if (page == 1) {
            adapter.items?.clear()
            srl?.finishRefresh()
        }
        if (page == 1 && policies.isEmpty()) {
            srl?.visible = false
            emptyView?.visible = true
        } else {
            srl?.visible = true
            emptyView?.visible = false
        }
        page++
        adapter.addItems(policies)
        // An empty page marks the end of the list, yet page still advances.
        if (policies.isEmpty()) {
            adapter.showNoMore()
        }
    }

    override fun showGovDis(govDis: List<Dis.GovDis>?) {
        loaded = true
        adapter.setShowHeader(true)
        adapter.govs.clear()
        // Expects a non-null, non-empty list: null throws here, and an empty list throws at
        // first().
        adapter.govs.addAll(govDis!!)
        // the first department is selected by default
        selectedGovId = govDis.first().govId
        reloadFirstPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }
}
