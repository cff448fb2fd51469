/*
 * Requests an SMS verification code and drives the view's progress and result callbacks.
 * sendVerifyCode signs the request, and every callback first checks that the view is still
 * available. A failure with ApiException code 420 or 421 opens a captcha dialog. Its confirmed
 * captcha calls sendVerifyCode again, so the request can cycle through the dialog more than once.
 */
package com.fenrarix.client.ui.presenter

import android.content.Context
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ApiException
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.SmsCode
import com.fenrarix.client.storage.AppKeys
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.util.CaptchaDialog
import com.fenrarix.client.util.DialogFactory
import com.fenrarix.client.util.Md5Util
import com.elvishew.xlog.XLog

interface VerifyCodeContract {
    interface VerifyCodeView: BaseView {
        fun onGetVerifyCodeSuccess(timer: Int)
        fun onGetVerifyCodeFail(errorMsg: String)
    }

    open class VerifyCodePresenter<T: VerifyCodeView>(view: T): BasePresenter<T>(view) {
        fun sendVerifyCode(context: Context,mobile: String, captcha: String?) {
            // Returns before showing progress if the view is gone; the callbacks repeat this check
            // because the response can arrive after the view is no longer available.
            if (!view.isViewAvailable()) return
            view.showProgressDialog()
            val subscriber = object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleCode(o as SmsCode?)
                }

                private fun handleCode(smsCode: SmsCode?) {
                    if (!view.isViewAvailable()) return
                    view.dismissProgressDialog()
                    XLog.d("onNetSuccess")
                    smsCode?.let {
                        // The countdown passed to the view is always 60; the SmsCode contents are
                        // used only for the null check.
                        view.onGetVerifyCodeSuccess(60)
                    }
                }

                override fun onFailure(e: Throwable) {
                    if (!view.isViewAvailable()) return
                    view.dismissProgressDialog()
                    // Falls back to the request-error text when the exception has no message, and
                    // reports the failure before any captcha dialog appears.
                    view.onGetVerifyCodeFail(e.message ?: "请求错误")
                    if (e is ApiException && (e.code==421 || e.code==420)) {
                        showVerifyDialog(context,mobile)
                    }
                }
            }
            val md5 = Md5Util()
            // The sign is the MD5 of captcha (empty when null), mobile and AppKeys.appKey joined
            // in that order, then upper-cased; with a null captcha and mobile m it is md5(m +
            // appKey).
            val sign = md5.md5("${captcha ?: ""}$mobile${AppKeys.appKey}")
            Api.sendSmsCode(mobile, sign.toUpperCase(), captcha, subscriber)

        }

        fun showVerifyDialog(context: Context,mobile: String) {
            DialogFactory.createCaptchaDialog(context, object : CaptchaDialog.CaptchaListener {
                override fun onConfirm(captcha: String) {
                    sendVerifyCode(context, mobile, captcha)
                }
            }).show()
        }
    }
}
