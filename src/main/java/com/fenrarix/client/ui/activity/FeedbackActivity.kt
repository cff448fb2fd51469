/*
 * Sends the text typed into the feedback box to the presenter and closes the screen once the
 * presenter reports success; on failure it shows the message and stays open.
 */
package com.fenrarix.client.ui.activity

import com.fenrarix.client.R
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.presenter.SuggestContract
import com.fenrarix.client.util.onClick
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity<SuggestContract.Presenter, SuggestContract.SuggestView>(), SuggestContract.SuggestView {

    override fun createPresenter() = SuggestContract.Presenter(this)

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initPage() {
        // No check happens here; the raw text goes straight to the presenter.
        tv_submit.onClick { mPresenter.submitSuggestion(et_feedback.readText()) }
    }

    override fun onSuggestSuccess() {
        toast("感谢您的反馈")
        finish()
    }

    override fun onSuggestFail(msg: String) {
        toast(msg)
    }
}
