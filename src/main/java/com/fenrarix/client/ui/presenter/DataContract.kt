/*
 * Loads one page of praised, collected or read items and reports each page to the DataView through
 * one shared pair of callbacks, so the callback alone does not tell which list a page came from.
 * The page number is forwarded untouched to the Api call. A reply's data goes to onGetDataSuccess,
 * and a failure forwards the exception message, which may be null, to onGetDataFail. The presenter
 * holds no paging state, so the caller tracks which page to ask for next.
 */
package com.fenrarix.client.ui.presenter

import io.reactivex.disposables.Disposable
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

interface DataContract {

    interface DataView : BaseView {

        fun onGetDataSuccess(list: List<DataBean>)

        fun onGetDataFail(message: String?)

    }

    class DataPresenter(view: DataView) : BasePresenter<DataView>(view) {

        /**
         * The three load methods differ only in the Api call; each passes 0 as the second
         * argument.
         */
        fun loadPraiseList(page: Int) {
            Api.getPraiseList(page, 0, object : ResponseSubscriber<BaseRspBean<List<DataBean>>>() {
                override fun onSuccess(t: BaseRspBean<List<DataBean>>) {
                    // data!! requires the reply to carry a list; a null data field throws here
                    // instead of reaching either view callback.
                    val list = t.data!!
                    view.onGetDataSuccess(list)
                }

                override fun onFailure(e: Throwable?) {
                    // e?.message yields null both for a null throwable and for one without a
                    // message.
                    view.onGetDataFail(e?.message)
                }
            })
        }

        fun loadCollectList(page: Int) {
            // Same handling as loadPraiseList, but it calls getCollectList.
            Api.getCollectList(page, 0, object : ResponseSubscriber<BaseRspBean<List<DataBean>>>() {
                override fun onSuccess(t: BaseRspBean<List<DataBean>>) {
                    val list = t.data!!
                    view.onGetDataSuccess(list)
                }

                override fun onFailure(e: Throwable?) {
                    view.onGetDataFail(e?.message)
                }
            })
        }

        fun loadReadList(page: Int) {
            // Same handling as the other load methods; this one also overrides onSubscribe with
            // an empty body.
            Api.getReadList(page, 0, object : ResponseSubscriber<BaseRspBean<List<DataBean>>>() {
                override fun onSuccess(t: BaseRspBean<List<DataBean>>) {
                    val list = t.data!!
                    view.onGetDataSuccess(list)
                }

                override fun onFailure(e: Throwable?) {
                    view.onGetDataFail(e?.message)
                }

                override fun onSubscribe(d: Disposable) { }
            })
        }

    }

}
