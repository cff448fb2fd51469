/*
 * Fetches policy situation statistics for a chosen day range and hands them to the view together
 * with that range. Because the range is returned alongside the bean, results from several ranges
 * stay matched to the request that produced them.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.PolicySituationStatisticsBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.DayRange

interface PolicySituationContract {
    interface PolicyStatisticsView : BaseView {
        fun showStatistics(range: DayRange, bean: PolicySituationStatisticsBean)
    }

    class PolicyStatisticsPresenter(view: PolicyStatisticsView) : BasePresenter<PolicyStatisticsView>(view) {
        fun loadStatistics(range: DayRange) {
            val subscriber = object : ResultSubscriber() {
                override fun handleBean(bean: Any?) {
                    if (!view.isViewAvailable()) return
                    bean?.let {
                        // Non-null data is cast to PolicySituationStatisticsBean; a null result is
                        // dropped, and nothing is shown once the view is unavailable.
                        view.showStatistics(range, bean as PolicySituationStatisticsBean)
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (!view.isViewAvailable()) return
                }
            }
            // The range is sent as its enum ordinal, so reordering DayRange changes the value
            // requested.
            Api.getPolicySituation(range.ordinal, subscriber)
        }
    }
}
