/*
 * Drives an industry screen with two requests. loadIndustryList fetches a page of industry news
 * for the list, and onItemClick fetches statistics for one DayRange; both report results and
 * errors back through the view. Statistics already held in the adapter's statisticsMap for a range
 * are replayed from there rather than requested again. The presenter reads that map but does not
 * fill it.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndustryStatisticsBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.adapter.IndustryAdapter
import com.elvishew.xlog.XLog
import io.reactivex.disposables.Disposable

interface IndustryStatisticsContract {
    interface IndustryStatisticsView : BaseView {
        fun showIndustryList(list: List<DataBean>)
        fun showIndustryStatistics(dayRange: DayRange, statisticsBean: IndustryStatisticsBean)
        fun showError(msg: String)
    }

    class IndustryStatisticsPresenter(view: IndustryStatisticsView) : BasePresenter<IndustryStatisticsView>(view) {
        /**
         * page and indId are handed straight to the industry news query used to fill the industry
         * list.
         */
        fun loadIndustryList(page: Int, indId: String) {
            Api.getIndustryNewsList(page, indId, object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: BaseRspBean<*>) {
                    XLog.e("onNetSuccess")
                    // The wildcard response carries untyped data, which is cast to a nullable
                    // DataBean list; a null list skips showIndustryList.
                    val list = t.data as List<DataBean>?

                    list?.let { view.showIndustryList(list) }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }
            })
        }

        /**
         * indId is an Int here, whereas loadIndustryList takes it as a String.
         */
        fun onItemClick(adapter: IndustryAdapter, dayRange: DayRange, indId: Int) {
            val bean = adapter.statisticsMap[dayRange]
            if (bean != null) {
                // Statistics already loaded for this range: show them after a short delay
                adapter.currentHolder?.itemView?.postDelayed({ view.showIndustryStatistics(dayRange, bean) }, 500)
                return
            }
            val subscriber = object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleBean(o as IndustryStatisticsBean?)
                }

                private fun handleBean(bean: IndustryStatisticsBean?) {
                    // Results that arrive after the view is gone are dropped, and a null bean is
                    // ignored as well.
                    if (!view.isViewAvailable()) return
                    bean?.let { view.showIndustryStatistics(dayRange, bean) }
                }

                override fun onFailure(e: Throwable) {
                    // A failure ends the progress shown for the range change and is reported.
                    if (!view.isViewAvailable()) return
                    view.dismissProgressDialog()
                    view.showError("请求错误")
                }
            }
            // The range is sent as its enum position, for example 0 for the first DayRange
            // constant, so reordering DayRange changes what is requested.
            Api.getIndustryStatistics(dayRange.ordinal, indId, subscriber)

        }

    }
}
