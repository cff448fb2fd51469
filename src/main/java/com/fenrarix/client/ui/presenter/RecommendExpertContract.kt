/*
 * Loads pages of recommended experts and follows or unfollows them, reporting through
 * RecommendExpertView. Each request uses a ResultSubscriber whose untyped result is cast to the
 * expected type. Each delivery checks isViewAvailable first, so callbacks are skipped once the
 * view is gone. Follow and unfollow dismiss the progress dialog on any outcome and report the new
 * status with the expert id they were given. Beyond closing the dialog, failures never reach the
 * view.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.ExpertBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * Recommend Expert Contract
 */
interface RecommendExpertContract {

    interface RecommendExpertView : BaseView {
        fun onGetRecommendExpert(data: List<ExpertBean>)

        fun onAttentionStatus(expertId: Int, isAttention: Boolean)
    }

    class Presenter(view: RecommendExpertView) : BasePresenter<RecommendExpertView>(view) {

        /**
         * page is passed through unchanged. On failure the method returns either way, so nothing
         * is reported.
         */
        fun loadRecommendExperts(page: Int) {
            Api.getExperts(page, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleExperts(data as List<ExpertBean>?)
                }

                override fun onFailure(e: Throwable) {
                    if (!view.isViewAvailable()) {
                        return
                    }
                }
            })
        }

        /**
         * The availability check runs before the null check, so a view that is gone drops even
         * valid data.
         */
        private fun handleExperts(data: List<ExpertBean>?) {
            if (!view.isViewAvailable()) {
                return
            }
            data?.let { view.onGetRecommendExpert(it) }
        }

        /**
         * true is reported only when the view is available and the response bean is non-null. The
         * dialog is dismissed first in each path.
         */
        fun followExpert(expertId: Int) {
            Api.followExpert(expertId, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleResult(data as BaseBean?)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                    if (!view.isViewAvailable()) { return }
                }

                private fun handleResult(data: BaseBean?) {
                    view.dismissProgressDialog()
                    if (!view.isViewAvailable()) { return }
                    if (data != null) {
                        view.onAttentionStatus(expertId, true)
                    }
                }
            })
        }

        /**
         * Follows the same flow as followExpert but reports false.
         */
        fun unfollowExpert(expertId: Int) {
            Api.unfollowExpert(expertId, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleResult(data as BaseBean?)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                    if (!view.isViewAvailable()) { return }
                }

                private fun handleResult(data: BaseBean?) {
                    view.dismissProgressDialog()
                    if (!view.isViewAvailable()) { return }
                    if (data != null) {
                        view.onAttentionStatus(expertId, false)
                    }
                }
            })
        }
    }
}
