/*
 * Defines a view contract and presenter for a policy-relations list and for following, unfollowing
 * and checking an industry. Requests go through Api with ResponseSubscriber callbacks typed to
 * BaseRspBean. onSuccess unwraps the response's data field and passes it to a local handler, which
 * ignores null and otherwise calls the matching view method. All four failure paths call
 * onRequestError with the same fixed message string, so the text alone does not tell the view
 * which request failed.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.AttentionIndustryBean
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

class AttentionContract {
    interface AttentionView : BaseView {
        fun onRequestError(message: String)
        fun onGetListSuccess(list: List<DataBean>)
        fun onAttIndSuccess()
        fun onUnAttIndSuccess()
        /**
         * Receives the follow state of the industry queried by checkAttentionIndustry.
         */
        fun isAttInd(isAtt: Boolean)
    }

    class AttentionPresenter(view: AttentionView) : BasePresenter<AttentionView>(view) {
        /**
         * page, dataType and id go to Api.getPolicyRelations in that order, and the view receives
         * only that page's list, unchanged.
         */
        fun getList(page: Int, dataType: String, id: String) {
            Api.getPolicyRelations(page, dataType, id, object : ResponseSubscriber<BaseRspBean<*>>() {
                fun handleBean(obj: List<DataBean>?) {
                    if (obj == null)
                        return
                    view.onGetListSuccess(obj)
                }

                override fun onSuccess(obj: BaseRspBean<*>?) {
                    // The subscriber uses a star projection, so data is cast to a list of DataBean
                    // without checking its elements. A null response and null data both end in
                    // handleBean's early return, with no view call.
                    handleBean(obj?.data as List<DataBean>?)
                }

                override fun onFailure(e: Throwable?) {
                    view.onRequestError("请求失败")
                }
            })
        }

        fun attendIndustry(indId: String) {
            Api.attendIndustry(indId, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                fun handleDetail(obj: BaseBean?) {
                    if (obj == null)
                        return
                    // Success is signalled whenever the response carries a non-null data bean; the
                    // bean's contents are not inspected.
                    view.onAttIndSuccess()
                }
                override fun onSuccess(obj: BaseRspBean<BaseBean>?) {
                    handleDetail(obj?.data)
                }

                override fun onFailure(e: Throwable?) {
                    view.onRequestError("请求失败")
                }
            })
        }

        fun unattendIndustry(indId: String) {
            Api.cancelAttention(indId, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                fun handleUnAtt(obj: BaseBean?) {
                    if (obj == null)
                        return
                    view.onUnAttIndSuccess()
                }
                // A null response or null data ends silently, so the view hears neither success
                // nor error.
                override fun onSuccess(obj: BaseRspBean<BaseBean>?) {handleUnAtt(obj?.data)}

                override fun onFailure(e: Throwable?) {
                    view.onRequestError("请求失败")
                }
            })
        }

        fun checkAttentionIndustry(indId: String) {
            Api.getAttentionIndustry(indId, object : ResponseSubscriber<BaseRspBean<AttentionIndustryBean>>() {
                fun handleAttentionIndustry(bean: AttentionIndustryBean?) {
                    if (bean == null)
                        return

                    // The isAtt flag of the returned bean decides the follow state passed to the
                    // view.
                    view.isAttInd(bean.isAtt)
                }
                override fun onSuccess(obj: BaseRspBean<AttentionIndustryBean>?) {
                    handleAttentionIndustry(obj?.data)
                }

                override fun onFailure(e: Throwable?) {
                    view.onRequestError("请求失败")
                }
            })
        }
    }
}
