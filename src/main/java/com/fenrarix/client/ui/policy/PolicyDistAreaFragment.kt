/*
 * Lists policies for the industry id passed in as "ind_id", filtered by an area chosen in the
 * adapter's header. lazyLoad fetches the areas once per view. showAreaDis fills the header, picks
 * the first area as the default and calls reload, which clears the items and marker and asks for
 * page 1. Each showRelatedData response advances page, and load-more asks for the current page
 * with the current area. Pull-to-refresh and choosing an area both restart from page 1.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.Dis
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.AreaReportAdapter
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.visible
import com.fenrarix.client.ui.presenter.AreaDisContract
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_policy_dist_area.*

class PolicyDistAreaFragment : LazyLoadFragment<AreaDisContract.AreaDisPresenter, AreaDisContract.AreaDisView>(), AreaDisContract.AreaDisView {

    // Null means no area filter. It is set from the header selection or by showAreaDis.
    var selectedAreaId: Int? = null

    // Read on first use, so newInstance must have set the arguments before then.
    private val indId by lazy { arguments.getInt("ind_id") }

    lateinit var adapter: AreaReportAdapter

    private var areasLoaded = false

    var page = 1
        private set

    override fun createPresenter() = AreaDisContract.AreaDisPresenter(this)

    override fun getLayoutId() = R.layout.fragment_policy_dist_area

    companion object {
        fun newInstance(indId: Int): PolicyDistAreaFragment {
            val fragment = PolicyDistAreaFragment()
            val bundle = Bundle()
            bundle.putInt("ind_id", indId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = AreaReportAdapter(activity)
        adapter.showHeader = false
        adapter.setListener(object : AreaReportAdapter.AreaReportCallback, BaseEffectAdapter.EffectCallback {
            override fun onRouteClick(url: String) {
                Router.navigate(url).go(this@PolicyDistAreaFragment)
            }

            // A new area restarts paging from page 1, so items from the old filter are not mixed
            // with new ones.
            override fun onAreaSelected(areaId: Int?) {
                selectedAreaId = areaId
                reload()
            }
        })
        lmrv.layoutManager = LinearLayoutManager(activity)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Skips the call when the current page was already requested, so repeated scroll
                // callbacks do not send duplicate requests.
                if (page == lmrv.lastRequestPage) return
                presenter.loadPolicies(page, indId, selectedAreaId)
                lmrv.lastRequestPage = page
            }
        })
        srl.setOnRefreshListener {
            reload()
        }
    }

    override fun lazyLoad() {
        // Areas are fetched once per view. Later lazyLoad calls do nothing, because showAreaDis
        // starts the policy load itself.
        if (!areasLoaded) {
            presenter.loadAreaDis(indId, adapter)
        }
    }

    // The items are cleared before the request so the old results disappear at once. Clearing the
    // marker keeps the next load-more from being blocked.
    private fun reload() {
        page = 1
        adapter.resetItems()
        lmrv.resetLastRequestPage()
        presenter.loadPolicies(page, indId, selectedAreaId)
    }

    // finishRefresh on page 1 ends the pull-to-refresh animation. An empty page 1 swaps in
    // emptyView, while an empty later page, say page 3, keeps the list and calls showNoMore.
    override fun showRelatedData(policies: List<DataBean>) {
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
        // Raised even when the response is empty.
        page++
        adapter.addItems(policies)
        if (policies.isEmpty()) adapter.showNoMore()
    }

    // A null list makes the !! below throw.
    override fun showAreaDis(areaDis: List<Dis.AreaDis>?) {
        areasLoaded = true
        adapter.showHeader = true
        adapter.areas.clear()
        adapter.areas.addAll(areaDis!!)
        // The first area becomes the default filter. An empty area list leaves it null, so the
        // policies of every area load.
        selectedAreaId = areaDis.firstOrNull()?.areaId
        reload()
    }

    // Cleared so a recreated view loads the areas again on its next lazyLoad.
    override fun onDestroyView() {
        super.onDestroyView()
        areasLoaded = false
    }
}
