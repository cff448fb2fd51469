/*
 * Reads a trimmed search keyword from an EditText and loads the hot keyword list for the
 * HotSearchView.
 */
package com.fenrarix.client.ui.presenter

import android.widget.EditText
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView

/**
 * 热门搜索
 */
interface HotSearchContract {

    interface HotSearchView : BaseView {

        fun onGetHotSuccess(list: List<String>)

    }

    class HotSearchPresenter(view: HotSearchView) : BasePresenter<HotSearchView>(view) {

        /**
         * Reads the field's text at call time and trims leading and trailing whitespace, so "  tax
         * " becomes "tax".
         */
        fun getKeyword(et: EditText): String = et.text.toString().trim()

        fun loadHotKeywords() {
            // A count of 0 asks getHotWords for the default keyword list.
            Api.getHotWords(object : ResponseSubscriber<BaseRspBean<List<String>>>() {
                override fun onSuccess(bean: BaseRspBean<List<String>>?) {
                    // The view hears back only when both the reply and its data are non-null.
                    // Failures and null replies produce no callback, so the view must not wait on
                    // one.
                    if (bean != null) {
                        val list = bean.data
                        if (list != null)
                            view.onGetHotSuccess(list)
                    }
                }

                override fun onFailure(e: Throwable?) {
                }
            }, 0)
        }

    }

}
