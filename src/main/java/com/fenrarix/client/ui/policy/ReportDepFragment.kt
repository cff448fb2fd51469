/*
 * Shows one tab page per department group, first from the local OrmRepository copy and then from
 * the presenter's result. initViews wires the edit button and builds the tabs from the cache.
 * lazyLoad asks the presenter, and showBigDep stores the reply and rebuilds the tabs. setupTabs
 * rebuilds labels and fragments together so they stay index-aligned, which the pager adapter and
 * the choose_tab result rely on.
 */
package com.fenrarix.client.ui.policy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.fenrarix.client.R
import com.fenrarix.client.bean.BigDep
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.TabPagerAdapter
import com.fenrarix.client.ui.presenter.BigDepContract
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.util.setOnClick
import com.zchu.labelselection.Label
import kotlinx.android.synthetic.main.fragment_report_dep.*

class ReportDepFragment : LazyLoadFragment<BigDepContract.BigDepPresenter, BigDepContract.BigDepView>(), BigDepContract.BigDepView {
    lateinit var adapter: TabPagerAdapter
    private val labels = ArrayList<Label>()
    private val fragments = ArrayList<Fragment>()
    val requestCode = 1002

    companion object {
        fun newInstance(): ReportDepFragment {
            return ReportDepFragment()
        }
    }

    override fun createPresenter(): BigDepContract.BigDepPresenter {
        return BigDepContract.BigDepPresenter(this)
    }

    override fun initViews() {
        setupEditButton()
        loadDeps()
    }

    private fun setupEditButton() = iv_edit_concern.setOnClick {
        // Before any groups are loaded there is nothing to choose, so the page is not opened.
        if (labels.isEmpty()) return@setOnClick
        val bundle = Bundle()
        bundle.putStringArrayList("tabs", ArrayList(labels.map { it.name }))
        bundle.putString("title", "")
        Router.page(Router.PAGE + "choose_tab").withBundle(bundle).forResult(requestCode).start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The returned index selects the pager page, and a missing extra goes to page 0.
        if (resultCode == Activity.RESULT_OK && data != null) vp_content.currentItem = data.getIntExtra("index", 0)
    }

    override fun lazyLoad() {
        presenter.loadBigDep()
    }

    private fun loadDeps() {
        setupTabs(OrmRepository.loadBigDeps())
    }

    override fun showBigDep(deps: List<BigDep>) {
        OrmRepository.saveBigDeps(deps)
        setupTabs(deps)
    }

    private fun setupTabs(list: List<BigDep>) {
        // Both lists are cleared first so that a second call replaces the cached tabs rather than
        // appending to them.
        labels.clear()
        fragments.clear()

        list.forEach { item ->
            labels += Label(item.groupId, item.groupName)
        }
        // Each page gets the group id taken from its label, so page i shows the groups of
        // labels[i].
        labels.forEach { item ->
            fragments += ReportIndFragment.newInstance(item.id.toInt())
        }

        // A new adapter is created on each rebuild instead of the old one being updated.
        adapter = TabPagerAdapter(childFragmentManager)
        adapter.setData(fragments, labels)
        vp_content.adapter = adapter

        // Keeps up to 30 pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        vp_content.offscreenPageLimit = 30
        tl_indicator.setupWithViewPager(vp_content)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_dep
    }
}
