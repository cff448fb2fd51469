/*
 * Loads the skeleton list for a policy id and shows either the list or an empty state on the
 * SkeletonView.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.Skeleton
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class SkeletonContract private constructor() {

    interface SkeletonView : BaseView {

        fun showSkeletons(list: List<Skeleton>)

        fun showEmpty()

    }

    class SkeletonPresenter(view: SkeletonView) : BasePresenter<SkeletonView>(view) {

        fun loadSkeletons(policyId: String) {
            Api.getPolicyVeins(policyId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleSkeletons(o as List<Skeleton>?)
                }

                // A failed request shows the empty state, the same as an empty list does.
                override fun onFailure(e: Throwable) {
                    view.showEmpty()
                }

                private fun handleSkeletons(list: List<Skeleton>?) {
                    // There are three outcomes: null gives no view call, an empty list calls
                    // showEmpty, and a list of one or more items calls showSkeletons.
                    if (list != null) {
                        if (list.isEmpty()) view.showEmpty() else view.showSkeletons(list)
                    }
                }
            })
        }

    }

}
