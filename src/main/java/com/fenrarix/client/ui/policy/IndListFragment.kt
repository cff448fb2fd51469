/*
 * Shows one of two industry lists in rv_content, chosen by the Router.EXTRA_PAGE argument.
 * "ind_govs" loads the supervising departments into a GovAdapter, and any other value loads the
 * development history into a DevHistoryAdapter. A single subscriber serves both requests.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DevHistory
import com.fenrarix.client.bean.Gov
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.DevHistoryAdapter
import com.fenrarix.client.ui.adapter.GovAdapter
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 行业主管部门(ind_govs)或发展历程(ind_history)
 */
class IndListFragment : BaseFragment<BasePresenter<BaseView>, BaseView>() {

    override fun createPresenter() = BasePresenter<BaseView>(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        rv_content.layoutManager = LinearLayoutManager(activity)
        // ind_id is a string argument parsed to an int; a missing or non-numeric value throws.
        val indId = arguments!!.getString("ind_id")!!.toInt()
        // One flag chooses both the request and the adapter cast, so the data type and the adapter
        // always match.
        val govs = arguments!!.getString(Router.EXTRA_PAGE) == "ind_govs"
        val subscriber = object : ResultSubscriber() {
            override fun onSuccess(data: Any?) {
                // A result that arrives after the view is gone is ignored.
                if (!isViewAvailable()) return
                rv_content.adapter = if (govs) GovAdapter(data as List<Gov>) else DevHistoryAdapter(data as List<DevHistory>)
            }

            override fun onFailure(e: Throwable) {
                toast(e.message)
            }
        }
        // Both requests report to the same subscriber.
        if (govs) Api.getGovs(indId, subscriber) else Api.getDevHistory(indId, subscriber)
    }
}
