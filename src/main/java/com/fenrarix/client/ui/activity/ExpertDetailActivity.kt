/*
 * Shows one expert's header and a paged list of their articles, and lets the user follow or
 * unfollow them. initPage wires the adapter callbacks, then sends the detail request and the first
 * article request side by side. Their results come back through onGetExpertDetailSuccess and
 * onGetExpertArticleSuccess. page and lmrv.lastRequestPage together gate load-more: a page is
 * requested only while it differs from the last one sent, and page moves on only when a response
 * arrives. Follow changes come back through onAttentionStatus, which patches the adapter's detail
 * in place.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.ExpertDetail
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.ExpertDetailAdapter
import com.fenrarix.client.ui.presenter.ExpertContract
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.activity_expert_detail.*

/**
 * 专家详情：头部（简介可展开、关注）和专家精选的文章
 */
class ExpertDetailActivity : BaseActivity<ExpertContract.Presenter, ExpertContract.ExpertDetailView>(), ExpertContract.ExpertDetailView {

    @FieldMeta(label = "expert_id")
    var expertId = ""

    lateinit var adapter: ExpertDetailAdapter
    var page = 1
        private set

    override fun createPresenter() = ExpertContract.Presenter(this)

    override fun getLayoutId() = R.layout.activity_expert_detail

    override fun initPage() {
        adapter = ExpertDetailAdapter(this)
        adapter.setListener(object : ExpertDetailAdapter.OnItemClickListener {
            override fun onDetailClick(detail: ExpertDetail) {
                showProgressDialog()
                // The call is picked from the current flag, so a followed expert is unfollowed and
                // an unfollowed one is followed.
                if (detail.isAttention) mPresenter.unfollowExpert(detail.expertsId.toInt()) else mPresenter.followExpert(detail.expertsId.toInt())
            }

            override fun onRouteClick(route: String) {
                Router.build(route).navigate(this@ExpertDetailActivity)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(this)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Equal values mean this page was already requested and no response has advanced
                // page yet, so repeated scroll callbacks send only one request.
                if (page == lmrv.lastRequestPage) return
                mPresenter.loadExpertArticles(expertId, page)
                lmrv.lastRequestPage = page
            }
        })
        mPresenter.loadExpertDetail(expertId)
        // Marked before the first request so that a load-more fired while page 1 is in flight is
        // ignored.
        lmrv.lastRequestPage = page
        mPresenter.loadExpertArticles(expertId, page)
    }

    override fun onGetExpertDetailSuccess(expertDetail: ExpertDetail) {
        adapter.setDetail(expertDetail)
    }

    override fun onGetExpertArticleSuccess(articles: List<DataBean>) {
        // Advances on every response, empty or not; an empty list also makes the adapter show its
        // no-more state.
        page++
        adapter.addItems(articles)
        if (articles.isEmpty()) adapter.showNoMore()
    }

    override fun onAttentionStatus(expertId: Int, isAttention: Boolean) {
        // The expertId argument is not checked because the screen holds one detail; if the detail
        // has not loaded yet, the ?. call does nothing.
        adapter.getDetail()?.isAttention = isAttention
        adapter.notifyDataSetChanged()
    }
}
