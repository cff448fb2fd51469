/*
 * Loads an industry's base info and its recommended items through two separate requests, each with
 * its own ResultSubscriber, and forwards non-null results to the IndDetailView. The two loads
 * share no state and may be called in either order or on their own. Both ignore failures, so a
 * failed request leaves the view without a callback.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.IndBaseInfo
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class IndDetailContract private constructor() {

    interface IndDetailView : BaseView {
        fun onGetBaseInfo(info: IndBaseInfo)

        fun onGetRecommend(list: List<DataBean>)
    }

    class IndDetailPresenter(view: IndDetailView) : BasePresenter<IndDetailView>(view) {
        fun loadIndBaseInfo(indId: Int) {
            Api.getIndustryInfo(indId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The cast accepts null, which handleInfo then drops; a result of any other
                    // type throws ClassCastException here.
                    handleInfo(o as IndBaseInfo?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleInfo(info: IndBaseInfo?) {
                    if (info != null) {
                        view.onGetBaseInfo(info)
                    }
                }
            })
        }

        fun loadRecommend(indId: Int) {
            Api.getIndustryRecommendations(indId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The cast checks only that the result is a List or null, since element types
                    // are erased at runtime.
                    handleRecommend(o as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleRecommend(list: List<DataBean>?) {
                    if (list != null) {
                        view.onGetRecommend(list)
                    }
                }

            })
        }
    }
}
