/*
 * Presenter that loads one page of trades, showing the view's progress dialog for the length of
 * the request. Both success and failure dismiss the dialog. Only a non-null result reaches
 * onGetListSuccess, so a null result or a failure leaves the view's list as it was.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Trade
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class TradeListContract {
    interface TradeListView: BaseView {
        fun onGetListSuccess(datas: List<Trade>)
    }

    class TradeListPresenter(view: TradeListView): BasePresenter<TradeListView>(view) {
        fun loadTradeList(page: Int, pageSize: Int) {
            // Shown before the request; each subscriber path dismisses it, so any new completion
            // path must dismiss it too.
            view.showProgressDialog()
            Api.getTrades(page, pageSize, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleTrades(o as List<Trade>?)
                }

                private fun handleTrades(trades: List<Trade>?) {
                    view.dismissProgressDialog()
                    trades?.let {
                        view.onGetListSuccess(it)
                    }
                }

                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                }
            })
        }
    }
}
