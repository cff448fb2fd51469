/*
 * Fetches a department's hot words and adds one TextView per word to ll_words. Each line shows the
 * word's name and count. A result that arrives after the view is gone is dropped, and errors are
 * shown as a toast.
 */
package com.fenrarix.client.ui.policy

import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.HotWord
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import kotlinx.android.synthetic.main.fragment_dep_hot_words.*

/**
 * 部委近年热词：热词与出现次数
 */
class DepHotWordsFragment : BaseFragment<BasePresenter<BaseView>, BaseView>() {

    override fun createPresenter() = BasePresenter<BaseView>(this)

    override fun getLayoutId() = R.layout.fragment_dep_hot_words

    override fun initViews() {
        // dep_id is stored as a string argument and parsed; a missing or non-numeric value throws.
        Api.getDepHotWords(arguments!!.getString("dep_id")!!.toInt(), object : ResultSubscriber() {
            override fun onSuccess(data: Any?) {
                if (!isViewAvailable()) return
                (data as List<HotWord>).forEach {
                    val word = layoutInflater.inflate(R.layout.item_hot_word, ll_words, false) as TextView
                    // Name and count are separated by two spaces.
                    word.text = "${it.name}  ${it.value}"
                    ll_words.addView(word)
                }
            }

            override fun onFailure(e: Throwable) {
                toast(e.message)
            }
        })
    }
}
