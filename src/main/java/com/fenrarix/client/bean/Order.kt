/*
 * Holds one order's status flags, identifiers, title, fee, status text, creation date and route as
 * mapped from JSON.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class Order {
    /**
     * These three flags are separate booleans; the class never combines them into one state, and
     * statusTxt carries the text apart from them.
     */
    @JSONField(name = "IsCancel")
    var isCancel: Boolean = false
    @JSONField(name = "IsPay")
    var isPay: Boolean = false
    @JSONField(name = "IsRefund")
    var isRefund: Boolean = false
    @JSONField(name = "OrderId")
    var orderId: String = ""
    @JSONField(name = "Code")
    var code: String = ""
    @JSONField(name = "Title")
    var title: String = ""
    /**
     * Kept as text; no numeric conversion happens in this class.
     */
    @JSONField(name = "Fee")
    var fee: String = ""
    @JSONField(name = "StatusTxt")
    var statusTxt: String = ""
    @JSONField(name = "CreateDate")
    var createDate: String = ""
    @JSONField(name = "Route")
    var route: String = ""
    @JSONField(name = "ProductTitle")
    var productTitle: String = ""
}
