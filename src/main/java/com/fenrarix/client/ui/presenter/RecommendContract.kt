/*
 * Contract for a recommendation screen whose view shows slides, hot-word tags and error text. The
 * presenter fills it from two independent Api calls, each with its own ResponseSubscriber that
 * forwards the response data as a list only when the data is non-null. Only the slide request
 * reports failure, through showError with a fixed request-error message. startRotateAnimation is a
 * separate helper that spins the given View once about its centre.
 */
package com.fenrarix.client.ui.presenter

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.RecommendSlideBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

@Suppress("CAST_NEVER_SUCCEEDS")
class RecommendContract {
    interface RecommendView : BaseView {
        fun showSlides(list: List<RecommendSlideBean>)
        fun showTags(list: List<String>)
        fun showError(message: String)
    }

    class RecommendPresenter(view: RecommendView) : BasePresenter<RecommendView>(view) {
        fun loadSlides() {
            val subscriber = object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>) {
                    if (t.data != null)
                        view.showSlides(t.data as List<RecommendSlideBean>)
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }
            }
            Api.getRecommendSlides(subscriber)
        }

        /**
         * count is passed on to Api.getHotWords; the subscriber makes no view call on failure.
         */
        fun loadTags(count: Int) {
            val subscriber = object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(bean: BaseRspBean<*>?) {
                    if (bean?.data!=null)
                        view.showTags(bean.data as List<String>)
                }

                override fun onFailure(e: Throwable?) {
                }
            }
            Api.getHotWords(subscriber, count)
        }

        /**
         * Pivots of 0.5f RELATIVE_TO_SELF on both axes rotate about the view's centre: one full
         * turn in 1000 ms, easing in and out, with no repeat set.
         */
        fun startRotateAnimation(view: View){
            val anim = RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
            anim.duration = 1000
            anim.interpolator = AccelerateDecelerateInterpolator()
            view.startAnimation(anim)
        }
    }
}
