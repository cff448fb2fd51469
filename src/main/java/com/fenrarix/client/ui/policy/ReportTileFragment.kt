/*
 * Shared base for report tile pages. initViews wires the subclass's adapter into the list and then
 * calls load. The subclass's callbacks put header data on the adapter and hand list pages to
 * showList, and route clicks from rows go through Router.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 报告分项页：表头图加政策列表，部委或行业的id取自参数idKey（dep_id、ind_id）
 */
abstract class ReportTileFragment<P : BasePresenter<*>, V : BaseView>(private val idKey: String) : BaseFragment<P, V>(),
        BaseEffectAdapter.EffectCallback {

    // Lazy, so the argument under idKey is read on first use; a missing or non-numeric value
    // throws at that point.
    protected val reportId by lazy { arguments!!.getString(idKey)!!.toInt() }
    protected abstract val adapter: BaseEffectAdapter<*, DataBean>

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        adapter.showFooter = false
        adapter.setListener(this)
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        // load runs last, after the adapter is attached to the list, so answers always find the
        // list in place.
        load()
    }

    /** 请求表头图和第一页列表 */
    abstract fun load()

    fun showList(list: List<DataBean>) {
        // resetItems before addItems makes each call replace the list with the given page instead
        // of appending to it.
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onRouteClick(route: String) {
        Router.build(route).navigate(activity)
    }
}
