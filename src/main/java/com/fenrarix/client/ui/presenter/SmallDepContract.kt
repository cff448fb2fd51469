/*
 * Loads the small departments under a department id and passes a non-null list to the
 * SmallDepView; failures are ignored.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.SmallDep
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class SmallDepContract private constructor() {

    interface SmallDepView : BaseView {

        fun onGetSmallDeps(list: List<SmallDep>)

    }

    class SmallDepPresenter(view: SmallDepView) : BasePresenter<SmallDepView>(view) {

        fun loadSmallDeps(depId: Int) {
            Api.getSmallDepartments(depId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    // The cast checks only for a List or null at runtime, not the element type. A
                    // null result is dropped by handleSmallDeps, so the view gets no call.
                    handleSmallDeps(o as List<SmallDep>?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleSmallDeps(list: List<SmallDep>?) {
                    if (list != null) {
                        view.onGetSmallDeps(list)
                    }
                }
            })
        }

    }

}
