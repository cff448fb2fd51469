/*
 * Lists recommended articles page by page in a load-more list, and loads only when the lazy-load
 * base class calls lazyLoad. lazyLoad first shows rows stored by OrmRepository, then requests page
 * 1. showArticles replaces those rows with page 1 and stores it; later pages are appended. The
 * page field and lmrv.lastRequestPage together keep each page to one request, and showError clears
 * the latter so a failed page can be asked for again.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.DataBeanAdapter
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.adapter.DayRangeAdapter
import com.fenrarix.client.ui.adapter.setVisible
import com.fenrarix.client.ui.presenter.ArticleListContract
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_recommend_article.*

class RecommendArticleFragment : LazyLoadFragment<ArticleListContract.ArticleListPresenter, ArticleListContract.ArticleListView>(), ArticleListContract.ArticleListView {

    companion object {
        fun newInstance() = RecommendArticleFragment()
    }

    lateinit var adapter: DataBeanAdapter

    override fun createPresenter(): ArticleListContract.ArticleListPresenter = ArticleListContract.ArticleListPresenter(this)

    override fun getLayoutId() = R.layout.fragment_recommend_article

    override fun initViews() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = DataBeanAdapter(activity)
        adapter.setShowHeader(false)
        // Changing the date range only opens the progress dialog here; this callback starts no new
        // load.
        adapter.setListener(object : DayRangeAdapter.DayRangeCallback {
            override fun onRouteClick(route: String) {
                Router.build(route).navigate(activity)
            }

            override fun onDateRangeChanged(type: DayRange) {
                showProgressDialog()
            }

        })
        lmrv.layoutManager = LinearLayoutManager(activity)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // page is advanced only by showArticles. Until the reply comes, another scroll to
                // the end finds page equal to lastRequestPage and sends nothing.
                if (page == lmrv.lastRequestPage) return
                presenter.loadArticles(page)
                lmrv.lastRequestPage = page
            }
        })
    }

    var page = 1
        private set


    // Setting both counters back to 1 lets page 1 be requested again even after later pages were
    // loaded.
    private fun resetAndLoad() {
        page = 1
        lmrv.lastRequestPage = page
        presenter.loadArticles(page)
    }

    override fun lazyLoad() {
        // Stored rows show at once and are cleared when the page-1 reply reaches showArticles.
        adapter.addItems(OrmRepository.instance.loadDataBeans().toMutableList())
        resetAndLoad()
    }

    override fun showArticles(data: List<DataBean>) {
        if (page == 1) {
            adapter.items?.clear()
            OrmRepository.instance.saveDataBeansOfType(data, OrmRepository.instance.lastType)
        }
        // An empty first page hides the list.
        if (page == 1) {
            val gone = data.isEmpty()
            lmrv.setVisible(!gone)
        }
        page++
        adapter.addItems(data.toMutableList())
        // An empty page still advances page and marks the end of the list.
        if (data.isEmpty()) {
            adapter.showNoMore()
        }
    }

    override fun showError(message: String?) {
        // The failed page was not shown, so the next load-more asks for it again.
        lmrv?.resetLastRequestPage()
    }
}
