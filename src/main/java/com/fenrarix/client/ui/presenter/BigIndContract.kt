/*
 * Fetches the list of big industries and hands it to the BigIndView, with errors shown as a toast.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BigInd
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class BigIndContract private constructor() {

    interface BigIndView : BaseView {

        fun onGetBigInds(list: List<BigInd>)

    }

    class BigIndPresenter(view: BigIndView) : BasePresenter<BigIndView>(view) {

        fun loadBigInds() {
            Api.getBigIndustries(object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The cast checks only that the result is a List or null, not its element
                    // type. A null result is dropped in handleBigInds, so the view gets no call.
                    handleBigInds(o as List<BigInd>?)
                }

                override fun onFailure(e: Throwable) {
                    // e.message can be null and is passed to toast as is.
                    view.toast(e.message)
                }

                private fun handleBigInds(list: List<BigInd>?) {
                    if (list != null) {
                        view.onGetBigInds(list)
                    }
                }
            })
        }

    }

}
