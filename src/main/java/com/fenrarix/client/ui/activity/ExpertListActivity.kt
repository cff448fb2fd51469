/*
 * Lists recommended experts page by page, lets the user follow or unfollow each one, and opens
 * routes from the list. Paging uses two values: page is the next page to ask for, and
 * lmrv.lastRequestPage is the one last sent. onGetRecommendExpert advances page on each response.
 * Follow results come back through onAttentionStatus, which rewrites the matching rows.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.ExpertBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.ExpertAdapter
import com.fenrarix.client.ui.presenter.RecommendExpertContract
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.activity_expert_list.*

/**
 * 专家列表：关注或取消关注专家，点击打开专家详情
 */
class ExpertListActivity : BaseActivity<RecommendExpertContract.Presenter, RecommendExpertContract.RecommendExpertView>(), RecommendExpertContract.RecommendExpertView {

    lateinit var adapter: ExpertAdapter
    var page = 1
        private set

    override fun createPresenter() = RecommendExpertContract.Presenter(this)

    override fun getLayoutId() = R.layout.activity_expert_list

    override fun initPage() {
        adapter = ExpertAdapter(this)
        adapter.setCallback(object : ExpertAdapter.ExpertCallback {
            override fun onRouteClick(route: String?) {
                // A null route is dropped without navigating.
                route?.let { Router.build(it).navigate(this@ExpertListActivity) }
            }

            override fun onExpertClick(expert: ExpertBean) {
                showProgressDialog()
                if (expert.isAttention) mPresenter.unfollowExpert(expert.expertId) else mPresenter.followExpert(expert.expertId)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(this)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Blocks a second request for a page already sent; page only changes once that
                // page's response arrives.
                if (page == lmrv.lastRequestPage) return
                mPresenter.loadRecommendExperts(page)
                lmrv.lastRequestPage = page
            }
        })
        lmrv.lastRequestPage = page
        mPresenter.loadRecommendExperts(page)
    }

    override fun onGetRecommendExpert(data: List<ExpertBean>) {
        // Incremented even for an empty list, which also makes the adapter show its no-more state.
        page++
        adapter.addItems(data)
        if (data.isEmpty()) adapter.showNoMore()
    }

    override fun onAttentionStatus(expertId: Int, isAttention: Boolean) {
        // Every row with that id is updated, so an expert who appears on two pages stays
        // consistent; with no match nothing changes, but the list is still redrawn.
        adapter.items.filter { it.expertId == expertId }.forEach { it.isAttention = isAttention }
        adapter.notifyDataSetChanged()
    }
}
