/*
 * Loads the user's profile and usage statistics as two independent requests that report to
 * separate view methods. Statistics problems go to showStatisticsError rather than showError. Each
 * response counts as good only when its code equals ResultChecker.SUCCESS; otherwise the server's
 * message is shown.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultChecker
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.UserBean
import com.fenrarix.client.bean.UserStatisticsBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.elvishew.xlog.XLog
import io.reactivex.disposables.Disposable

interface UserInfoContract {
    interface UserInfoView : BaseView {
        fun showUserInfo(userBean: UserBean)
        fun showStatistics(statisticsBean: UserStatisticsBean)
        fun showError(msg: String)
        fun showStatisticsError(msg: String)
    }

    class UserInfoPresenter(view: UserInfoView) : BasePresenter<UserInfoView>(view) {
        fun loadUserInfo() {
            Api.getUserInfo(object : ResponseSubscriber<BaseRspBean<UserBean>>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: BaseRspBean<UserBean>) {
                    XLog.e("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        // With a success code, data must be non-null; a null here throws inside
                        // the callback.
                        view.showUserInfo(t.data!!)
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // Network or parsing failures show a fixed text instead of the throwable's
                    // message.
                    view.showError("请求错误")
                }
            })
        }

        fun loadStatistics() {
            Api.getUserStatistics(object : ResponseSubscriber<BaseRspBean<UserStatisticsBean>>() {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(t: BaseRspBean<UserStatisticsBean>) {
                    XLog.e("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        // The same rule as loadUserInfo applies: a success code requires non-null
                        // data.
                        view.showStatistics(t.data!!)
                    } else {
                        view.showStatisticsError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // A failed statistics request reports through the statistics error method,
                    // separate from profile errors.
                    view.showStatisticsError("请求错误")
                }

            })
        }

    }
}
