/*
 * AlipayPay and WechatPay share this single entry point, and each casts payParam to its own type.
 */
package com.fenrarix.client.pay

import android.app.Activity

/**
 * 一种支付方式：拿到服务端下发的参数后发起支付，结果交给回调
 */
interface PayChannel {
    fun pay(activity: Activity, payParam: Any, payResultCallback: PayResultCallback)
}
