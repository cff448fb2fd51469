/*
 * Pairs an order id with a code, bound to capitalised JSON keys.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Apply {
    @JSONField(name = "OrderId")
    var orderId = ""

    @JSONField(name = "Code")
    var code = ""
}
