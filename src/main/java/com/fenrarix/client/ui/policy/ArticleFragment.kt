/*
 * Shows a paged list of DataBean items with pull-to-refresh and load-more. It first fills the list
 * from items cached in OrmRepository under lastType, then asks the presenter for page 1. The
 * presenter answers through onGetListSuccess or onGetListFail. A first-page success clears the
 * list, ends the refresh and saves that page back to the cache. The page counter advances after
 * each success, and lmrv.lastRequestPage stops one page from being requested twice until a reload
 * or failure resets it.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.adapter.ExpertHeaderAdapter
import com.fenrarix.client.ui.adapter.ViewUtils
import com.fenrarix.client.ui.presenter.ListContract
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.widget.LoadMoreRV
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_article.*

class ArticleFragment : LazyLoadFragment<ListContract.ListPresenter, ListContract.ListView>(), ListContract.ListView{
    lateinit var adapter: ExpertHeaderAdapter
    // Next page to request: starts at 1, returns to 1 in reloadData, and grows only when a load
    // succeeds.
    var page = 1
        private set

    companion object {
        fun newInstance() = ArticleFragment()
    }

    override fun createPresenter(): ListContract.ListPresenter = ListContract.ListPresenter(this)

    override fun initViews() {
        adapter = ExpertHeaderAdapter(activity)
        adapter.setShowHeader(false)
        adapter.setListener(object : ExpertHeaderAdapter.ExpertHeaderListener {
            override fun onRouteClick(url: String) {
                Router.build(url).navigate(activity)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(activity)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object :LoadMoreRV.OnLoadMoreListener{
            override fun onLoadMore() {
                // While a request for this page is pending, page still equals lastRequestPage, so
                // repeated scroll-end events send nothing.
                if (page == lmrv.lastRequestPage) return
                presenter.loadList(page)
                lmrv.lastRequestPage = page
            }
        })
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = reloadData()
        })
        adapter.setShowHeader(false)
    }

    private fun reloadData() {
        page = 1
        adapter.showLoading()
        // Without this reset, a load-more for a page already requested before the refresh would be
        // skipped.
        lmrv.resetLastRequestPage()
        presenter.loadList(page)
    }

    override fun lazyLoad() {
        // Cached items show at once, and the page-1 success that follows clears them.
        adapter.addItems(OrmRepository.instance.loadDataBeansOfType(OrmRepository.instance.lastType).toMutableList())
        reloadData()
    }

    override fun onGetListSuccess(data: List<DataBean>) {
        if (page == 1) {
            adapter.items?.clear()
            srl?.run { finishRefresh() }
            OrmRepository.instance.saveDataBeansOfType(data, OrmRepository.instance.lastType)
        }
        // Only an empty first page hides the list and shows emptyView. An empty later page keeps
        // the list as it is.
        if (page == 1 && data.isEmpty()) {
            srl?.let {
                ViewUtils.setVisible(it,false)
            }
            emptyView.let {
                ViewUtils.setVisible(it,true)
            }
        } else {
            srl?.let { ViewUtils.setVisible(it,true) }
            emptyView?.let { ViewUtils.setVisible(it,false) }
        }
        // For example, after page 1 arrives page becomes 2, so the next load-more asks for page 2.
        page++
        adapter.addItems(data)
        if (data.isEmpty()) adapter.showNoMore()
    }

    override fun onGetListFail(url: String) {
        // The failed page was not shown, so the next load-more asks for it again.
        lmrv?.resetLastRequestPage()
    }

    override fun getLayoutId(): Int = R.layout.fragment_article
}
