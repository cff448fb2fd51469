/*
 * Fetches the index for one official id and passes it to the view only when the call succeeds with
 * a non-null value. Failures and null results make no view call.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.OfficialIndex
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class OfficialIndexContract {
    interface OfficialIndexView: BaseView {
        fun onGetOfficialIndexSuccess(officialIndex: OfficialIndex)
    }

    class OfficialIndexPresenter(view: OfficialIndexView) : BasePresenter<OfficialIndexView>(view) {
        /**
         * officialId is forwarded to the request unchanged, with no check here.
         */
        fun loadOfficialIndex(officialId: Int) {
            Api.getOfficialIndex(officialId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleBean(o as OfficialIndex?)
                }

                private fun handleBean(index: OfficialIndex?) {
                    index?.let { view.onGetOfficialIndexSuccess(index) }
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

    }
}
