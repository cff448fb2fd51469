/*
 * Drives the splash screen: it loads remote config, checks the app version, fetches ads and shows
 * them in a dialog. Each load is a separate request with its own subscriber, and failures of all
 * three loads are ignored. showAds does not use the presenter's view. Instead, it hosts the ad
 * dialog on the most recently tracked activity, and only when that activity is a FragmentActivity.
 */
package com.fenrarix.client.ui.presenter

import android.support.v4.app.FragmentActivity
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Ad
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.Config
import com.fenrarix.client.bean.VersionBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.policy.AdDialog
import com.fenrarix.client.util.ActivityTracker
import io.reactivex.disposables.Disposable

object SplashContract {
    interface SplashView : BaseView {
        fun onCheckVersionSuccess(versionBean: VersionBean?)

        fun onGetAdSuccess(data: List<Ad>)

        fun onGetConfigSuccess(t: Config)
    }

    class Presenter(view: SplashContract.SplashView) : BasePresenter<SplashContract.SplashView>(view) {
        fun loadConfig() {
            Api.getConfig(object : ResponseSubscriber<BaseRspBean<Config>>() {
                override fun onSuccess(data: BaseRspBean<Config>?) {
                    data?.data?.let { view.onGetConfigSuccess(it) }
                }

                override fun onFailure(e: Throwable?) {

                }
            })
        }

        /**
         * Unlike the other loads, a null response or null data still reaches the view as null, so
         * the view must handle a null VersionBean. onSubscribe is overridden with an empty body.
         */
        fun checkVersion() {
            Api.getVersion(object : ResponseSubscriber<BaseRspBean<VersionBean>>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: BaseRspBean<VersionBean>?) {
                    view.onCheckVersionSuccess(t?.data)
                }

                override fun onFailure(t: Throwable?) {
                }

            })
        }

        fun loadAds() {
            Api.getAds(object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleAds(data as List<Ad>?)
                }

                override fun onFailure(e: Throwable) {

                }
            })
        }

        private fun handleAds(data: List<Ad>?) {
            data?.let { view.onGetAdSuccess(it) }
        }

        /**
         * If no activity is tracked, or the last one is not a FragmentActivity, no dialog is shown
         * and nothing is reported. The dialog is added under the tag "ads".
         */
        fun showAds(ads: List<Ad>) {
            // Only the most recent activity is used to host the dialog
            val activity = ActivityTracker.activities.lastOrNull()
            if (activity != null && activity is FragmentActivity) {
                AdDialog.Factory.create().apply {
                    setAds(ads)
                }.show(activity.supportFragmentManager, "ads")
            }

        }
    }

}
