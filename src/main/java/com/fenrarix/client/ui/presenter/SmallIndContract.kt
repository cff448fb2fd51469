/*
 * Loads the small industries under an industry id and passes a non-null list to the SmallIndView;
 * failures are ignored.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.SmallInd
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class SmallIndContract private constructor() {

    interface SmallIndView : BaseView {
        fun onGetSmallInds(list: List<SmallInd>)
    }

    class SmallIndPresenter(view: SmallIndView) : BasePresenter<SmallIndView>(view) {

        fun loadSmallInds(indId: Int) {
            Api.getSmallIndustries(indId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The cast checks only for a List or null at runtime, not the element type. A
                    // null result is dropped by handleSmallInds, so the view gets no call.
                    handleSmallInds(o as List<SmallInd>?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleSmallInds(list: List<SmallInd>?) {
                    if (list != null) {
                        view.onGetSmallInds(list)
                    }
                }

            })
        }
    }

}
