/*
 * Sends a user suggestion and reports success or failure to the view based on the response code,
 * with no progress dialog involved.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultChecker
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import io.reactivex.disposables.Disposable

/**
 * Suggest Contract
 */
interface SuggestContract {
    interface SuggestView : BaseView {
        fun onSuggestSuccess()
        fun onSuggestFail(msg: String)
    }

    class Presenter(view: SuggestView) : BasePresenter<SuggestView>(view) {

        /**
         * The server's code decides the outcome. SUCCESS calls onSuggestSuccess, any other code
         * passes the server's message to onSuggestFail, and a transport failure passes a fixed
         * message. A null response makes the !! assertion throw inside onSuccess.
         */
        fun submitSuggestion(content: String) {
            Api.submitSuggestion(content, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(data: BaseRspBean<BaseBean>?) {
                    if (data!!.code == ResultChecker.SUCCESS) {
                        view.onSuggestSuccess()
                    } else {
                        view.onSuggestFail(data.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.onSuggestFail("请求错误")
                }

            })
        }
    }

}
