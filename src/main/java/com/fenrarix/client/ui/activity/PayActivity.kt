/*
 * Runs checkout for one order identified by orderId and code. initPage loads the fee detail and
 * binds the pay button, which records the chosen platform and asks the presenter for payment
 * parameters. onGetPayParam then hands the matching parameter set to PayManager. Whatever the
 * payment channel reports, payResult asks the server for the order status, and only onPaySuccess
 * moves on to the result page.
 */
package com.fenrarix.client.ui.activity

import android.content.Intent
import com.fenrarix.client.R
import com.fenrarix.client.bean.FeeDetailBean
import com.fenrarix.client.bean.PayParam
import com.fenrarix.client.pay.PayManager
import com.fenrarix.client.pay.PayPlatform
import com.fenrarix.client.pay.PayResultCallback
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.presenter.PayContract
import com.fenrarix.client.util.FieldMeta
import com.fenrarix.client.util.click
import kotlinx.android.synthetic.main.activity_pay.*

/**
 * 收银台 blzk://page/cashier?order_id=..&code=..：费用明细，选择支付宝或微信支付，支付后向服务端查询订单状态
 */
class PayActivity : BaseActivity<PayContract.PayPresenter, PayContract.PayView>(), PayContract.PayView {

    @FieldMeta("order_id")
    var orderId = ""

    @FieldMeta("code")
    var code = ""

    // Recorded at tap time so onGetPayParam picks the same platform's parameters even if the radio
    // changes while the request runs.
    private var platform = PayPlatform.ALIPAY

    override fun createPresenter() = PayContract.PayPresenter(this)

    override fun getLayoutId() = R.layout.activity_pay

    override fun initPage() {
        mPresenter.getFeeDetail(orderId, code)
        tv_pay.click {
            platform = if (rb_wechat.isChecked) PayPlatform.WECHAT else PayPlatform.ALIPAY
            // PayType：1 支付宝，2 微信
            mPresenter.getPayParam(orderId, code, if (platform == PayPlatform.ALIPAY) "1" else "2")
        }
    }

    override fun onGetFeeDetailSuccess(bean: FeeDetailBean) {
        tv_product_name.text = bean.productName
        tv_product_count.text = "数量：${bean.productCount}"
        tv_product_fee.text = "¥${bean.productFee}"
    }

    override fun onGetPayParam(param: PayParam) {
        // Alipay uses param.alipay and WeChat uses param.wxPay, matching the platform recorded at
        // the tap.
        PayManager.pay(this, platform, if (platform == PayPlatform.ALIPAY) param.alipay else param.wxPay, payResult)
    }

    override fun onPaySuccess() {
        // The cashier finishes, so back does not return to a paid order.
        startActivity(Intent(this, ActionResultActivity::class.java))
        finish()
    }

    /**
     * 支付渠道的结果只作提示，是否已付款以服务端的订单状态为准：已付款时onPaySuccess，未付款留在收银台
     */
    private val payResult = object : PayResultCallback {
        override fun onSuccess() {
            // Success reported by the channel alone does not count; the order status call decides.
            mPresenter.getOrderStatus(orderId, code)
        }

        override fun onCancel() {
            toast("支付已取消")
            mPresenter.getOrderStatus(orderId, code)
        }

        override fun onFailure(message: String) {
            toast(message)
            mPresenter.getOrderStatus(orderId, code)
        }
    }
}
