/*
 * Shows search results for key in one of two modes chosen by type. With type 1 the filter bar is
 * hidden and a scan-file list is loaded once through ScanListPresenter. Any other type pages
 * results from SearchPresenter, filtered by sort, department, year and area. Each filter tab opens
 * a panel inside flFilter through toggleFilter. A choice in a panel stores the new value and calls
 * reload, which clears the list and asks for page 1 again; load skips a page that LoadMoreRV
 * already records as the last request.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.CityBean
import com.fenrarix.client.bean.Config
import com.fenrarix.client.bean.NoDataAlertBean
import com.fenrarix.client.bean.ScanListItem
import com.fenrarix.client.bean.SearchResult
import com.fenrarix.client.bean.SelectCityBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.ScanListAdapter
import com.fenrarix.client.ui.adapter.SearchCountAdapter
import com.fenrarix.client.ui.presenter.ScanListContract
import com.fenrarix.client.ui.presenter.SearchContract
import com.fenrarix.client.util.AppPrefs
import com.fenrarix.client.util.CityDataManager
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.util.FilterViewBuilder
import com.fenrarix.client.util.click
import com.fenrarix.client.widget.LoadMoreRV

/**
 * 搜索结果：关键字key按type检索，可按排序、部委、年份、地区筛选，分页加载；type为1时显示扫描件列表
 */
