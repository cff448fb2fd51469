/*
 * Stateless function object that maps a Trade to its tradeId string.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.bean.Trade

object InvoiceTradeIdGetter : (Trade) -> String {
    override fun invoke(trade: Trade) = trade.tradeId
}
