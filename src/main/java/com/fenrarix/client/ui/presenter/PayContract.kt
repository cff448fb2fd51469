/*
 * Drives a payment flow for an order: getting payment parameters for a chosen pay type, getting
 * the fee breakdown, and checking the order's status. Each call shows the progress dialog and
 * sends orderId and code, plus payType for the payment request, through Api. On success or
 * failure, the dialog is dismissed before anything else. Non-null results go to the view, and the
 * status check calls onPaySuccess only when the order reports isPaySuccess.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.FeeDetailBean
import com.fenrarix.client.bean.OrderStatus
import com.fenrarix.client.bean.PayParam
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class PayContract {
    interface PayView : BaseView {
        fun onGetPayParam(param: PayParam)
        fun onGetFeeDetailSuccess(bean: FeeDetailBean)
        /**
         * Called only when getOrderStatus finds isPaySuccess true; no callback exists for an
         * unpaid status.
         */
        fun onPaySuccess()
    }

    class PayPresenter(view: PayView) : BasePresenter<PayView>(view) {
        fun getPayParam(orderId: String, code: String, payType: String) {
            view.showProgressDialog()
            Api.payOrder(orderId, code, payType, object : ResultSubscriber() {
                fun handleBean(param: PayParam?) {
                    view.dismissProgressDialog()
                    if (param == null)
                        return
                    view.onGetPayParam(param)
                }

                override fun onSuccess(obj: Any?) {
                    handleBean(obj as PayParam?)
                }

                override fun onFailure(e: Throwable) {
                    // A failure only closes the dialog; no error reaches the view.
                    view.dismissProgressDialog()
                }
            })
        }

        fun getFeeDetail(orderId: String, code: String) {
            view.showProgressDialog()
            Api.getFeeDetail(orderId, code, object : ResultSubscriber() {
                override fun onSuccess(obj: Any?) {
                    handleBean(obj as FeeDetailBean?)
                }

                fun handleBean(bean: FeeDetailBean?) {
                    // The dialog is closed first, so an empty response does not leave it open.
                    view.dismissProgressDialog()
                    if (bean == null)
                        return
                    view.onGetFeeDetailSuccess(bean)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                }
            })
        }

        fun getOrderStatus(orderId: String, code: String) {
            view.showProgressDialog()
            Api.getOrderStatus(orderId, code, object : ResultSubscriber() {
                override fun onSuccess(obj: Any?) {
                    handleBean(obj as OrderStatus?)
                }

                fun handleBean(status: OrderStatus?) {
                    view.dismissProgressDialog()
                    if (status == null)
                        return

                    // A null or unpaid status ends with only the dialog closed; the view receives
                    // nothing and can call getOrderStatus again to recheck.
                    if (status.isPaySuccess)
                        view.onPaySuccess()
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                }
            })
        }
    }
}
