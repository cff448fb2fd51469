/*
 * Supplies a risk-trend screen with pages of news filtered to risks and a risk trend summary for
 * an industry. News is always requested anew. The trend is reused when the header adapter already
 * holds one: it is handed back after a delay rather than requested again. Null results and
 * failures are dropped without any view callback.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.RiskTrend
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.RiskTrendHeaderAdapter

object RiskTrendContract {
    interface RiskTrendView : BaseView {
        fun onGetNewestNews(data: List<DataBean>)

        fun onGetRiskTrend(data: RiskTrend?)
    }

    class Presenter(view: RiskTrendContract.RiskTrendView) : BasePresenter<RiskTrendContract.RiskTrendView>(view) {

        /**
         * Only items marked as risks are requested.
         */
        fun loadNewestNews(page: Int, indId: Int) {
            // true in the third slot is the risk filter, and the other filters, including company,
            // are null.
            Api.getNewestNews(page, indId, true, null, null, null, null, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleNews(data as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

        private fun handleNews(data: List<DataBean>?) {
            data?.let { view.onGetNewestNews(it) }
        }

        fun loadRiskTrend(indId: Int, adapter: RiskTrendHeaderAdapter) {
            // A trend already held by the adapter is delivered again instead of reloading
            if (adapter.riskTrend != null) {
                // If the adapter's holder or item view is null, nothing is posted and the method
                // still returns without a request. adapter.riskTrend is read again when the
                // delayed block runs, so any change made in the meantime is what the view
                // receives.
                adapter.holder?.itemView?.postDelayed({
                    view.onGetRiskTrend(adapter.riskTrend) }, 500)
                return
            }
            Api.getRiskTrend(indId, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleRiskTrend(data as RiskTrend?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

        private fun handleRiskTrend(data: RiskTrend?) {
            data?.let { view.onGetRiskTrend(it) }
        }
    }
}
