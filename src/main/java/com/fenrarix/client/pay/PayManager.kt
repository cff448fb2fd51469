/*
 * Sends a payment through the channel for the chosen platform, wrapped in PayDelegate, which
 * forwards the call unchanged. The parameter's type must match the platform: AlipayParam for
 * ALIPAY, WxPayParam for WECHAT. Otherwise nothing happens and the callback is not called.
 */
package com.fenrarix.client.pay

import android.app.Activity
import com.fenrarix.client.bean.PayParam

object PayManager {
    fun pay(context: Activity, platform: PayPlatform, parameter: Any, payResultCallback: PayResultCallback) {

        when (platform) {
            PayPlatform.ALIPAY -> if (parameter is PayParam.AlipayParam)
                PayDelegate(AlipayPay()).pay(context, parameter, payResultCallback)
            PayPlatform.WECHAT -> if (parameter is PayParam.WxPayParam)
                PayDelegate(WechatPay()).pay(context, parameter, payResultCallback)
        }

    }

    class PayDelegate(private val pay: PayChannel) : PayChannel {
        override fun pay(activity: Activity, payParam: Any, payResultCallback: PayResultCallback) {
            pay.pay(activity, payParam, payResultCallback)
        }
    }
}
