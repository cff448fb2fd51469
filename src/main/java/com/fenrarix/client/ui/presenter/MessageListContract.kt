/*
 * Presenter that fetches one page of messages through Api.getMessages and passes the response's
 * data, cast to a Message list, to MessageListView.onGetListSuccess. A null bean or null data
 * produces no view call, and onFailure does nothing, so the view receives no signal when a request
 * fails.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.Message
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class MessageListContract {
    interface MessageListView: BaseView {
        fun onGetListSuccess(messages: List<Message>)
    }

    class MessagePresenter(view: MessageListView): BasePresenter<MessageListView>(view) {
        fun loadMessages(page: Int) {
            val imei = "imei"
            Api.getMessages(page, imei, object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(bean: BaseRspBean<*>?) {
                    bean?.data?.let {
                        view.onGetListSuccess(it as List<Message>)
                    }
                }

                override fun onFailure(e: Throwable?) {

                }
            })
        }
    }
}
