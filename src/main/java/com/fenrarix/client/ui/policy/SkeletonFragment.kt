/*
 * Lists the skeletons of one policy, whose id comes from the "policy_id" argument, under three
 * tabs that filter by policyLevelType. loadData asks the presenter for the items, and the
 * presenter replies through showSkeletons or showEmpty. The full result is kept in skeletons. Each
 * tab change, expand or collapse rebuilds the adapter's rows from that copy through filterByLevel
 * and updateList. Subclasses can override newPresenter and loadData to change where the data comes
 * from.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.fenrarix.client.R
import com.fenrarix.client.bean.Skeleton
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.adapter.SkeletonAdapter
import com.fenrarix.client.ui.adapter.ViewUtils
import com.fenrarix.client.ui.presenter.SkeletonContract
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.fragment_skeleton.*

open class SkeletonFragment : BaseFragment<BasePresenter<*>, SkeletonContract.SkeletonView>(), SkeletonContract.SkeletonView {
    // Read once on first use, from the arguments that newInstance sets.
    private val policyId by lazy { arguments.getString("policy_id", "") }
    // Holds the full, unfiltered result. Tabs 1 and 2 filter into new lists, so this one is never
    // narrowed.
    private val skeletons = mutableListOf<Skeleton>()
    val adapter by lazy { SkeletonAdapter(mutableListOf()) }

    companion object {
        fun newInstance(policyId: String): SkeletonFragment {
            val fragment = SkeletonFragment()
            val args = Bundle()
            args.putString("policy_id", policyId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): BasePresenter<*> = newPresenter()


    open fun newPresenter(): SkeletonContract.SkeletonPresenter = SkeletonContract.SkeletonPresenter(this)

    override fun initViews() {
        setupTabs()
        setupRecyclerView()
    }

    private fun setupTabs() {
        stl.setTabData(arrayOf("全部", "中央", "地方"))
        stl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) = filterByLevel(position)
            override fun onTabReselect(position: Int) {}
        })
    }

    // Tab 0 shows everything, tab 1 only policyLevelType 0, tab 2 all other levels
    private fun filterByLevel(level: Int) {
        var list = when (level) {
            0 -> skeletons
            1 -> skeletons.filter { it.policyLevelType == 0 }.toMutableList()
            2 -> skeletons.filter { it.policyLevelType != 0 }.toMutableList()
            else -> skeletons
        }
        updateList(list)
    }

    private fun setupRecyclerView() {
        rv_content.adapter = adapter
        rv_content.layoutManager = LinearLayoutManager(activity)
        adapter.setListener(object : SkeletonAdapter.SkeletonActionListener {
            override fun onExpand() {
                adapter.setExpanded(true)
                // Re-applies the current tab's filter, so expanding or collapsing changes only how
                // many rows show, not which level is shown.
                filterByLevel(stl.currentTab)
            }

            override fun onCollapse() {
                adapter.setExpanded(false)
                filterByLevel(stl.currentTab)
            }

            override fun onItemClick(route: String) {
                Router.build(route).navigate(activity)
            }
        })
        // Called after the adapter and its listener are in place, so a reply always has a ready
        // adapter to fill.
        loadData()
    }

    open fun loadData() {
        (presenter as SkeletonContract.SkeletonPresenter).loadSkeletons(policyId)
    }

    override fun showSkeletons(list: List<Skeleton>) {
        stl?.let { ViewUtils.setVisible(it, true) }
        // Results replace the kept items, so a load for a recreated view shows each item once.
        skeletons.clear()
        skeletons.addAll(list)
        updateList(skeletons)
    }

    override fun showEmpty() {
        ev_empty.visibility = View.VISIBLE
    }

    private fun createPlaceholders(): MutableList<Skeleton> {
        val mutableList = mutableListOf<Skeleton>()
        // These two rows frame the real items. updateList inserts the items at index 1, between
        // them.
        mutableList.add(Skeleton(true, false))
        mutableList.add(Skeleton(false, true))
        return mutableList
    }

    // Collapsed lists show at most 10 items, placed between the two placeholder rows
    private fun updateList(list: List<Skeleton>) {
        // For example, 15 items collapsed become 10, giving 12 rows with the placeholders.
        // Expanded, all 15 are used, giving 17 rows.
        val realList = if (!adapter.isExpanded()) list.take(if (list.size <= 10) list.size else 10).toMutableList() else list
        val placeHolders = createPlaceholders()
        placeHolders.addAll(1, realList)
        adapter.setData(placeHolders)
    }

    override fun getLayoutId(): Int = R.layout.fragment_skeleton
}
