/*
 * Casts the payload to PayParam.AlipayParam, and any other type throws ClassCastException. It then
 * runs the blocking payV2 on a new thread and reports on the UI thread.
 */
package com.fenrarix.client.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.fenrarix.client.bean.PayParam

/**
 * 支付宝支付：PayTask不能在主线程调用，结果回到主线程
 */
class AlipayPay : PayChannel {
    override fun pay(activity: Activity, payParam: Any, payResultCallback: PayResultCallback) {
        val params = (payParam as PayParam.AlipayParam).params
        Thread {
            // Blocks until the Alipay flow ends, and resultStatus and memo from the returned map
            // choose the callback.
            val result = PayTask(activity).payV2(params, true)
            activity.runOnUiThread {
                // 9000 支付成功，6001 用户取消，其余为失败
                when (result["resultStatus"]) {
                    "9000" -> payResultCallback.onSuccess()
                    "6001" -> payResultCallback.onCancel()
                    else -> payResultCallback.onFailure(result["memo"] ?: "支付失败")
                }
            }
        }.start()
    }
}
