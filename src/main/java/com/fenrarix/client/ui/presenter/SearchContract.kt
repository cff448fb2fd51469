/*
 * Runs a policy search and passes the result to the SearchView.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.SearchResult
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

interface SearchContract {

    interface SearchView : BaseView {

        fun onGetListSuccess(result: SearchResult)

    }

    class SearchPresenter(view: SearchView) : BasePresenter<SearchView>(view) {

        fun search(pageIndex: Int, searchDimension: Int, govId: Int, year: String, areaId: Int, sortType: Int, keyword: String) {
            // All seven arguments go to Api.searchPolicies unchanged and in the same order, so
            // callers must keep that order.
            Api.searchPolicies(pageIndex, searchDimension, govId, year, areaId, sortType, keyword,
                    object : ResponseSubscriber<BaseRspBean<SearchResult>>() {
                        override fun onSuccess(bean: BaseRspBean<SearchResult>?) {
                            // Only a non-null reply with non-null data reaches the view. Failures
                            // are ignored, so the view gets no callback on an error or a null
                            // reply.
                            if (bean != null) {
                                val result = bean.data
                                if (result != null) {
                                    view.onGetListSuccess(result)
                                }
                            }
                        }

                        override fun onFailure(e: Throwable?) { }
                    })
        }

    }

}
