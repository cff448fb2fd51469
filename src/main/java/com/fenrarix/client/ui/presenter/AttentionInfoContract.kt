/*
 * Pairs a view interface with a presenter that reads and saves the user's attention settings
 * through Api. loadInfo passes the response's data, which may be null, to onGetInfoSuccess.
 * saveInfo sends both id lists and reports either success or the error message. The presenter
 * keeps no state besides the view, so results reach the view only from the subscriber callbacks.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.AttentionInfoBean
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class AttentionInfoContract {
    interface AttentionInfoView: BaseView {
        fun onSaveInfoSuccess()
        fun onSaveInfoFail(err: String?)
        fun onGetInfoSuccess(bean: AttentionInfoBean?)

    }

    class AttentionInfoPresenter(view: AttentionInfoView): BasePresenter<AttentionInfoView>(view) {
        fun loadInfo() {
            Api.getAttentionInfo(object: ResponseSubscriber<BaseRspBean<AttentionInfoBean>>(){
                override fun onSuccess(bean: BaseRspBean<AttentionInfoBean>?) {
                    view.onGetInfoSuccess(bean?.data)
                }

                override fun onFailure(e: Throwable?) {
                }
            })
        }

        fun saveInfo(govIds: List<String>, indIds: List<String>) {
            Api.updateAttention(govIds, indIds, object: ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(bean: BaseRspBean<BaseBean>?) {view.onSaveInfoSuccess()}
                override fun onFailure(e: Throwable?) {
                    // onSaveInfoFail is called only when a throwable is supplied; a null e leads
                    // to no view callback.
                    e?.let {view.onSaveInfoFail(it.message)}
                }
            })


        }
    }
}
