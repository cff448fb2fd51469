/*
 * Shown after a payment; it counts down, then opens the order page with needLogin=1 and closes
 * itself. tick shows the remaining seconds, decrements them and reposts itself every second until
 * zero.
 */
package com.fenrarix.client.ui.activity

import android.os.Handler
import android.os.Looper
import com.fenrarix.client.R
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * 支付结果页：倒计时结束后跳转到我的订单
 */
class ActionResultActivity : BaseActivity<BasePresenter<BaseView>, BaseView>() {

    /**
     * Each assignment passes the new text to TimeHintObserver.
     */
    private var time: String by TimeHintObserver("", this)

    private var seconds = 3

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            if (seconds == 0) {
                Router.navigate("blzk://page/order?needLogin=1").start(this@ActionResultActivity)
                finish()
                return
            }
            // Trace: the runs show "3", "2" and "1", and seconds falls to 0. The fourth run, about
            // three seconds in, navigates.
            time = seconds--.toString()
            handler.postDelayed(this, 1000)
        }
    }

    override fun createPresenter() = BasePresenter<BaseView>(this)

    override fun getLayoutId() = R.layout.activity_action_result

    override fun initPage() {
        tick.run()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending tick stops an early exit from navigating after the activity is
        // gone.
        handler.removeCallbacks(tick)
    }
}
