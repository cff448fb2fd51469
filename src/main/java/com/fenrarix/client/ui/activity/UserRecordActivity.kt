/*
 * Lists the user's records of one kind chosen by type, page by page. load picks the presenter call
 * from type. A successful page advances page and is appended to the list, while a failure stops
 * load-more and shows the message. Tapping an item opens its route.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.NoHeaderDataAdapter
import com.fenrarix.client.ui.presenter.DataContract
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.activity_user_record.*

/**
 * 我的浏览、点赞、收藏记录：type为view、praise或collect，每条打开自己的路由
 */
class UserRecordActivity : BaseActivity<DataContract.DataPresenter, DataContract.DataView>(), DataContract.DataView {

    // Annotated with FieldMeta; "praise" and "collect" choose their lists, and any other value,
    // including the default, loads the reading list.
    @FieldMeta
    var type: String = "view"

    // Shown as the screen title.
    @FieldMeta
    var title: String = ""

    // Next page to request; it starts at 1 and moves on only in onGetDataSuccess.
    private var page = 1

    private val adapter by lazy { NoHeaderDataAdapter(this) }

    override fun createPresenter() = DataContract.DataPresenter(this)

    override fun getLayoutId() = R.layout.activity_user_record

    override fun initPage() {
        tv_title.text = title
        adapter.setListener(object : BaseEffectAdapter.EffectCallback {
            override fun onRouteClick(route: String) {
                Router.build(route).navigate(this@UserRecordActivity)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(this)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            // Requests the current page, which after a success already points past the last loaded
            // page.
            override fun onLoadMore() = load()
        })
        load()
    }

    private fun load() {
        when (type) {
            "praise" -> mPresenter.loadPraiseList(page)
            "collect" -> mPresenter.loadCollectList(page)
            else -> mPresenter.loadReadList(page)
        }
    }

    override fun onGetDataSuccess(list: List<DataBean>) {
        // Example: page 1 arrives, page becomes 2, and the next load-more asks for page 2.
        page++
        adapter.addItems(list)
    }

    /**
     * 没有更多数据（或请求失败）时不再加载下一页
     */
    override fun onGetDataFail(message: String?) {
        adapter.showNoMore()
        toast(message)
    }
}
