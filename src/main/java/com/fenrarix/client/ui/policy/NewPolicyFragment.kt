/*
 * Shows a paged list of policies with an optional statistics header, loaded lazily through the
 * presenter. lazyLoad first fills the adapter with entries cached in OrmRepository, then reload
 * asks for page 1. showPolicyList handles each response: on page 1 it clears the list, saves the
 * data to the cache and starts a one-time SEVEN_DAY statistics fetch, and after every response it
 * advances page. Load-more scrolling asks for the current page, with lmrv.lastRequestPage blocking
 * repeats, and showError clears that marker so the page can be asked for again. Login state,
 * cached labels, network changes and an empty first page each decide whether the add_industry
 * prompt or the list is shown.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyStatisticsBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.adapter.PolicyAdapter
import com.fenrarix.client.ui.adapter.visible
import com.fenrarix.client.ui.home.AttentionLabelHelper
import com.fenrarix.client.ui.presenter.PolicyStatisticsContract
import com.fenrarix.client.util.NetworkStateDispatcher
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.util.onClick
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_new_policy.*

class NewPolicyFragment : LazyLoadFragment<PolicyStatisticsContract.PolicyStatisticsPresenter, PolicyStatisticsContract.PolicyStatisticsView>(), PolicyStatisticsContract.PolicyStatisticsView {

    lateinit var adapter: PolicyAdapter

    // Next page to request. It starts at 1, reload sets it back to 1, and showPolicyList adds one
    // after each response. Other classes can read it but only this class changes it.
    var page = 1
        private set

    // Set by showPolicyStatistics and cleared in onDestroyView, so a recreated view fetches the
    // statistics again.
    private var statsLoaded = false

    override fun createPresenter() = PolicyStatisticsContract.PolicyStatisticsPresenter(this)

    override fun getLayoutId() = R.layout.fragment_new_policy

    override fun initViews() {
        initRecyclerView()
        add_industry.onClick {
            Router.navigate("blzk://page/edit_concern?needLogin=1").go(activity)
        }
        // Registered for each view and removed in onDestroyView, so the listener never refers to a
        // destroyed view.
        NetworkStateDispatcher.addListener(networkListener)
        updateVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkStateDispatcher.removeListener(networkListener)
        statsLoaded = false
    }

    // When the network returns, the list is shown and the current value of page is requested, not
    // page 1. Losing the network hides the list and shows the prompt.
    private val networkListener = object : NetworkStateDispatcher.NetworkStateListener {
        override fun onStateChanged(isNetworkAvailable: Boolean) {
            add_industry.visible = !isNetworkAvailable
            lmrv.visible = isNetworkAvailable
            if (isNetworkAvailable) {
                presenter.loadPolicyList(page)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    // The list shows only when the user is logged in and at least one label is cached. For
    // example, a logged-in user with no labels sees the prompt instead.
    private fun updateVisibility() {
        val loggedIn = presenter.isLoggedIn()
        val empty = AttentionLabelHelper.loadCachedLabels().isEmpty()
        add_industry.visible = !loggedIn || empty
        lmrv.visible = loggedIn && !empty
    }

    private fun initRecyclerView() {
        adapter = PolicyAdapter(activity)
        adapter.showHeader = false
        adapter.setListener(object : PolicyAdapter.OnPolicyItemClickListener, BaseEffectAdapter.EffectCallback {
            override fun onRouteClick(url: String) {
                Router.navigate(url).go(activity)
            }

            // The progress dialog stays up until showPolicyStatistics dismisses it.
            override fun onDateRangeChanged(type: DayRange) {
                showProgressDialog()
                presenter.onItemClick(adapter, type)
            }

        })
        lmrv.layoutManager = LinearLayoutManager(activity)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Guards against repeated scroll callbacks asking for the same page twice. reload
                // sets the marker to page 1, which it requests itself.
                if (page == lmrv.lastRequestPage) return
                presenter.loadPolicyList(page)
                lmrv.lastRequestPage = page
            }
        })
    }

    // Setting the marker to 1 before the request stops a load-more callback from asking for page 1
    // a second time while the first request is pending.
    private fun reload() {
        page = 1
        lmrv.lastRequestPage = page
        presenter.loadPolicyList(page)
    }

    override fun lazyLoad() {
        // Show the cached policies until the first page arrives
        adapter.addItems(OrmRepository.instance.loadDataBeans().toMutableList())
        reload()
    }

    override fun showPolicyStatistics(type: DayRange, data: PolicyStatisticsBean) {
        dismissProgressDialog()
        statsLoaded = true
        adapter.showHeader = true
        adapter.statisticsMap[type] = data
        adapter.notifyDataSetChanged()
    }

    // Example: page 1 with 10 items clears the cached entries, saves the data, fetches statistics
    // if they are not loaded yet, shows the list, sets page to 2 and appends the 10 items. An
    // empty later page still raises page and calls showNoMore.
    override fun showPolicyList(data: List<DataBean>) {
        if (page == 1) {
            adapter.items?.clear()
            OrmRepository.instance.saveDataBeans(data)
            // Statistics are fetched once per view, with SEVEN_DAY as the default range, after the
            // first page arrives.
            if (!statsLoaded) {
                presenter.onItemClick(adapter, DayRange.SEVEN_DAY)
            }
        }
        // On page 1 this overrides the visibility set by updateVisibility: only an empty first
        // page brings back the prompt.
        if (page == 1) {
            val empty = data.isEmpty()
            add_industry.visible = empty
            lmrv.visible = !empty
        }
        // Raised even when data is empty.
        page++
        adapter.addItems(data.toMutableList())
        if (data.isEmpty()) adapter.showNoMore()
    }

    override fun showError(msg: String) {
        // The failed page was not shown, so the next load-more asks for it again.
        lmrv?.resetLastRequestPage()
    }

    companion object {
        fun newInstance() = NewPolicyFragment()
    }

}
