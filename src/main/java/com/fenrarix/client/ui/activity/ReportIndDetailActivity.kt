/*
 * Shows one industry's report: base info with recommendation text, a grid of navigation entries
 * and a recommended-policy list, plus share. initPage sets up the grid layout and the list and
 * requests base info and recommendations for indId. onGetBaseInfo fills the header and builds the
 * grid, and onGetRecommend replaces the list. Grid clicks map their position to an industry page
 * and append indId as a query.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndBaseInfo
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.HomeNavAdapter
import com.fenrarix.client.ui.adapter.NoHeaderDataAdapter
import com.fenrarix.client.ui.home.buildIndNavItems
import com.fenrarix.client.ui.policy.loadImage
import com.fenrarix.client.ui.presenter.IndDetailContract
import com.fenrarix.client.util.FieldMeta

/**
 * 行业报告：基本信息、八个导航和推荐政策，可分享
 */
class ReportIndDetailActivity : BaseActivity<IndDetailContract.IndDetailPresenter, IndDetailContract.IndDetailView>(), IndDetailContract.IndDetailView,
        HomeNavAdapter.OnItemClickListener, BaseEffectAdapter.EffectCallback {

    @FieldMeta("ind_id")
    var indId: Int = 0

    var indBaseInfo: IndBaseInfo? = null

    /**
     * Lazy, so it is built with this activity as its click listener when initPage attaches it.
     */
    private val recommendAdapter by lazy { NoHeaderDataAdapter(this).apply { setListener(this@ReportIndDetailActivity) } }

    override fun createPresenter() = IndDetailContract.IndDetailPresenter(this)

    override fun getLayoutId() = R.layout.activity_report_ind_detail

    override fun initPage() {
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(IndShareClick(this))
        // Four columns; the adapter arrives with the base info.
        findViewById<RecyclerView>(R.id.rv_nav).layoutManager = GridLayoutManager(this, 4)
        val list = findViewById<RecyclerView>(R.id.rv_recommend)
        list.layoutManager = LinearLayoutManager(this)
        // Lets the list move with the page instead of scrolling on its own.
        list.isNestedScrollingEnabled = false
        list.adapter = recommendAdapter
        mPresenter.loadIndBaseInfo(indId)
        mPresenter.loadRecommend(indId)
    }

    override fun onGetBaseInfo(info: IndBaseInfo) {
        indBaseInfo = info
        findViewById<ImageView>(R.id.iv_icon).loadImage(info.imgUrl)
        findViewById<TextView>(R.id.tv_name).text = info.indName
        findViewById<TextView>(R.id.tv_time).text = info.lastUpdateDate
        findViewById<TextView>(R.id.tv_recommend).text = info.indRecommend
        // The grid is built only after indBaseInfo is stored, so navigation clicks always come
        // after it is set.
        findViewById<RecyclerView>(R.id.rv_nav).adapter = HomeNavAdapter(this, buildIndNavItems(info)).apply { setListener(this@ReportIndDetailActivity) }
    }

    override fun onGetRecommend(list: List<DataBean>) {
        // Clears before adding so a repeated response does not duplicate rows.
        recommendAdapter.resetItems()
        recommendAdapter.addItems(list)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(this)
    }

    /**
     * 导航按位置打开对应页面
     */
    override fun onItemClick(route: String, position: Int) {
        // The route argument is ignored. Position 0 and any position past 7 open ind_veins; for
        // example, indId 5 with position 3 opens Router.PAGE + ind_trend?ind_id=5.
        val page = when (position) {
            1 -> "ind_govs"
            2 -> "ind_history"
            3 -> "ind_trend"
            4 -> "ind_news"
            5 -> "ind_risk"
            6 -> "ind_companies"
            7 -> "ind_dis"
            else -> "ind_veins"
        }
        Router.build(Router.PAGE + page + "?ind_id=$indId").navigate(this)
    }
}