class SearchResultActivity : BaseActivity<SearchContract.SearchPresenter, SearchContract.SearchView>(),
        SearchContract.SearchView, ScanListContract.ScanListView {

    /**
     * Annotated with FieldMeta; shown in the title view and sent with every search request.
     */
    @FieldMeta
    var key = ""
    /**
     * 1 selects the scan-list mode in initPage; any other value is passed through to the search
     * call.
     */
    @FieldMeta
    var type = 0

    /**
     * Parsed once from the JSON string kept in AppPrefs, or a default Config when none is stored;
     * the department and year panels take their choices from it.
     */
    private val config by lazy { AppPrefs.instance.getConfig()?.let { JSON.parseObject(it, Config::class.java) } ?: Config() }
    private val adapter by lazy { SearchCountAdapter(this) }
    private val rvResult by lazy { findViewById<LoadMoreRV>(R.id.rv_result) }
    private val flFilter by lazy { findViewById<ViewGroup>(R.id.fl_filter) }

    /**
     * Page of the most recent request, set in load before the presenter is called; load-more asks
     * for the one after it.
     */
    private var pageIndex = 1
    /**
     * Position of the chosen sort option as reported by the sort panel; 0 until one is picked.
     */
    private var sort = 0
    /**
     * The department, year and area start as default-constructed beans, so the first request sends
     * their default ids.
     */
    private var gov = Config.Govs()
    private var year = Config.Years()
    private var area = CityBean()
    /**
     * Tab whose panel is open, or null when the panel is closed; toggleFilter compares against it.
     */
    private var shownFilter: View? = null

    override fun createPresenter() = SearchContract.SearchPresenter(this)

    override fun getLayoutId() = R.layout.activity_search_result

    override fun initPage() {
        findViewById<TextView>(R.id.tv_key).text = key
        rvResult.layoutManager = LinearLayoutManager(this)
        // The scan-list branch returns early, so the search adapter, load-more listener and
        // filters are never set up in this mode.
        if (type == 1) {
            findViewById<View>(R.id.ll_filter).visibility = View.GONE
            rvResult.adapter = ScanListAdapter(this)
            ScanListContract.ScanListPresenter(this).loadScanList()
            return
        }
        // 第一页返回前不加载更多
        adapter.showNoMore()
        adapter.setListener(object : BaseEffectAdapter.EffectCallback {
            override fun onRouteClick(route: String) = Router.build(route).navigate(this@SearchResultActivity)
        })
        rvResult.adapter = adapter
        rvResult.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            // Requests pageIndex + 1; a repeated trigger for a page already requested is dropped
            // by the guard in load.
            override fun onLoadMore() = load(pageIndex + 1)
        })
        // A tap on the filter container itself closes whichever panel is open.
        flFilter.click { hideFilter() }
        initFilters()
        load(1)
    }

    private fun initFilters() {
        val tvSort = findViewById<TextView>(R.id.tv_sort)
        val tvDepartment = findViewById<TextView>(R.id.tv_department)
        val tvYear = findViewById<TextView>(R.id.tv_year)
        val tvArea = findViewById<TextView>(R.id.tv_area)
        tvSort.click {
            toggleFilter(it) {
                FilterViewBuilder.showSortFilter(this, flFilter, sort, object : FilterViewBuilder.OnSortSelectedListener {
                    override fun onSortSelected(position: Int, str: String) {
                        sort = position
                        reload(tvSort, str)
                    }
                })
            }
        }
        tvDepartment.click {
            toggleFilter(it) {
                FilterViewBuilder.showDepartmentFilter(this, flFilter, config.SearchGovs, gov, object : FilterViewBuilder.OnDepartmentSelectedListener {
                    override fun onDepartmentSelected(bean: Config.Govs) {
                        gov = bean
                        reload(tvDepartment, bean.gov)
                    }
                })
            }
        }
        tvYear.click {
            toggleFilter(it) {
                FilterViewBuilder.showYearFilter(this, flFilter, config.SearchYears, year, object : FilterViewBuilder.OnYearSelectedListener {
                    override fun onYearSelected(bean: Config.Years) {
                        year = bean
                        reload(tvYear, bean.year)
                    }
                })
            }
        }
        tvArea.click {
            toggleFilter(it) {
                // With no CityDataManager instance the area panel is built from an empty list.
                val cities = CityDataManager.getInstance()?.getCities() ?: emptyList()
                FilterViewBuilder.showAreaFilter(this, flFilter, cities, area, object : FilterViewBuilder.OnCitySelectedListener {
                    override fun onCitySelected(selectCityBean: SelectCityBean) {
                        area = selectCityBean
                        reload(tvArea, selectCityBean.name)
                    }
                })
            }
        }
    }

    /**
     * 再点同一个筛选项收起面板
     */
    private fun toggleFilter(tab: View, show: () -> Unit) {
        // A second tap on the open tab closes the panel; a tap on another tab rebuilds the panel
        // content and moves shownFilter to that tab without hiding first.
        if (shownFilter == tab) {
            hideFilter()
            return
        }
        show()
        shownFilter = tab
        flFilter.visibility = View.VISIBLE
    }

    private fun hideFilter() {
        shownFilter = null
        flFilter.visibility = View.GONE
    }

    /**
     * Shows the choice on the tab, closes the panel and empties the list. lastRequestPage is reset
     * before load(1), because otherwise the guard would match the earlier page-1 request and no
     * new search would be sent.
     */
    private fun reload(tab: TextView, text: String) {
        tab.text = text
        hideFilter()
        adapter.resetItems()
        adapter.showNoMore()
        rvResult.resetLastRequestPage()
        load(1)
    }

    private fun load(page: Int) {
        // Example: after load(1) has run, lastRequestPage is 1, so another load(1) returns at once
        // unless resetLastRequestPage was called first.
        if (rvResult.lastRequestPage == page) return
        rvResult.lastRequestPage = page
        pageIndex = page
        mPresenter.search(page, type, gov.GovId, year.year, area.areaId, sort, key)
    }

    /**
     * Each page replaces the no-data alert with the total count and the key, linked to the
     * feedback route.
     */
    override fun onGetListSuccess(result: SearchResult) {
        adapter.setAlert(NoDataAlertBean().apply {
            count = result.PolicyCount.toString()
            text = key
            route = "blzk://page/feedback?needLogin=1"
        })
        adapter.addItems(result.Policys)
        // Example: 20 items held and PolicyCount 45 gives the loading footer so paging goes on;
        // once 45 are held the footer switches to no more.
        if (adapter.items.size < result.PolicyCount) adapter.showLoading() else adapter.showNoMore()
    }

    override fun onGetListSuccess(list: List<ScanListItem>) {
        // The cast relies on initPage installing a ScanListAdapter in the type 1 branch, the only
        // place the scan-list presenter is started.
        val scanAdapter = rvResult.adapter as ScanListAdapter
        scanAdapter.addItems(list)
        // The scan list arrives in one batch, so the footer is set to no more right away.
        scanAdapter.showNoMore()
    }
}
