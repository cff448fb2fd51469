/*
 * Backs a profile editing screen. It loads the current user, uploads a new avatar file, and saves
 * edited profile fields, each through its own Api call and subscriber. Server replies are judged
 * by comparing code to ResultChecker.SUCCESS, and the server's message is passed on otherwise.
 * Transport failures yield a fixed error text. A successful avatar upload only logs and makes no
 * view call, so nothing in the presenter tells the view that the avatar changed.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultChecker
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.UpPicResult
import com.fenrarix.client.bean.UserBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.elvishew.xlog.XLog
import io.reactivex.disposables.Disposable
import java.io.File

interface UserProfileContract {
    interface UserProfileView : BaseView {
        fun onGetInfoFail(msg: String)
        fun onGetInfoSuccess(bean: UserBean)
        fun onUpdateUserInfoSuccess()
        fun onUpdateUserInfoFail(msg: String)
    }

    /**
     * Load and upload failures are reported through onGetInfoFail, update failures through
     * onUpdateUserInfoFail.
     */
    class UserProfilePresenter(view: UserProfileView) : BasePresenter<UserProfileView>(view) {
        fun loadUserInfo() {
            Api.getUserInfo(object : ResponseSubscriber<BaseRspBean<UserBean>>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(bean: BaseRspBean<UserBean>?) {
                    XLog.e("onNetSuccess")
                    // bean is taken as non-null, and data as non-null whenever code is SUCCESS;
                    // either one being null throws here.
                    if (bean!!.code == ResultChecker.SUCCESS) {
                        view.onGetInfoSuccess(bean.data!!)
                    } else {
                        view.onGetInfoFail(bean.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.onGetInfoFail("请求错误")
                }
            })
        }

        fun uploadAvatar(file: File) {
            Api.uploadAvatar(file, object : ResponseSubscriber<BaseRspBean<UpPicResult>>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(bean: BaseRspBean<UpPicResult>?) {
                    // The UpPicResult carried in the response is not passed on to the view.
                    XLog.e("onNetSuccess")
                }

                override fun onFailure(e: Throwable?) {
                    view.onGetInfoFail("请求错误")
                }
            })
        }

        /**
         * Passes the fields through to the request without checking them; gender and the area ids
         * are not validated here.
         */
        fun updateUserInfo(nickName: String, realName: String, gender: Int, provinceId: Int,
                           cityId: Int, countryId: Int, sign: String, profile: String) {
            // The argument order must match updateProfile's parameters. Several are same-typed
            // Ints and Strings, so swapping two of them would still compile and send wrong values.
            Api.updateProfile(nickName, realName, gender, provinceId, cityId, countryId, sign, profile, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(bean: BaseRspBean<BaseBean>?) {
                    XLog.e("onNetSuccess")
                    // Only bean must be non-null here, because data is not read on this path.
                    if (bean!!.code == ResultChecker.SUCCESS) {
                        view.onUpdateUserInfoSuccess()
                    } else {
                        view.onUpdateUserInfoFail(bean.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // Transport failures report the fixed text through the update callback, not
                    // through onGetInfoFail.
                    view.onUpdateUserInfoFail("请求错误")
                }
            })
        }

    }
}
