/*
 * Pairs a view interface with a presenter that loads the user's attention info and follows or
 * unfollows industry labels through the server. Each request goes through Api with an anonymous
 * subscriber, and successes are passed on to the view. Add and remove update the local
 * AttentionLabelHelper store only after the server confirms the change. Both show the progress
 * dialog before the request and close it on success and on failure. Saving a selection changes
 * only the local helper and sends no request.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.AttentionInfoBean
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.home.AttentionLabelHelper
import com.zchu.labelselection.Action0
import com.zchu.labelselection.Label

object AttentionLabelContract {

    interface AttentionLabelView : BaseView {
        fun onGetAttentionInfoSuccess(info: AttentionInfoBean)
        fun onRequestError(message: String)
    }

    class Presenter(view: AttentionLabelView) : BasePresenter<AttentionLabelView>(view) {

        /**
         * Only a non-null response with non-null data reaches the view. Any failure is reported
         * with a fixed message rather than the exception's text.
         */
        fun loadAttentionInfo() {
            Api.getAttentionInfo(object : ResponseSubscriber<BaseRspBean<AttentionInfoBean>>() {
                override fun onSuccess(data: BaseRspBean<AttentionInfoBean>?) {
                    data?.data?.let { view.onGetAttentionInfoSuccess(it) }
                }

                override fun onFailure(e: Throwable?) {
                    view.onRequestError("请求失败")
                }

            })
        }

        /**
         * The label is sent by its id as a string. The action runs only after the server call
         * succeeds and the label is stored locally, so callers can put off UI changes until then.
         */
        fun addLabel(label: Label, action: Action0) {
            view.showProgressDialog()
            val s = object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(data: BaseRspBean<BaseBean>?) {
                    view.dismissProgressDialog()
                    AttentionLabelHelper.addLabel(label)
                    action.call()
                }

                override fun onFailure(e: Throwable?) {
                    view.dismissProgressDialog()
                    view.toast(e?.message)
                }
            }
            Api.attendIndustry(label.id.toString(), s)
        }

        /**
         * Unlike addLabel, there is no completion callback. If the request fails, the local store
         * keeps the label.
         */
        fun removeLabel(label: Label) {
            view.showProgressDialog()
            val s = object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(data: BaseRspBean<BaseBean>?) {
                    view.dismissProgressDialog()
                    AttentionLabelHelper.removeLabel(label)
                }

                override fun onFailure(e: Throwable?) {
                    view.dismissProgressDialog()
                    view.toast(e?.message)
                }

            }
            Api.cancelAttention(label.id.toString(), s)
        }

        /**
         * Writes straight to the helper without a server call.
         */
        fun saveSelectedLabels(selectedLabels: List<Label>) {
            AttentionLabelHelper.saveSelectedLabels(selectedLabels)
        }
    }
}
