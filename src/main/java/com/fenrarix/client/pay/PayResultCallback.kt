/*
 * Receives a PayChannel outcome; onFailure carries the channel's message or a fixed default text.
 */
package com.fenrarix.client.pay

/**
 * 支付结果；是否已付款仍以服务端的订单状态为准
 */
interface PayResultCallback {
    fun onSuccess()
    fun onCancel()
    fun onFailure(message: String)
}
