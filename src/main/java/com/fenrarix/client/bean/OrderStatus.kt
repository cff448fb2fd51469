/*
 * Holds an order's cancel, pay, pay-success and refund flags plus status text, without order
 * details or BaseBean.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField

class OrderStatus {
    @JSONField(name = "IsCancel")
    var isCancel: Boolean = false
    @JSONField(name = "IsPay")
    var isPay: Boolean = false
    @JSONField(name = "IsPaySuccess")
    var isPaySuccess: Boolean = false
    @JSONField(name = "IsRefund")
    var isRefund: Boolean = false
    @JSONField(name = "StatusTxt")
    var statusTxt: String = ""
}
