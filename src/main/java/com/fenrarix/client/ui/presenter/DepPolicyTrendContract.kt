/*
 * Supplies a department policy-trend view with trend data and the department's newest policies.
 * getPolicyTrend reuses a trend the adapter already holds, posting it to the view after 500 ms on
 * the holder's item view, and asks Api only when there is none. getNewestPolicy sends a filtered
 * policy query. In both methods the untyped result is cast to the expected type, and a null result
 * never reaches the view.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepPolicyTrend
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.DepPolicyTrendAdapter

class DepPolicyTrendContract {
    interface PolicyTrendView : BaseView {
        fun onGetPolicyTrend(trend: DepPolicyTrend?)
        fun onGetNewestPolicy(list: List<DataBean>)
    }

    class PolicyTrendPresenter(view: PolicyTrendView) : BasePresenter<PolicyTrendView>(view) {
        /**
         * emotion is optional; a null value is passed on as null to the request.
         */
        fun getNewestPolicy(page: Int, govId: Int, emotion: Int?) {
            val callback = object : ResultSubscriber() {
                fun handleBean(data: List<DataBean>?) {
                    if (data == null)
                        return
                    view.onGetNewestPolicy(data)
                }

                override fun onSuccess(obj: Any?) {
                    // List generics are erased, so a list with elements of another type is not
                    // caught by this cast.
                    handleBean(obj as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) {

                }
            }

            // govId fills both the department and the department-baike filter; the others stay null.
            Api.getNewestPolicy(page, null, govId, null, null, emotion, null, null, govId, callback)
        }

        fun getPolicyTrend(id: Int, adapter: DepPolicyTrendAdapter) {
            // Data already loaded: deliver the cached trend once the item view has settled
            if (adapter.getDepTrend() != null) {
                // getDepTrend() is read again when the delayed post runs, so the trend delivered
                // is whatever the adapter holds 500 ms later. If there is no holder or item view,
                // no callback happens.
                adapter.getHolder()?.itemView?.postDelayed({ view.onGetPolicyTrend(adapter.getDepTrend()) }, 500)
                return
            }

            Api.getDepPolicyTrend(id, object : ResultSubscriber() {
                fun handleBean(obj: DepPolicyTrend?) {
                    if (obj == null)
                        return

                    // The fetched trend goes only to the view; it is not written back into the
                    // adapter here.
                    view.onGetPolicyTrend(obj)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as DepPolicyTrend?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }
    }
}
