/*
 * One fee line of an order, holding the order id, a code, the product name, the count and the fee.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * Does not extend BaseBean, and keeps the count and the fee as strings.
 */
class FeeDetailBean {
    @JSONField(name = "OrderId")
    var orderId = ""
    @JSONField(name = "Code")
    var code = ""
    @JSONField(name = "ProductName")
    var productName = ""
    @JSONField(name = "ProductCount")
    var productCount = ""
    @JSONField(name = "ProductFee")
    var productFee = ""
}
