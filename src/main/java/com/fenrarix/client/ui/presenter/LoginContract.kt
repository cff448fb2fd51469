/*
 * Logs in with a mobile number and verification code, stores the returned token in UserSession and
 * passes the mobile number and isPerfectInfo to the LoginView. The view and presenter extend the
 * verification-code contract, so a login view must also serve that contract's callbacks. A
 * progress dialog spans the request: it is shown before the call and dismissed in whichever
 * callback runs. Every step first checks isViewAvailable and returns early when the view is
 * unavailable.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.LoginBean
import com.fenrarix.client.storage.AppKeys
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.util.Md5Util
import com.elvishew.xlog.XLog

class LoginContract private constructor() {

    interface LoginView : VerifyCodeContract.VerifyCodeView {

        fun onLoginSuccess(mobile: String, perfectInfo: Boolean)

        fun onLoginFail(message: String)

    }

    class LoginPresenter(view: LoginView) : VerifyCodeContract.VerifyCodePresenter<LoginContract.LoginView>(view) {

        fun login(mobile: String, code: String) {
            if (!view.isViewAvailable()) {
                return
            }

            view.showProgressDialog()

            val callback = object : ResponseSubscriber<BaseRspBean<LoginBean>>() {
                override fun onSuccess(bean: BaseRspBean<LoginBean>?) {
                    if (!view.isViewAvailable()) {
                        return
                    }
                    view.dismissProgressDialog()
                    XLog.d("onNetSuccess")
                    // A null reply dismisses the dialog but calls neither onLoginSuccess nor
                    // onLoginFail.
                    if (bean != null) {
                        // A null data field throws here.
                        UserSession.instance.token = bean.data!!.token
                        view.onLoginSuccess(mobile, bean.data!!.isPerfectInfo)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    if (!view.isViewAvailable()) {
                        return
                    }
                    view.dismissProgressDialog()
                    view.onLoginFail(e?.message ?: "请求错误")
                }
            }

            // The sign is the MD5 of mobile, code and AppKeys.appKey joined in that order, then
            // upper-cased. Changing the order or the case changes the sign sent to Api.login.
            val sign = Md5Util().md5(mobile + code + AppKeys.appKey).toUpperCase()
            Api.login(mobile, code, sign, callback)
        }

    }

}
