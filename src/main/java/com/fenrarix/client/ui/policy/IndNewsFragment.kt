/*
 * Shows an industry's newest news in rv_content. initViews installs the adapter and requests page
 * 1 once. Each result replaces the whole list, and the fragment acts as the item-click callback
 * that opens routes.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.NoHeaderDataAdapter
import com.fenrarix.client.ui.presenter.NewestNewsContract
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 行业动态：行业的最新新闻
 */
class IndNewsFragment : BaseFragment<NewestNewsContract.NewestNewsPresenter, NewestNewsContract.NewestNewsView>(),
        NewestNewsContract.NewestNewsView, BaseEffectAdapter.EffectCallback {

    // Created on first use and needs an attached activity; the fragment registers itself as the
    // click listener.
    private val adapter by lazy { NoHeaderDataAdapter(activity!!).apply { setListener(this@IndNewsFragment) } }

    override fun createPresenter() = NewestNewsContract.NewestNewsPresenter(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        rv_content.layoutManager = LinearLayoutManager(activity)
        rv_content.adapter = adapter
        // Only page 1 is requested, and no load-more listener is set.
        presenter.loadNewestNews(1, arguments!!.getString("ind_id")!!.toInt())
    }

    override fun onGetNewestNews(list: List<DataBean>) {
        // The list is cleared first, so each response replaces what was shown.
        adapter.resetItems()
        adapter.addItems(list)
    }

    override fun onRouteClick(route: String) {
        // Navigation starts from the host activity.
        Router.build(route).navigate(activity)
    }
}
