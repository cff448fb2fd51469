/*
 * Loads the list of big departments on each call and passes it to the view, showing the error's
 * own message as a toast on failure.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BigDep
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class BigDepContract {
    interface BigDepView : BaseView {
        fun showBigDep(list: List<BigDep>)
    }

    class BigDepPresenter(view: BigDepView) : BasePresenter<BigDepView>(view) {
        fun loadBigDep() {
            Api.getBigDepartments(object : ResultSubscriber() {
                // A null result is dropped silently; the cast checks only that data is a list, not
                // that its elements are BigDep.
                override fun handleBean(data: Any?) { val list = data as List<BigDep>?
                    list?.let { view.showBigDep(list) }
                }

                override fun onFailure(e: Throwable) {
                    view.toast(e.message)
                }
            })
        }
    }
}
