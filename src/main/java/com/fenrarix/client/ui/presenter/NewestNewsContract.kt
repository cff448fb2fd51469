/*
 * Loads one page of newest news for an industry and hands the list to the view. A null result or a
 * failed request leads to no view callback.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class NewestNewsContract {
    interface NewestNewsView : BaseView {
        fun onGetNewestNews(list: List<DataBean>)
    }

    class NewestNewsPresenter(view: NewestNewsView) : BasePresenter<NewestNewsView>(view) {
        fun loadNewestNews(page: Int, indId: Int) {
            val subscriber = object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The untyped result is cast to a nullable DataBean list before it reaches the
                    // view.
                    handleBean(o as List<DataBean>?)
                }

                private fun handleBean(list: List<DataBean>?) {
                    list?.let { view.onGetNewestNews(list) }
                }

                override fun onFailure(e: Throwable) {

                }
            }
            // indId is passed as both industry filters, and every other filter is left null.
            Api.getNewestNews(page, indId, null, null,
                    null, indId, null, subscriber)
        }

    }
}
