/*
 * Shows one department's report: base info, a grid of navigation entries and two policy lists,
 * plus a share button. initPage sets up the lists and requests base info and policy data for
 * depId. onGetBaseInfo fills the header, stores the info and only then builds the navigation grid,
 * while onGetLatest and onGetImportant replace their lists. Row clicks route through onRouteClick,
 * and grid clicks map their position to a department page.
 */
package com.fenrarix.client.ui.activity

import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepBaseInfo
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.HomeNavAdapter
import com.fenrarix.client.ui.adapter.NoHeaderDataAdapter
import com.fenrarix.client.ui.home.buildDepNavItems
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.ui.presenter.DepContract
import com.fenrarix.client.util.FieldMeta

/**
 * 部委报告：基本信息、八个导航、最新政策和重要政策，可分享
 */
class ReportDepDetailActivity : BaseActivity<DepContract.DepPresenter, DepContract.DepView>(), DepContract.DepView,
        HomeNavAdapter.OnItemClickListener, BaseEffectAdapter.EffectCallback {

    @FieldMeta("dep_id")
    var depId: Int = 0

    /**
     * Set in onGetBaseInfo before the grid exists, so the navigation click for the organization
     * site can read it.
     */
    var depBaseInfo: DepBaseInfo? = null

    /**
     * Lazy, so each adapter is built with this activity as its click listener when initPage first
     * attaches it.
     */
    private val latestAdapter by lazy { NoHeaderDataAdapter(this).apply { setListener(this@ReportDepDetailActivity) } }
    private val importantAdapter by lazy { NoHeaderDataAdapter(this).apply { setListener(this@ReportDepDetailActivity) } }

    override fun createPresenter() = DepContract.DepPresenter(this)

    override fun getLayoutId() = R.layout.activity_report_dep_detail

    override fun initPage() {
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(DepShareClick(this))
        // Four columns; the adapter is attached later, once the base info arrives.
        findViewById<RecyclerView>(R.id.rv_nav).layoutManager = GridLayoutManager(this, 4)
        setupList(R.id.rv_latest, latestAdapter)
        setupList(R.id.rv_important, importantAdapter)
        mPresenter.loadDepInfo(depId)
        mPresenter.loadDepData(depId)
    }

    private fun setupList(id: Int, adapter: NoHeaderDataAdapter) {
        val list = findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(this)
        // Turned off so the list does not take nested scrolling on its own and moves with the page
        // instead.
        list.isNestedScrollingEnabled = false
        list.adapter = adapter
    }

    override fun onGetBaseInfo(info: DepBaseInfo) {
        depBaseInfo = info
        findViewById<ImageView>(R.id.iv_icon).loadImage(info.imgUrl)
        findViewById<TextView>(R.id.tv_name).text = info.govName
        findViewById<TextView>(R.id.tv_time).text = info.lastUpdateDate
        findViewById<RecyclerView>(R.id.rv_nav).adapter = HomeNavAdapter(this, buildDepNavItems(info)).apply { setListener(this@ReportDepDetailActivity) }
    }

    override fun onGetImportant(list: List<DataBean>) = showList(importantAdapter, list)

    override fun onGetLatest(list: List<DataBean>) = showList(latestAdapter, list)

    private fun showList(adapter: NoHeaderDataAdapter, list: List<DataBean>) {
        // Clears first so that a repeated response replaces the rows rather than appending to
        // them.
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(this)
    }

    /**
     * 导航按位置打开对应页面
     */
    override fun onItemClick(route: String, position: Int) {
        // The route argument is ignored. For example, depId 12 with position 2 opens Router.PAGE +
        // dep_officials?dep_id=12, and position 0 or anything past 7 falls to the company-effect
        // page.
        val page = when (position) {
            1 -> "dep_text?dep_id=$depId&type=duty"
            2 -> "dep_officials?dep_id=$depId"
            // Encoded so the whole address travels as one query value.
            3 -> "web?url=" + Uri.encode(depBaseInfo?.organizationUrl)
            4 -> "dep_text?dep_id=$depId&type=work"
            5 -> "dep_hot_words?dep_id=$depId"
            6 -> "dep_trend?dep_id=$depId"
            7 -> "dep_ind_effect?dep_id=$depId"
            else -> "dep_company_effect?dep_id=$depId"
        }
        Router.build(Router.PAGE + page).navigate(this)
    }
}
