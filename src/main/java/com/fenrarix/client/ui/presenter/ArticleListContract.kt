/*
 * Requests one page of ranked article entries and passes them to the list view, or shows a fixed
 * error message when the request fails.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DataType
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * Loads ranked entries of the article type, one page at a time.
 */
interface ArticleListContract {
    interface ArticleListView : BaseView {
        fun showError(message: String?)
        fun showArticles(list: List<DataBean>)
    }

    class ArticleListPresenter(view: ArticleListView) : BasePresenter<ArticleListView>(view) {
        fun loadArticles(page: Int) {
            val subscriber = object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>) {
                    // The cast checks only that data is a list; a null payload skips the view
                    // call, while an empty list still reaches showArticles.
                    @Suppress("UNCHECKED_CAST")
                    val data = t.data as List<DataBean>?
                    if (data != null) {
                        view.showArticles(data)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }
            }

            // The type is sent as the enum's ordinal, so reordering DataType changes the number
            // sent to the server.
            Api.getRecommendList(page, DataType.TYPE_ARTICLE.ordinal, subscriber)
        }
    }
}
