/*
 * Shows a paged list of items for one industry id, with a cached first page, pull-to-refresh,
 * load-more, and a statistics header that can switch between day ranges. lazyLoad first fills the
 * adapter from the local repository for this id, then asks the presenter for page 1.
 * showIndustryList replaces the items and the cache on page 1, and asks once for seven-day
 * statistics. Later pages are appended. lazyLoad reads adapter and indId, which initViews assigns
 * from the arguments that newInstance stores.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndustryStatisticsBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.adapter.IndustryAdapter
import com.fenrarix.client.ui.adapter.visible
import com.fenrarix.client.ui.presenter.IndustryStatisticsContract
import com.fenrarix.client.util.ExtrasHelper
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.util.TypeReference
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_new_risk.*

class IndustryRiskFragment : LazyLoadFragment<IndustryStatisticsContract.IndustryStatisticsPresenter, IndustryStatisticsContract.IndustryStatisticsView>(), IndustryStatisticsContract.IndustryStatisticsView {
    override fun createPresenter(): IndustryStatisticsContract.IndustryStatisticsPresenter = IndustryStatisticsContract.IndustryStatisticsPresenter(this)

    // Becomes true after the first statistics response, so a refresh of page 1 does not request
    // the seven-day range again; onDestroyView clears it for the next view's adapter.
    private var hasStatistics = false

    lateinit var adapter: IndustryAdapter
    // Next page to request; starts at 1 and is incremented after every list response, including an
    // empty one.
    var page = 1
    // Must hold a numeric string, because every repository and presenter call passes it through
    // toInt.
    lateinit var indId: String
    override fun lazyLoad() {
        // Cached items for this id are shown at once, before the network page 1 arrives and
        // replaces them.
        OrmRepository.instance.loadDataBeansOfType(indId.toInt()).toMutableList()
                .let { adapter.addItems(it) }
        loadFirstPage()
    }

    override fun getLayoutId(): Int = R.layout.fragment_new_risk

    override fun initViews() {
        val paramsBundle = ExtrasHelper.from(arguments)
        // A missing argument falls back to an empty string.
        indId = paramsBundle["param_ind_id", StringParamHolder(String::class.java).resolveType()] ?: ""
        adapter = IndustryAdapter(activity)
        // The header stays hidden until the first statistics arrive in showIndustryStatistics.
        adapter.showHeader = false
        adapter.effectCallback = object : IndustryAdapter.OnIndItemClickListener {
            override fun onRouteClick(route: String) {
                Router.build(route).navigate(activity)
            }

            override fun onDateRangeChanged(type: DayRange) {
                // The dialog is dismissed when the statistics for the chosen range arrive.
                showProgressDialog()
                presenter.onItemClick(adapter, type, indId.toInt())
            }
        }
        lmrv.run {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = this@IndustryRiskFragment.adapter
        }

        lmrv.mLoadMoreListener = object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Blocks a second request for the same page while one is pending. For example,
                // after page 3 is requested, lastRequestPage is 3, so repeated scrolls do nothing
                // until the response moves page to 4.
                if (page == lmrv.lastRequestPage)
                    return
                presenter.loadIndustryList(page, indId)
                lmrv.lastRequestPage = page
            }
        }

        srl.setOnRefreshListener { loadFirstPage() }
    }

    private fun loadFirstPage() {
        page = 1
        adapter.showLoading()
        // Clears the load-more guard so that page 2 can be requested after a refresh.
        lmrv.resetLastRequestPage()
        presenter.loadIndustryList(page, indId)
    }

    companion object {

        fun newInstance(indId: String) = IndustryRiskFragment().apply {
            arguments = ExtrasHelper.from(null).put("param_ind_id", indId).toBundle()
        }
    }

    override fun showIndustryStatistics(type: DayRange, data: IndustryStatisticsBean) {
        dismissProgressDialog()
        hasStatistics = true
        adapter.showHeader = true
        // Each DayRange keeps its own entry, and a new response replaces the earlier one for that
        // range.
        adapter.statisticsMap.put(type, data)
        adapter.notifyDataSetChanged()
    }

    override fun showIndustryList(data: List<DataBean>) {
        // A page 1 response comes from the first load or a refresh, so it replaces the list and
        // the cache and ends the refresh animation.
        if (page == 1) {
            adapter?.items?.clear()
            srl?.finishRefresh()

            OrmRepository.instance.saveDataBeansOfType(data, indId.toInt())

            if (!hasStatistics)
                presenter.onItemClick(adapter, DayRange.SEVEN_DAY, indId.toInt())

        }
        // The empty view appears only when page 1 is empty. An empty later page keeps the list
        // visible and marks the end.
        if (page == 1 && data.isEmpty()) {
            srl?.visible(false)
            emptyView?.visible(true)
        } else {
            srl?.visible(true)
            emptyView?.visible(false)
        }

        page++
        adapter?.addItems(data)
        if (data.isEmpty()) {
            adapter?.showNoMore()
        }

    }

    override fun showError(msg: String) {
        // The failed page was not shown, so the next load-more asks for it again.
        lmrv?.resetLastRequestPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets a fresh adapter, so statistics are requested again after its first
        // page.
        hasStatistics = false
    }

    //解析类型需要的内部类
    internal class StringParamHolder(clazz: Class<String>) : TypeReference<String>(clazz)
}
