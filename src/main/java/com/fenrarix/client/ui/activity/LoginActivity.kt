/*
 * Signs the user in with a phone number and an SMS code. initPage sends the typed number and code
 * to the presenter. A successful code request starts a countdown that keeps the resend button
 * disabled, and onDestroy cancels it. After login, a user whose profile is incomplete is sent to
 * the profile page before this screen closes.
 */
package com.fenrarix.client.ui.activity

import android.os.CountDownTimer
import com.fenrarix.client.R
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.presenter.LoginContract
import com.fenrarix.client.util.onClick
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录/注册：手机号+短信验证码；资料未完善时登录后去完善资料
 */
class LoginActivity : BaseActivity<LoginContract.LoginPresenter, LoginContract.LoginView>(), LoginContract.LoginView {

    // Held so onDestroy can cancel the countdown; a running timer would keep writing to this
    // screen's views.
    private var timer: CountDownTimer? = null

    override fun createPresenter() = LoginContract.LoginPresenter(this)

    override fun getLayoutId() = R.layout.activity_login

    override fun initPage() {
        tv_get_code.onClick { mPresenter.sendVerifyCode(this, et_mobile.readText(), null) }
        tv_login.onClick { mPresenter.login(et_mobile.readText(), et_code.readText()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * 倒计时结束前不能再次获取验证码
     */
    override fun onGetVerifyCodeSuccess(timer: Int) {
        tv_get_code.isEnabled = false
        // Converts the server's seconds to milliseconds with one tick per second; 60 gives a 60000
        // ms run, and the label counts down in whole seconds, rounded down by the integer
        // division.
        this.timer = object : CountDownTimer(timer * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_code.text = "${millisUntilFinished / 1000}秒后重发"
            }

            override fun onFinish() {
                tv_get_code.isEnabled = true
                tv_get_code.text = "获取验证码"
            }
        }.start()
    }

    override fun onGetVerifyCodeFail(errorMsg: String) {
        toast(errorMsg)
    }

    override fun onLoginSuccess(mobile: String, perfectInfo: Boolean) {
        toast("登录成功")
        if (!perfectInfo) {
            // Navigation starts before finish, so the profile page opens over the closing login
            // screen; the query marks that it came from login.
            Router.build("blzk://page/perfect_user_info?from_login=true").navigate(this)
        }
        finish()
    }

    override fun onLoginFail(message: String) {
        toast(message)
    }
}
