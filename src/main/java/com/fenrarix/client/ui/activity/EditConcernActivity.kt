/*
 * Edits followed industries shown as two label grids. It shows cached industries first and
 * replaces them when the server answers. In edit mode, tapping a followed label unfollows it at
 * once. Outside edit mode, the tap stores the label for HomeFragment and closes. An unselected
 * label moves only after the presenter reports success. Every exit through finish() saves the
 * order of the followed labels.
 */
package com.fenrarix.client.ui.activity

import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.AttentionIndustryBean
import com.fenrarix.client.bean.AttentionInfoBean
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.home.AttentionLabelHelper
import com.fenrarix.client.ui.policy.HomeFragment
import com.fenrarix.client.ui.presenter.AttentionLabelContract
import com.fenrarix.client.util.click
import com.zchu.labelselection.Action0
import com.zchu.labelselection.Label
import kotlinx.android.synthetic.main.activity_edit_concern.*

/**
 * 编辑关注：我的关注和其他行业以标签显示。点其他行业即关注；编辑时点我的关注即取消关注，
 * 否则回到关注页并显示该行业的Tab；离开时保存我的关注的顺序
 */
class EditConcernActivity : BaseActivity<AttentionLabelContract.Presenter, AttentionLabelContract.AttentionLabelView>(), AttentionLabelContract.AttentionLabelView {

    // Display order of my follows, which finish() saves as is.
    private val selected = ArrayList<Label>()
    private val unselected = ArrayList<Label>()
    // Toggled by tv_edit, and it changes both the label text and what a tap on a followed label
    // does.
    private var editing = false

    override fun createPresenter() = AttentionLabelContract.Presenter(this)

    override fun getLayoutId() = R.layout.activity_edit_concern

    override fun initPage() {
        tv_edit.click {
            editing = !editing
            tv_edit.setText(if (editing) R.string.concern_done else R.string.concern_edit)
            showLabels()
        }
        // Cached industries fill the grids at once, and onGetAttentionInfoSuccess rebuilds them
        // from the server list.
        showIndustries(AttentionLabelHelper.loadCachedIndustries())
        mPresenter.loadAttentionInfo()
    }

    override fun onGetAttentionInfoSuccess(info: AttentionInfoBean) = showIndustries(info.ind)

    override fun onRequestError(message: String) = toast(message)

    // 我的关注按本地保存的顺序（未保存过时取服务端已关注的），其余行业为其他行业
    private fun showIndustries(industries: List<AttentionIndustryBean>) {
        selected.clear()
        selected.addAll(AttentionLabelHelper.mergeLabels(industries, AttentionLabelHelper.loadCachedLabels()))
        unselected.clear()
        // Industries are matched by id converted to Long, so a label and an industry with the same
        // number count as the same.
        industries.filter { ind -> selected.none { it.id == ind.indId.toLong() } }.mapTo(unselected) { Label(it.indId.toLong(), it.indName) }
        showLabels()
    }

    private fun showLabels() {
        gl_selected.removeAllViews()
        // In edit mode each followed label gets a trailing " ×" to mark it as removable.
        selected.forEach { label -> addLabelView(gl_selected, if (editing) "${label.name} ×" else label.name) { onSelectedClick(label) } }
        gl_unselected.removeAllViews()
        unselected.forEach { label -> addLabelView(gl_unselected, "+ ${label.name}") { onUnselectedClick(label) } }
    }

    private fun addLabelView(parent: GridLayout, text: String, action: () -> Unit) {
        val view = layoutInflater.inflate(R.layout.item_concern_label, parent, false) as TextView
        view.text = text
        view.click { action() }
        // The inflated params come from the GridLayout because of inflate's parent argument.
        // Copying them into GridLayout.LayoutParams keeps the margins.
        parent.addView(view, GridLayout.LayoutParams(view.layoutParams as ViewGroup.MarginLayoutParams))
    }

    private fun onSelectedClick(label: Label) {
        if (!editing) {
            // Leaves the label in HomeFragment.pendingLabel, and finish() below still saves the
            // order.
            HomeFragment.pendingLabel = label
            finish()
            return
        }
        // Removal updates the grids right away without waiting for the server, unlike adding.
        mPresenter.removeLabel(label)
        selected.remove(label)
        unselected.add(label)
        showLabels()
    }

    // 服务端关注成功后才移入我的关注
    private fun onUnselectedClick(label: Label) {
        mPresenter.addLabel(label, Action0 {
            unselected.remove(label)
            selected.add(label)
            showLabels()
        })
    }

    // Back also ends here, since the default back handling calls finish(), so the order is saved
    // before the activity closes on every path.
    override fun finish() {
        mPresenter.saveSelectedLabels(selected)
        super.finish()
    }
}
