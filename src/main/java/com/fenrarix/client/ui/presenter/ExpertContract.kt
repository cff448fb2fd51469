/*
 * Loads an expert's detail and article pages and toggles following of that expert, reporting
 * results through ExpertDetailView. Each request uses a ResultSubscriber whose untyped result is
 * cast to the expected bean. A private handler then passes the result to the view only when it is
 * non-null. Load failures are ignored, so the view gets no callback when detail or articles fail.
 * Follow and unfollow close the progress dialog on either outcome and check isViewAvailable before
 * reporting the new status. The dialog is dismissed here but never shown here.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.ExpertDetail
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * Expert contract
 */
object ExpertContract {

    interface ExpertDetailView : BaseView {

        fun onGetExpertDetailSuccess(expertDetail: ExpertDetail)
        fun onGetExpertArticleSuccess(articles: List<DataBean>)

        fun onAttentionStatus(expertId: Int, isAttention: Boolean)
    }

    class Presenter(view: ExpertDetailView) : BasePresenter<ExpertDetailView>(view) {

        /**
         * The untyped result is cast to ExpertDetail?. A null result produces no callback, and
         * failures are ignored.
         */
        fun loadExpertDetail(expertId: String) {
            Api.getExpertDetail(expertId, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleExpertDetail(data as ExpertDetail?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

        private fun handleExpertDetail(data: ExpertDetail?) {
            data?.let { view.onGetExpertDetailSuccess(it) }
        }

        /**
         * page is passed unchanged to the choice-news request. An empty list still reaches the
         * view; only null is dropped.
         */
        fun loadExpertArticles(expertId: String, page: Int) {
            Api.getExpertChoiceNews(expertId, page, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleArticles(data as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) {
                }
            })
        }

        private fun handleArticles(data: List<DataBean>?) {
            data?.let { view.onGetExpertArticleSuccess(it) }
        }

        /**
         * The status true is reported only when the view is still available and the server
         * returned a non-null bean.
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

                // Dismissing comes before the availability check, so it is attempted even when the
                // view is gone. A null bean leaves the status unreported.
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
         * Follows the same flow as followExpert, but reports false as the new status for the same
         * expert id.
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
