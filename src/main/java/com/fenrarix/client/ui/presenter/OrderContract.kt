/*
 * Loads pages of orders and cancels orders for an order screen. A cancel shows a progress dialog
 * and dismisses it on either outcome. On success it starts queryOrderStatus, which shows its own
 * dialog and ends by passing the fresh status to refreshOrderStatus together with the order id.
 * Order loading shows no dialog, and its failures reach the view in no way.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.Order
import com.fenrarix.client.bean.OrderStatus
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class OrderContract {
    interface OrderView : BaseView {
        fun onGetOrderSuccess(list: List<Order>)
        fun refreshOrderStatus(orderId: String, status: OrderStatus)
    }

    class OrderPresenter(view: OrderView) : BasePresenter<OrderView>(view) {
        fun loadOrders(page: Int) {
            Api.getOrders(page, object: ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The untyped result is cast to a nullable Order list; a null list leaves the
                    // view untouched.
                    handleBean(o as List<Order>?)
                }

                private fun handleBean(list: List<Order>?) {
                    list?.let { view.onGetOrderSuccess(list) }
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

        /**
         * Calls cancelOrder, then reloads the order's status after the call succeeds.
         */
        fun cancelOrder(orderId: String, code: String) {
            view.showProgressDialog()
            Api.cancelOrder(orderId,code,object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleBean(o as BaseBean?)
                }

                private fun handleBean(bean: BaseBean?) {
                    // The cancel dialog is dismissed before queryOrderStatus opens its own, so
                    // each show is paired with one dismiss.
                    view.dismissProgressDialog()
                    queryOrderStatus(orderId, code)
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                }
            })
        }

        /**
         * The orderId is handed back together with the status to refreshOrderStatus. A null status
         * still dismisses the dialog but refreshes nothing.
         */
        fun queryOrderStatus(orderId: String, code: String) {
            view.showProgressDialog()
            Api.getOrderStatus(orderId, code, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleBean(o as OrderStatus?)
                }

                private fun handleBean(status: OrderStatus?) {
                    view.dismissProgressDialog()
                    status?.let { view.refreshOrderStatus(orderId, status) }
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                }
            })
        }

    }
}
