/*
 * Loads a department's base info, its latest policies and its important policies, and passes each
 * non-null result to the matching DepView callback. loadDepInfo makes one request, while
 * loadDepData starts two, and the code does not make the second wait on the first's result, so the
 * view receives onGetLatest and onGetImportant as separate calls. Failures of all three requests
 * are ignored, so on error the view simply gets no call.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.DepBaseInfo
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class DepContract private constructor() {

    interface DepView : BaseView {

        fun onGetBaseInfo(info: DepBaseInfo)

        fun onGetImportant(list: List<DataBean>)

        fun onGetLatest(list: List<DataBean>)

    }

    class DepPresenter(view: DepView) : BasePresenter<DepView>(view) {

        fun loadDepInfo(depId: Int) {
            Api.getDepInfo(depId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleInfo(o as DepBaseInfo?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleInfo(info: DepBaseInfo?) {
                    if (info != null) {
                        view.onGetBaseInfo(info)
                    }
                }
            })
        }

        fun loadDepData(depId: Int) {
            // 获取最新的政策, 最多取两条
            val latestCallback = object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleLatest(o as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleLatest(list: List<DataBean>?) {
                    if (list != null) {
                        // size is the smaller of the list size and 2. A list of 5 yields 2 items,
                        // a list of 1 yields 1, and an empty list is passed on empty.
                        val size = if (list.size > 2) 2 else list.size
                        view.onGetLatest(list.take(size))
                    }
                }
            }
            // depId is passed in two argument positions here, alongside the fixed values 1 and 3
            // and several nulls.
            Api.getNewestPolicy(1, null, depId, null, null, null,
                    3, null, depId, latestCallback)

            // 获取重要政策
            Api.getDepMajorPolicies(depId, object : ResultSubscriber() {
                override fun onSuccess(o: Any?) {
                    handleImportant(o as List<DataBean>?)
                }

                override fun onFailure(e: Throwable) { }

                private fun handleImportant(list: List<DataBean>?) {
                    if (list != null) {
                        view.onGetImportant(list)
                    }
                }
            })
        }
    }

}
