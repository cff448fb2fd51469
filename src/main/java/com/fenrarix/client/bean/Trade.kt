/*
 * Holds one trade record with all values as strings; unlike most beans here, it does not extend
 * BaseBean.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Trade {
    var selected : Boolean = false
    @JSONField(name = "TradeId")
    var tradeId : String = ""
    @JSONField(name = "TradeName")
    var tradeName : String = ""
    @JSONField(name = "TradeFee")
    var tradeFee : String = ""
    @JSONField(name = "TradeDate")
    var tardeDate : String = ""
}
