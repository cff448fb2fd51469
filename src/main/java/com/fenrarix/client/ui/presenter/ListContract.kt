/*
 * Requests one page of choice news, built as a BaseRequestBean with PageIndex and Keyword
 * parameters, and hands the list to the ListView.
 */
package com.fenrarix.client.ui.presenter

import io.reactivex.disposables.Disposable
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRequestBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.elvishew.xlog.XLog

interface ListContract {

    interface ListView : BaseView {

        fun onGetListSuccess(list: List<DataBean>)

        fun onGetListFail(message: String)

    }

    class ListPresenter(view: ListView) : BasePresenter<ListView>(view) {

        fun loadList(pageIndex: Int) {
            val bean = BaseRequestBean()
            bean.setParam("PageIndex", pageIndex)
            bean.setParam("Keyword", "")
            // The response type is BaseRspBean<*>, so data arrives untyped and is cast to a list
            // below.
            Api.getChoiceNewsList(bean, object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>) {
                    XLog.d("onNetSuccess")
                    // The cast checks only for a List or null at runtime. Null data skips the
                    // view, and data that is not a List throws.
                    val list = t.data as List<DataBean>?
                    if (list != null) {
                        view.onGetListSuccess(list)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // Every failure reports the same fixed message; the throwable itself is not
                    // passed on.
                    view.onGetListFail("请求错误")
                }

                override fun onSubscribe(d: Disposable) { }
            })
        }

    }

}
