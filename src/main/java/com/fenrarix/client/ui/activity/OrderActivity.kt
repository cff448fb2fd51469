/*
 * Shows the user's orders in pages and handles cancel, pay and route clicks from each row. Loading
 * uses page and lmrv.lastRequestPage so each page is requested once, and page grows only when a
 * nonempty page arrives. Cancel goes to the presenter, which reports the new state back through
 * refreshOrderStatus. Pay opens the cashier route with the order's id and code.
 */
package com.fenrarix.client.ui.activity

import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.Order
import com.fenrarix.client.bean.OrderStatus
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.OrderAdapter
import com.fenrarix.client.ui.presenter.OrderContract
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.activity_order.*

/**
 * 我的订单 blzk://page/order?needLogin=1：分页加载，取消、去支付、打开订单对应的页面
 */
class OrderActivity : BaseActivity<OrderContract.OrderPresenter, OrderContract.OrderView>(), OrderContract.OrderView,
        OrderAdapter.OrderActionListener {

    private val adapter by lazy { OrderAdapter(this) }

    private var page = 1

    override fun createPresenter() = OrderContract.OrderPresenter(this)

    override fun getLayoutId() = R.layout.activity_order

    override fun initPage() {
        adapter.setListener(this)
        lmrv.layoutManager = LinearLayoutManager(this)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // The page is marked before the request, so a second scroll callback during
                // loading sends nothing.
                if (lmrv.lastRequestPage != page) {
                    lmrv.lastRequestPage = page
                    mPresenter.loadOrders(page)
                }
            }
        })
        lmrv.lastRequestPage = page
        mPresenter.loadOrders(page)
    }

    override fun onGetOrderSuccess(list: List<Order>) {
        // An empty page leaves page unchanged and equal to lastRequestPage, which stops further
        // load-more requests.
        if (list.isEmpty()) {
            adapter.showNoMore()
            return
        }
        page++
        adapter.addItems(list)
    }

    override fun refreshOrderStatus(orderId: String, status: OrderStatus) {
        // Only the first order with that id is updated; an unknown id is ignored.
        val index = adapter.items.indexOfFirst { it.orderId == orderId }
        if (index < 0) return
        adapter.items[index].apply {
            isCancel = status.isCancel
            isPay = status.isPay
            isRefund = status.isRefund
            statusTxt = status.statusTxt
        }
        // Redraws just that row instead of the whole list.
        adapter.notifyItemChanged(index)
    }

    override fun onRouteClick(route: String) {
        Router.navigate(route).start(this)
    }

    override fun onCancelOrder(order: Order) {
        // Both the id and the order code go with the cancel request.
        mPresenter.cancelOrder(order.orderId, order.code)
    }

    override fun onPayOrder(order: Order) {
        // The query keys order_id and code are the ones PayActivity reads into its FieldMeta
        // fields; appendQueryParameter encodes the values.
        val builder = Uri.parse("blzk://page/cashier").buildUpon()
        builder.appendQueryParameter("order_id", order.orderId)
        builder.appendQueryParameter("code", order.code)
        Router.navigate(builder.toString()).start(this)
    }
}
