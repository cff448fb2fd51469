/*
 * Builds a PayReq from PayParam.WxPayParam, registers its appId and sends it. In this class the
 * callback hears only a rejected send, through onFailure.
 */
package com.fenrarix.client.pay

import android.app.Activity
import com.fenrarix.client.bean.PayParam
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付：把PayReq交给微信；微信未安装或拒绝请求时按失败回调
 */
class WechatPay : PayChannel {
    override fun pay(activity: Activity, payParam: Any, payResultCallback: PayResultCallback) {
        val req = (payParam as PayParam.WxPayParam).toWXPameter()
        val api = WXAPIFactory.createWXAPI(activity, req.appId)
        api.registerApp(req.appId)
        if (!api.sendReq(req)) {
            payResultCallback.onFailure("请先安装微信")
        }
    }
}
