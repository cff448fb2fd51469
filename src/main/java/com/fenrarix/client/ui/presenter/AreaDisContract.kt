/*
 * Pairs a view that shows area distribution entries and related policy entries with a presenter
 * that fills it from two API calls. The presenter keeps no state of its own: each load method
 * builds a subscriber whose callback casts the untyped result and hands it to the view. Area data
 * is taken from the adapter's cached list when it is non-empty, so the network is asked only while
 * that list is empty.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.Dis
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.AreaReportAdapter

class AreaDisContract {
    interface AreaDisView : BaseView {
        fun showRelatedData(list: List<DataBean>)
        fun showAreaDis(list: List<Dis.AreaDis>?)
    }

    class AreaDisPresenter(view: AreaDisView) : BasePresenter<AreaDisView>(view) {
        /**
         * indId is passed both as the industry and as the industry-baike filter; of the other
         * filters only the area is set.
         */
        fun loadPolicies(page: Int, indId: Int, areaId: Int?) {
            val subscriber = object : ResultSubscriber() {
                override fun handleBean(data: Any?) { val list = data as List<DataBean>?
                    list?.let {
                        view.showRelatedData(list)
                    }
                }

                override fun onFailure(e: Throwable) {
                }
            }
            // The area id goes in the fourth argument, and a null areaId leaves that filter unset
            // as well.
            Api.getNewestPolicy(page, indId, null, areaId, null, null, null, indId, null, subscriber)
        }

        fun loadAreaDis(id: Int, adapter: AreaReportAdapter) {
            // Reuse the areas the adapter already holds instead of requesting them again
            if (adapter.areas.isNotEmpty()) {
                // Delivery waits 500 ms on the item view; if the adapter has no holder or item
                // view yet, the safe calls skip it and the method still returns, so the view
                // receives nothing.
                adapter.holder?.itemView?.postDelayed({
                    view.showAreaDis(adapter.areas)
                }, 500)
                return
            }
            Api.getDis(id, object : ResultSubscriber() {
                override fun handleBean(data: Any?) { val dis = data as Dis?
                    dis?.let {
                        // An empty area list is dropped, so showAreaDis is only called here with
                        // at least one entry.
                        if (dis.areaDis.isNotEmpty()) {
                            view.showAreaDis(dis.areaDis)
                        }
                    }
                }

                override fun onFailure(e: Throwable) {
                }
            })
        }
    }
}
