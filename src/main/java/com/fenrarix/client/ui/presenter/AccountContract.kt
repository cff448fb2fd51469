/*
 * Sends logout and version-check requests through Api and turns each reply into a success or
 * failure call on the AccountView. Each request gets its own anonymous ResponseSubscriber. A reply
 * whose code equals ResultChecker.SUCCESS goes to the success callback, any other code passes the
 * server's message to the failure callback, and a thrown error reports a fixed error string. The
 * presenter keeps no state of its own, so the two calls may be made in any order.
 */
package com.fenrarix.client.ui.presenter

import io.reactivex.disposables.Disposable
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultChecker
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.VersionBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

interface AccountContract {

    interface AccountView : BaseView {

        fun onLogoutSuccess()

        fun onLogoutFail(message: String)

        fun onCheckVersionSuccess(version: VersionBean)

        fun onCheckVersionFail(message: String)

    }

    class AccountPresenter(view: AccountContract.AccountView) : BasePresenter<AccountContract.AccountView>(view) {

        fun logout() {
            Api.logout(object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(bean: BaseRspBean<BaseBean>?) {
                    // bean!! requires a non-null reply; a null one throws here before either view
                    // callback runs.
                    if (bean!!.code == ResultChecker.SUCCESS) {
                        view.onLogoutSuccess()
                    } else {
                        view.onLogoutFail(bean.message)
                    }
                }

                override fun onSubscribe(d: Disposable) { }

                override fun onFailure(e: Throwable?) {
                    view.onLogoutFail("请求错误")
                }
            })
        }

        fun checkVersion() {
            Api.getVersion(object : ResponseSubscriber<BaseRspBean<VersionBean>>() {
                override fun onSuccess(bean: BaseRspBean<VersionBean>?) {
                    if (bean!!.code == ResultChecker.SUCCESS) {
                        // Success also requires data to be non-null, because data!! is passed
                        // straight to the view.
                        view.onCheckVersionSuccess(bean.data!!)
                    } else {
                        view.onCheckVersionFail(bean.message)
                    }
                }

                override fun onSubscribe(d: Disposable) { }

                override fun onFailure(e: Throwable?) {
                    view.onCheckVersionFail("请求错误")
                }
            })
        }

    }

}
