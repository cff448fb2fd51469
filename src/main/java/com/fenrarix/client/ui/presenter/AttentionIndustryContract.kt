/*
 * Fetches the user's followed-industry information, saves the industry list to AppPrefs as a JSON
 * string, and then hands the same list to the view. The ind list is saved before the view callback
 * runs, so the stored copy matches what was delivered.
 */
package com.fenrarix.client.ui.presenter

import com.alibaba.fastjson.JSON
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.AttentionIndustryBean
import com.fenrarix.client.bean.AttentionInfoBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.util.AppPrefs

class AttentionIndustryContract {
    interface AttentionIndustryView : BaseView {
        fun onError(msg: String)
        fun onGetIndustries(industries: List<AttentionIndustryBean>)
    }

    class AttentionIndustryPresenter(view: AttentionIndustryView) : BasePresenter<AttentionIndustryView>(view) {
        fun getAttentionInfo() {
            Api.getAttentionInfo(object : ResponseSubscriber<BaseRspBean<AttentionInfoBean>>() {
                fun handleBean(attentionInfo: BaseRspBean<AttentionInfoBean>?) {
                    if (attentionInfo == null)
                        return
                    // A null data field or a null ind list stops here, leaving both the stored
                    // list and the view unchanged.
                    val data = attentionInfo.data?.ind ?: return
                    AppPrefs.instance.saveAttentionList(JSON.toJSONString(data))
                    view.onGetIndustries(data)
                }

                override fun onSuccess(obj: BaseRspBean<AttentionInfoBean>?) {
                    handleBean(obj)
                }

                override fun onFailure(e: Throwable?) {
                    if (e != null)
                        // A failure without a message reaches no view callback, because the elvis
                        // return exits onFailure.
                        view.onError(e.message ?: return)
                }
            })
        }
    }
}
