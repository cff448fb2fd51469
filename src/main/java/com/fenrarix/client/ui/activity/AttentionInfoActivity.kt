/*
 * Lets the user pick followed departments and industries from two lists. loadInfo fills both
 * adapters with the current follow state preselected, and save sends the ids of the selected items
 * and closes the page on success.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.AttentionInfoBean
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.ConcernAdapter
import com.fenrarix.client.ui.presenter.AttentionInfoContract
import com.fenrarix.client.util.click
import kotlinx.android.synthetic.main.activity_attention_info.*

/**
 * 关注偏好：部委和产业各一个可选列表（已关注的先选中），保存后一并提交
 */
class AttentionInfoActivity : BaseActivity<AttentionInfoContract.AttentionInfoPresenter, AttentionInfoContract.AttentionInfoView>(), AttentionInfoContract.AttentionInfoView {

    val govAdapter by lazy { ConcernAdapter(this) }
    // Differs from govAdapter only in department being "产业", which matches the items it is given.
    val indAdapter by lazy { ConcernAdapter(this).apply { department = "产业" } }

    override fun createPresenter() = AttentionInfoContract.AttentionInfoPresenter(this)

    override fun getLayoutId() = R.layout.activity_attention_info

    override fun initPage() {
        rv_gov.layoutManager = LinearLayoutManager(this)
        rv_gov.adapter = govAdapter
        rv_ind.layoutManager = LinearLayoutManager(this)
        rv_ind.adapter = indAdapter
        tv_save.click {
            // Collects the ids still selected at tap time in each list, and empty selections are
            // sent as empty lists.
            mPresenter.saveInfo(govAdapter.items.filter { it.selected }.map { it.id }, indAdapter.items.filter { it.selected }.map { it.id })
        }
        mPresenter.loadInfo()
    }

    override fun onGetInfoSuccess(bean: AttentionInfoBean?) {
        // A null result leaves both lists empty.
        bean ?: return
        // Each item starts selected exactly when the server reports it as followed.
        govAdapter.addItems(bean.gov.mapTo(mutableListOf()) { ConcernAdapter.ConcernItem("部委", it.govId, it.govName, it.isAtt) })
        indAdapter.addItems(bean.ind.mapTo(mutableListOf()) { ConcernAdapter.ConcernItem("产业", it.indId, it.indName, it.isAtt) })
    }

    override fun onSaveInfoSuccess() {
        // Finishes only on success, and a failed save shows the error and keeps the page open.
        toast(getString(R.string.concern_saved))
        finish()
    }

    override fun onSaveInfoFail(err: String?) = toast(err)
}
