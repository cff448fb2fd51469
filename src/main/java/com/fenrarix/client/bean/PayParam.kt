/*
 * Holds payment parameters for WeChat Pay and Alipay; toWXPameter copies the WeChat fields
 * one-to-one into a new PayReq from the WeChat open SDK.
 */
package com.fenrarix.client.bean

import com.alibaba.fastjson.annotation.JSONField
import com.tencent.mm.opensdk.modelpay.PayReq

class PayParam {
    @JSONField(name = "WxPay")
    var wxPay: WxPayParam = WxPayParam()
    /**
     * Has no JSONField annotation, so it maps by its own property name alipay.
     */
    var alipay: AlipayParam = AlipayParam()

    class WxPayParam {
        @JSONField(name = "AppId")
        var appId: String = ""
        @JSONField(name = "PartnerId")
        var partnerId: String = ""
        @JSONField(name = "PrepayId")
        var prepayId: String = ""
        // Named pack but mapped from the Package key; it fills PayReq.packageValue.
        @JSONField(name = "Package")
        var pack: String = ""
        @JSONField(name = "NonceStr")
        var nonceStr: String = ""
        @JSONField(name = "TimeStamp")
        var timeStamp: String = ""
        @JSONField(name = "Sign")
        var sign: String = ""
        // Has no JSONField name; it defaults to empty and is copied into PayReq.extData.
        var extData: String = ""

        // Builds a fresh PayReq on each call, copying all eight fields without checks, so empty
        // strings pass through unchanged.
        fun toWXPameter(): PayReq {
            val req = PayReq()
            req.appId = appId
            req.partnerId = partnerId
            req.prepayId = prepayId
            req.packageValue = pack
            req.nonceStr = nonceStr
            req.timeStamp = timeStamp
            req.sign = sign
            req.extData = extData
            return req
        }
    }

    class AlipayParam {
        var params: String = ""
    }
}
