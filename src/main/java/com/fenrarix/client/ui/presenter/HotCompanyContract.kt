/*
 * Feeds the hot-company screen with a page of newest news and the list of hot companies for an
 * industry. News is fetched fresh on every call. Hot companies are reused when the adapter already
 * holds some: they are handed back to the view after a short delay instead of being requested
 * again. Results are cast from the untyped subscriber payload and passed on only when non-null,
 * and failures produce no callback.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.HotCompany
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.HotCompanyAdapter

/**
 * Hot Company Contract
 */
object HotCompanyContract {

    interface HotCompanyView : BaseView {

        fun onGetNewestNews(news: List<DataBean>)

        fun onGetHotCompany(hotCompanies: List<HotCompany>?)
    }

    class Presenter(view: HotCompanyView) : BasePresenter<HotCompanyView>(view) {

        /**
         * indId fills both the industry and the industry-baike filter; the department filters are left
         * null.
         */
        fun loadNewestNews(page: Int, indId: Int, companyId: Int?) {
            Api.getNewestNews(page, indId, null, companyId, null, indId, null, object : ResultSubscriber() {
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

        fun loadHotCompanies(indId: Int, adapter: HotCompanyAdapter) {
            // Companies already held by the adapter are delivered again instead of reloading
            if (!adapter.companies.isEmpty()) {
                // The 500 ms delay is posted on the header's item view. If the header holder or
                // its view is null, nothing is posted but the method still returns, so the view
                // gets no companies.
                adapter.headerHolder?.itemView?.postDelayed({
                    view.onGetHotCompany(adapter.companies) }, 500)
                return
            }

            Api.getHotCompanies(indId, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleHotCompanies(data as List<HotCompany>?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

        private fun handleHotCompanies(data: List<HotCompany>?) {
            data?.let {view.onGetHotCompany(it)  }
        }
    }
}
