/*
 * Loads a company's effect data and its newest related policies for a view. getCompanyEffect first
 * checks the adapter's cached companyEffects. When they are present, it redelivers them after 500
 * ms on the holder's item view instead of requesting again; otherwise it fetches them from Api.
 * Both requests cast the untyped ResultSubscriber result and pass only non-null values to the
 * view.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.CompanyEffect
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.CompanyEffectAdapter

class CompanyEffectContract {
    interface CompanyEffectView : BaseView {
        fun onGetCompanyEffect(list: List<CompanyEffect>?)

        fun onGetNewestPolicy(list: List<DataBean>)
    }

    class CompanyEffectPresenter(view: CompanyEffectView) : BasePresenter<CompanyEffectView>(view) {
        /**
         * govId is passed twice, so it fills both the department and the department-baike filter.
         */
        fun getNewestPolicy(page: Int, companyId: Int?, govId: Int) {
            val callback = object : ResultSubscriber() {
                fun handleBean(data: List<DataBean>?) {
                    if (data == null)
                        return
                    view.onGetNewestPolicy(data)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) {

                }
            }

            // The positional arguments are page, two nulls, companyId, govId, another null and
            // govId again; a null companyId is passed on unchanged.
            Api.getNewestNews(page, null, null, companyId, govId, null, govId, callback)
        }

        fun getCompanyEffect(companyId: Int, adapter: CompanyEffectAdapter) {
            // Data already loaded: deliver the cached list once the item view has settled
            if (adapter.companyEffects != null) {
                // If webHolder or its itemView is null, nothing is posted: the view gets no
                // callback and no request is sent.
                adapter.webHolder?.itemView?.postDelayed({ view.onGetCompanyEffect(adapter.companyEffects) }, 500)
                return
            }

            Api.getCompanyEffects(companyId, object : ResultSubscriber() {
                fun handleBean(list: List<CompanyEffect>?) {
                    if (list == null)
                        return
                    // Only the freshly fetched list reaches the view; the presenter does not write
                    // it into the adapter, so the cache check above relies on companyEffects being
                    // set elsewhere.
                    view.onGetCompanyEffect(list)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as List<CompanyEffect>?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }
    }
}
