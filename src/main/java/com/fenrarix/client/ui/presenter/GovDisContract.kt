/*
 * Pairs a view for department distribution entries and related policy entries with a presenter
 * that fills it from the API. Each load method builds a subscriber that casts the untyped result
 * and hands it to the view, and the presenter itself holds no state. Department data comes from
 * the adapter's cached list when it is non-empty, so the network is asked only while that list is
 * empty.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.Dis
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.DepReportAdapter

class GovDisContract {
    interface GovDisView : BaseView {
        fun showRelatedData(list: List<DataBean>)
        fun showGovDis(list: List<Dis.GovDis>?)
    }

    class GovDisPresenter(view: GovDisView) : BasePresenter<GovDisView>(view) {
        /**
         * indId fills both the industry and the industry-baike filter; of the other filters only
         * the department is set.
         */
        fun loadPolicies(page: Int, indId: Int, govId: Int?) {
            val subscriber = object : ResultSubscriber() {
                override fun handleBean(data: Any?) { val list = data as List<DataBean>?
                    list?.let {
                        view.showRelatedData(list)
                    }
                }

                override fun onFailure(e: Throwable) {
                }
            }
            // The department id goes in the third argument, while the area and the remaining
            // filters stay null.
            Api.getNewestPolicy(page, indId, govId, null, null, null, null, indId, null, subscriber)
        }

        fun loadGovDis(id: Int, adapter: DepReportAdapter) {
            // Reuse the departments the adapter already holds instead of requesting them again
            if (adapter.govs.isNotEmpty()) {
                // Delivery waits 500 ms on the item view; with no holder or item view the safe
                // calls skip it and nothing reaches the view.
                adapter.holder?.itemView?.postDelayed({
                    view.showGovDis(adapter.govs)
                }, 500)
                return
            }
            Api.getDis(id, object : ResultSubscriber() {
                override fun handleBean(data: Any?) { val dis = data as Dis?
                    dis?.let {
                        // An empty department list is not passed on, so showGovDis is only called
                        // here with at least one entry.
                        if (dis.govDis.isNotEmpty()) {
                            view.showGovDis(dis.govDis)
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                }
            })
        }
    }
}
