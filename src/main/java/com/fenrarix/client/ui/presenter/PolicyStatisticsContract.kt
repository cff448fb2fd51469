/*
 * Runs a policy screen built like the industry one. It loads paged policy lists and per-DayRange
 * statistics, and it replays statistics cached in the adapter's statisticsMap instead of
 * requesting them again. Every network callback checks isViewAvailable first, so responses that
 * arrive after the view is gone are dropped. Both failure paths show the same fixed error text.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyStatisticsBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.adapter.PolicyAdapter
import com.elvishew.xlog.XLog

interface PolicyStatisticsContract {
    interface PolicyStatisticsView : BaseView {
        fun showPolicyList(list: List<DataBean>)
        fun showPolicyStatistics(dayRange: DayRange, statisticsBean: PolicyStatisticsBean)
        fun showError(msg: String)
    }

    class PolicyStatisticsPresenter(view: PolicyStatisticsView) : BasePresenter<PolicyStatisticsView>(view) {
        fun loadPolicyList(page: Int) {
            Api.getPolicyList(page, object: ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>) {
                    XLog.e("onNetSuccess")
                    if (!view.isViewAvailable()) return
                    // data is cast to a nullable DataBean list; a null list shows nothing.
                    val list = t.data as List<DataBean>?
                    list?.let { view.showPolicyList(list) }
                }

                override fun onFailure(e: Throwable?) {
                    if (!view.isViewAvailable()) return
                    view.showError("请求错误")
                }
            })
        }

        /**
         * Unlike the industry version, this takes no id, so the statistics request depends only on
         * the range.
         */
        fun onItemClick(adapter: PolicyAdapter, dayRange: DayRange) {
            val bean = adapter.statisticsMap[dayRange]
            if (bean != null) {
                // Statistics already loaded for this range: show them after a short delay
                adapter.currentHolder?.itemView?.postDelayed({ view.showPolicyStatistics(dayRange, bean) }, 500)
                return
            }

            val subscriber = object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleBean(o as PolicyStatisticsBean?)
                }

                private fun handleBean(bean: PolicyStatisticsBean?) {
                    if (!view.isViewAvailable()) return
                    bean?.let { view.showPolicyStatistics(dayRange, bean) }
                }

                override fun onFailure(e: Throwable) {
                    // A failure ends the progress shown for the range change and is reported.
                    if (!view.isViewAvailable()) return
                    view.dismissProgressDialog()
                    view.showError("请求错误")
                }
            }
            // The range is sent as its ordinal, for example 0 for the first DayRange constant.
            Api.getPolicyStatistics(dayRange.ordinal, subscriber)

        }

    }
}
