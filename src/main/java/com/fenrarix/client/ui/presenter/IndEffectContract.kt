/*
 * Provides an industry-effect view with effect data and a filtered list of newest policies.
 * getIndEffect answers from the adapter's cached indEffect when it is present, posting it after
 * 500 ms on the web holder's item view. Otherwise it fetches the effect through Api. Each
 * ResultSubscriber casts the untyped result and forwards only non-null values.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndEffect
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.adapter.IndEffectAdapter

class IndEffectContract {
    interface IndEffectView : BaseView {
        fun onGetIndEffect(effect: IndEffect?)
        fun onGetNewestPolicy(list: List<DataBean>)
    }

    class IndEffectPresenter(view: IndEffectView) : BasePresenter<IndEffectView>(view) {
        /**
         * govId is passed as both department arguments of the filtered query.
         */
        fun getNewestPolicy(page: Int, indId: Int?, govId: Int) {
            // The callback is built first and passed last to the query below, where indId, govId
            // and a true flag fill fixed positions; a null indId is passed through as null.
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

            // Argument order must match getNewestPolicy's parameter order exactly; most slots are
            // passed as null.
            Api.getNewestPolicy(page, indId, govId, null, true, null, null, null, govId, callback)
        }

        fun getIndEffect(id: Int, adapter: IndEffectAdapter) {
            // Data already loaded: deliver the cached effect once the item view has settled
            if (adapter.indEffect != null) {
                // indEffect is read again when the post runs, so the view gets the adapter's value
                // at that moment. A missing holder or item view means no callback at all.
                adapter.webHolder?.itemView?.postDelayed({ view.onGetIndEffect(adapter.indEffect) }, 500)
                return
            }

            Api.getIndEffect(id, object : ResultSubscriber() {
                override fun onSuccess(obj: Any?) {
                    handleBean(obj as IndEffect?)
                }

                // handleBean is declared after onSuccess but belongs to the same anonymous object,
                // so onSuccess can still call it.
                fun handleBean(effect: IndEffect?) {
                    if (effect == null)
                        return
                    view.onGetIndEffect(effect)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }
    }
}
