/*
 * Defines the article screen's view callbacks and a presenter that sends article, recommendation
 * and expert-follow requests through Api and reports results back to that view. Each presenter
 * method passes an anonymous ResultSubscriber whose onSuccess casts the untyped result to the
 * expected bean and hands it to a local handleBean. handleBean drops a null result and otherwise
 * calls the matching view callback. The recommendation, follow and unfollow callbacks also dismiss
 * the progress dialog and consult isViewAvailable, because the response can arrive after the view
 * is no longer available.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Apply
import com.fenrarix.client.bean.ArticleBean
import com.fenrarix.client.bean.ArticleDetail
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.elvishew.xlog.XLog

class ArticleContract {

    interface ArticleView : BaseView {
        fun onGetArticleDetailSuccess(detail: ArticleDetail)
        fun onApplyArticleSuccess(apply: Apply)
        fun onGetArticleRecommendSuccess(list: List<ArticleBean>)
        /**
         * Reports the follow state for the given expert id: true after a follow request returns a
         * bean, false after an unfollow request does.
         */
        fun onAttentionStatus(id: Int, attention: Boolean)
    }

    class ArticlePresenter(view: ArticleView) : BasePresenter<ArticleView>(view) {
        fun getArticleDetail(newsId: String) {
            Api.getArticle(newsId, object : ResultSubscriber() {
                fun handleBean(detail: ArticleDetail?) {
                    if (detail == null)
                        return
                    view.onGetArticleDetailSuccess(detail)
                }

                override fun onSuccess(obj: Any?) {
                    // A result of any other type throws ClassCastException here; a null result
                    // passes the cast and is dropped by handleBean.
                    handleBean((obj as ArticleDetail?))
                }

                override fun onFailure(e: Throwable) {
                    // Failures are only logged, so the view gets no callback and keeps whatever it
                    // already shows.
                    XLog.e(e.message)
                }
            })
        }

        fun applyArticle(newsId: String) {
            Api.buyArticle(newsId, object : ResultSubscriber() {
                fun handleBean(apply: Apply?) {
                    if (apply == null)
                        return

                    view.onApplyArticleSuccess(apply)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as Apply?)
                }

                override fun onFailure(e: Throwable) {
                }
            })
        }

        fun getArticleRecommend(newsId: String) {
            // When the view is not available, nothing happens: no progress dialog is shown and no
            // request is sent.
            if (!view.isViewAvailable())
                return

            view.showProgressDialog()
            Api.getArticleRecommendations(newsId, object : ResultSubscriber() {
                fun handleBean(list: List<ArticleBean>?) {
                    // Checked again on the response, because the view may have become unavailable
                    // while the request was running.
                    if (!view.isViewAvailable())
                        return

                    // The dialog is dismissed before the null check, so an empty response still
                    // clears it.
                    view.dismissProgressDialog()
                    if (list == null)
                        return
                    view.onGetArticleRecommendSuccess(list)
                }

                override fun onSuccess(obj: Any?) {
                    // List generics are erased, so only the list itself is checked at runtime; a
                    // list of other beans would fail only when its items are read as ArticleBean.
                    handleBean(obj as List<ArticleBean>?)
                }

                override fun onFailure(e: Throwable) {
                    if (!view.isViewAvailable())
                        return

                    view.dismissProgressDialog()
                }
            })
        }

        fun attend(id: Int) {
            Api.followExpert(id, object : ResultSubscriber() {
                fun handleBean(bean: BaseBean?) {
                    // The dialog is dismissed before availability is checked, and a null bean
                    // leaves the follow state unreported.
                    view.dismissProgressDialog()

                    if (!view.isViewAvailable())
                        return

                    if (bean == null)
                        return

                    // id is captured from attend's parameter, so the callback reports the same
                    // expert the request targeted.
                    view.onAttentionStatus(id, true)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as BaseBean?)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()

                    if (!view.isViewAvailable())
                        return
                }
            })
        }

        fun unattend(id: Int) {
            Api.unfollowExpert(id, object : ResultSubscriber() {
                fun handleBean(bean: BaseBean?) {
                    view.dismissProgressDialog()

                    if (!view.isViewAvailable())
                        return

                    if (bean == null)
                        return

                    // Same flow as attend, but reports false for the expert id.
                    view.onAttentionStatus(id, false)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as BaseBean?)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()

                    if (!view.isViewAvailable())
                        return
                }
            })
        }
    }
}
