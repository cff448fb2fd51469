/*
 * Payment platforms PayManager can dispatch to: Alipay and WeChat Pay.
 */
package com.fenrarix.client.pay

enum class PayPlatform {
    /**
     * 支付宝支付
     */
    ALIPAY,
    /**
     * 微信支付
     */
    WECHAT

}
