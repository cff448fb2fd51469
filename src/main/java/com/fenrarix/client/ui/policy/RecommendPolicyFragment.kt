/*
 * Lists recommended policies page by page in a load-more list, and loads only when the lazy-load
 * base class calls lazyLoad. Stored rows from OrmRepository are shown first, then page 1 is
 * requested. showPolicies clears the list on page 1, stores that page with saveDataBeans, hides
 * the list if it is empty, and appends every page's rows. The page field and lmrv.lastRequestPage
 * let a page be requested once until showError clears the latter.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.DataBeanAdapter
import com.fenrarix.client.ui.adapter.setVisible
import com.fenrarix.client.ui.presenter.PolicyListContract
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_recommend_policy.*

class RecommendPolicyFragment : LazyLoadFragment<PolicyListContract.PolicyListPresenter, PolicyListContract.PolicyListView>(), PolicyListContract.PolicyListView {

    companion object {
        fun newInstance() = RecommendPolicyFragment()
    }

    lateinit var adapter: DataBeanAdapter

    override fun createPresenter(): PolicyListContract.PolicyListPresenter = PolicyListContract.PolicyListPresenter(this)

    override fun getLayoutId() = R.layout.fragment_recommend_policy

    override fun initViews() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = DataBeanAdapter(activity)
        adapter.setShowHeader(false)
        adapter.setListener(object : DataBeanAdapter.DataBeanCallback {
            override fun onRouteClick(route: String) {
                Router.build(route).navigate(activity)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(activity)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Until showPolicies advances page, a repeated scroll to the end matches
                // lastRequestPage and is dropped.
                if (page == lmrv.lastRequestPage) return
                presenter.loadPolicies(page)
                lmrv.lastRequestPage = page
            }
        })
    }

    var page = 1
        private set

    // Both counters go back to 1 so page 1 can be fetched again after later pages.
    private fun resetAndLoad() {
        page = 1
        lmrv.lastRequestPage = page
        presenter.loadPolicies(page)
    }

    override fun lazyLoad() {
        adapter.addItems(OrmRepository.instance.loadDataBeans().toMutableList())
        resetAndLoad()
    }

    override fun showPolicies(data: List<DataBean>) {
        if (page == 1) {
            adapter.items?.clear()
            OrmRepository.instance.saveDataBeans(data)
        }
        if (page == 1) {
            val gone = data.isEmpty()
            lmrv.setVisible(!gone)
        }
        page++
        adapter.addItems(data.toMutableList())
        // An empty page still increments page and shows the no-more marker.
        if (data.isEmpty()) {
            adapter.showNoMore()
        }
    }

    override fun showError(message: String?) {
        // The failed page was not shown, so the next load-more asks for it again.
        lmrv?.resetLastRequestPage()
    }
}
