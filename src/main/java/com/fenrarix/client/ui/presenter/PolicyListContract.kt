/*
 * Requests one page of ranked policy entries and passes them to the list view, or shows a fixed
 * error message when the request fails. The presenter keeps no paging state, so the caller
 * supplies the page number on each call.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DataType
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.elvishew.xlog.XLog

/**
 * Loads ranked entries of the policy type, one page at a time.
 */
interface PolicyListContract {

    interface PolicyListView : BaseView {
        fun showError(message: String?)
        fun showPolicies(list: List<DataBean>)
    }

    class PolicyListPresenter(view: PolicyListView) : BasePresenter<PolicyListView>(view) {
        fun loadPolicies(page: Int) {
            val subscriber = object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>) {
                    XLog.d("onNetSuccess")
                    // The cast checks only that data is a list; a null payload skips the view
                    // call, while an empty list still reaches showPolicies.
                    @Suppress("UNCHECKED_CAST")
                    val data = t.data as List<DataBean>?
                    if (data != null) {
                        view.showPolicies(data)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }
            }

            // The type is sent as TYPE_POLICY's ordinal, so the number depends on the declaration
            // order of DataType.
            Api.getRecommendList(page, DataType.TYPE_POLICY.ordinal, subscriber)
        }
    }
}
