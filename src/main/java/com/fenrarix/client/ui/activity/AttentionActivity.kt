/*
 * One industry's page. It checks and toggles whether the user follows the industry, and pages
 * through its related items with type as the query. The list loads page 1 at start, then the next
 * page on each load-more. attended mirrors the last follow state reported back and chooses which
 * call a click makes.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.NoHeaderDataAdapter
import com.fenrarix.client.ui.presenter.AttentionContract
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.util.click
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.activity_attention.*

/**
 * 一个行业：关注或取消关注它，并分页显示它的相关政策（type为查询类型）
 */
class AttentionActivity : BaseActivity<AttentionContract.AttentionPresenter, AttentionContract.AttentionView>(), AttentionContract.AttentionView {

    // Sent unchanged to both the follow calls and getList.
    @FieldMeta("ind_id")
    var indId = ""

    @FieldMeta
    var title = ""

    @FieldMeta
    var type = ""

    // Starts at 1 and rises only after a successful load, so a failed request repeats the same
    // page on the next load-more.
    private var page = 1

    // Stays false until the check result arrives, so an early click calls attendIndustry.
    private var attended = false

    val adapter by lazy { NoHeaderDataAdapter(this) }

    override fun createPresenter() = AttentionContract.AttentionPresenter(this)

    override fun getLayoutId() = R.layout.activity_attention

    override fun initPage() {
        tv_title.text = title
        tv_attention.click {
            if (attended) mPresenter.unattendIndustry(indId) else mPresenter.attendIndustry(indId)
        }
        adapter.setListener(object : BaseEffectAdapter.EffectCallback {
            override fun onRouteClick(route: String) {
                Router.build(route).navigate(this@AttentionActivity)
            }
        })
        lmrv.layoutManager = LinearLayoutManager(this)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() = mPresenter.getList(page, type, indId)
        })
        mPresenter.checkAttentionIndustry(indId)
        mPresenter.getList(page, type, indId)
    }

    // Trace: page 1 succeeds and page becomes 2, so load-more asks for 2. An empty result still
    // increments the page, and it also shows the no-more footer.
    override fun onGetListSuccess(list: List<DataBean>) {
        page++
        adapter.addItems(list)
        if (list.isEmpty()) adapter.showNoMore()
    }

    override fun onAttIndSuccess() = isAttInd(true)

    override fun onUnAttIndSuccess() = isAttInd(false)

    override fun isAttInd(isAtt: Boolean) {
        attended = isAtt
        // The button names the action rather than the state: a followed industry shows the
        // unfollow text.
        tv_attention.setText(if (isAtt) R.string.concern_unfollow else R.string.concern_follow)
    }

    override fun onRequestError(message: String) = toast(message)
}
