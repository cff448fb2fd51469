/*
 * Feeds a policy trend view with the newest policies for an industry and with a trend object for
 * an id. The newest-policy call always goes to the API, while the trend is served from the adapter
 * when it already holds one. Results reach the view only through onGetNewestPolicy and
 * onGetPolicyTrend, and failures of either request leave the view unchanged.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyTrend
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.PolicyStatusAdapter

class PolicyTrendContract {
    interface PolicyTrendView : BaseView {
        fun onGetNewestPolicy(list: List<DataBean>)
        fun onGetPolicyTrend(trend: PolicyTrend?)
    }

    class PolicyTrendPresenter(view: PolicyTrendView) : BasePresenter<PolicyTrendView>(view) {
        fun loadNewestPolicy(page: Int, indId: Int) {
            val subscriber = object : ResultSubscriber() {
                override fun handleBean(data: Any?) { val list = data as List<DataBean>?
                    list?.let {
                        view.onGetNewestPolicy(it)
                    }
                }

                override fun onFailure(e: Throwable) {
                }
            }
            // Only the page and the industry are set; every other filter is null.
            Api.getNewestPolicy(page, indId, null, null, null, null, null, null, null, subscriber)
        }

        fun loadPolicyTrend(id: Int, adapter: PolicyStatusAdapter) {
            // Reuse the trend the adapter already holds instead of requesting it again
            if (adapter.trend != null) {
                // The cached trend is delivered 500 ms later on the item view, and adapter.trend
                // is read again when the call runs. If the adapter has no holder or item view, the
                // call is skipped and the view gets nothing.
                adapter.holder?.itemView?.postDelayed({
                    view.onGetPolicyTrend(adapter.trend)
                }, 500)
                return
            }
            Api.getPolicyTrend(id, object : ResultSubscriber() {
                // A null trend is not passed on, so on this network path onGetPolicyTrend only
                // ever receives a non-null value.
                override fun handleBean(data: Any?) { val trend = data as PolicyTrend?
                    trend?.let { view.onGetPolicyTrend(it) }
                }

                override fun onFailure(e: Throwable) {
                }
            })
        }
    }
}
