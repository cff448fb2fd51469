/*
 * Loads a department's current officials and shows them in rv_content through an OfficialAdapter.
 * The adapter is set only when the result arrives and the view still exists. Errors are shown as a
 * toast.
 */
package com.fenrarix.client.ui.policy

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Official
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.OfficialAdapter
import kotlinx.android.synthetic.main.fragment_report_list.*

/**
 * 部委现任领导
 */
class DepOfficialsFragment : BaseFragment<BasePresenter<BaseView>, BaseView>() {

    override fun createPresenter() = BasePresenter<BaseView>(this)

    override fun getLayoutId() = R.layout.fragment_report_list

    override fun initViews() {
        rv_content.layoutManager = LinearLayoutManager(activity)
        // dep_id is a string argument parsed to an int; a missing or non-numeric value throws.
        Api.getOfficials(arguments!!.getString("dep_id")!!.toInt(), object : ResultSubscriber() {
            override fun onSuccess(data: Any?) {
                // The result is cast to a list of Official without a check; a late result after
                // the view is gone is ignored.
                if (isViewAvailable()) rv_content.adapter = OfficialAdapter(data as List<Official>)
            }

            override fun onFailure(e: Throwable) {
                toast(e.message)
            }
        })
    }
}
