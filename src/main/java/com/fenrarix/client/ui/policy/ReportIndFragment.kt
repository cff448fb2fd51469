/*
 * Lists the sub-departments of one group on a pager page. newInstance stores the group id in the
 * arguments, and groupId reads it back lazily with the same key. lazyLoad shows the cached rows
 * for that group at once and then asks the presenter. onGetSmallDeps saves the reply under the
 * group id and redraws the list.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.SmallDep
import com.fenrarix.client.ui.adapter.SmallDepAdapter
import com.fenrarix.client.ui.adapter.isVisible
import com.fenrarix.client.ui.presenter.SmallDepContract
import com.fenrarix.client.util.OrmRepository
import kotlinx.android.synthetic.main.fragment_report_ind_item.*

class ReportIndFragment : LazyLoadFragment<SmallDepContract.SmallDepPresenter, SmallDepContract.SmallDepView>(), SmallDepContract.SmallDepView {
    // Needs the arguments set by newInstance, and the key here must match the one used there.
    val groupId: Int by lazy {
        arguments.getInt("")
    }

    companion object {
        fun newInstance(groupId: Int): ReportIndFragment {
            val bundle = Bundle()
            bundle.putInt("", groupId)
            val fragment = ReportIndFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): SmallDepContract.SmallDepPresenter {
        return SmallDepContract.SmallDepPresenter(this)
    }

    override fun initViews() {

    }

    override fun lazyLoad() {
        setupList(OrmRepository.loadSmallDeps(groupId))
        presenter.loadSmallDeps(groupId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_ind_item
    }

    override fun onGetSmallDeps(deps: List<SmallDep>) {
        OrmRepository.saveSmallDeps(deps, groupId)
        setupList(deps)
    }

    private fun setupList(list: List<SmallDep>) {
        // The safe calls skip the update when the synthetic view lookup returns null, as it does
        // after the view is destroyed.
        emptyView?.isVisible = list.isEmpty()

        // A new adapter and layout manager are installed on every call.
        val adapter = SmallDepAdapter(list)
        rv_content?.layoutManager = LinearLayoutManager(activity)
        rv_content?.adapter = adapter
    }
}
