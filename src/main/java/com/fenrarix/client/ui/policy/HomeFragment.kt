/*
 * Hosts the home screen's tab pager, with one page per label: the default labels first, then the
 * user's followed industries. Tab sets come from the cache on resume, from onGetIndustries after
 * attention info is fetched, and from a refetch when the network returns. Each one goes through
 * setupTabs, which rebuilds every page and keeps the selected position where it can. The
 * companion's pendingLabel lets other code ask for a tab to be selected on the next resume, and a
 * network listener is registered from initViews until onDestroyView.
 */
package com.fenrarix.client.ui.policy

import android.support.v4.app.Fragment
import com.alibaba.fastjson.JSON
import com.androidkun.xtablayout.XTabLayout
import com.fenrarix.client.R
import com.fenrarix.client.bean.AttentionIndustryBean
import com.fenrarix.client.bean.Config
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.TabPagerAdapter
import com.fenrarix.client.ui.home.AttentionLabelHelper
import com.fenrarix.client.ui.presenter.AttentionIndustryContract
import com.fenrarix.client.util.AppPrefs
import com.fenrarix.client.util.ClickUtils
import com.fenrarix.client.util.EventTracker
import com.fenrarix.client.util.NetworkStateDispatcher
import com.zchu.labelselection.Label
import kotlinx.android.synthetic.main.fragment_concern.*

class HomeFragment : BaseFragment<AttentionIndustryContract.AttentionIndustryPresenter, AttentionIndustryContract.AttentionIndustryView>(), AttentionIndustryContract.AttentionIndustryView {


    companion object {
        fun create() = HomeFragment()

        // Tab to select on the next resume, cleared once selected
        var pendingLabel: Label? = null
        /**
         * Shared across instances: set when the labels change or the network drops, so the next
         * resume reloads the cached labels; a fragment whose view has no tabs yet loads them anyway.
         */
        var firstLoad = true
    }

    private val labels: ArrayList<Label> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()
    lateinit var adapter: TabPagerAdapter

    override fun createPresenter() = AttentionIndustryContract.AttentionIndustryPresenter(this)

    override fun getLayoutId() = R.layout.fragment_concern

    override fun initViews() {
        loadSearchConfig()
        setupPager()
        sv_search.position = "home"
        ClickUtils.click(iv_edit_concern) {
            Router.navigate("blzk://page/edit_concern?needLogin=1&message=请先登录").start(activity)
        }
        if (presenter.isLoggedIn()) {
            presenter.getAttentionInfo()
        }

        NetworkStateDispatcher.addListener(networkListener)
    }

    // Added with each view and removed in onDestroyView, so it never touches views that are gone.
    private val networkListener = object : NetworkStateDispatcher.NetworkStateListener {
        override fun onStateChanged(connected: Boolean) {
            if (connected) {
                presenter.getAttentionInfo()
            } else {
                // When the connection drops, the saved labels are replaced with an empty list and
                // firstLoad is raised, so the next resume rebuilds the tabs from the cache.
                AttentionLabelHelper.saveLabels(ArrayList(), false)
                firstLoad = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cached labels are shown on the first resume of a view that has no tabs yet, and again
        // after firstLoad is set; later tab sets come from onGetIndustries or a reconnect.
        if (firstLoad || vp_content.adapter == null) {
            setupTabs(AttentionLabelHelper.loadCachedLabels())
            firstLoad = false
        }
        pendingLabel?.let {
            // It is posted rather than run now, so the selection happens after any tabs set up
            // just above are attached; the runnable then clears pendingLabel.
            vp_content.post(SelectTabRunnable(it, this))
        }
    }

    override fun onGetIndustries(inds: List<AttentionIndustryBean>) {
        // Only industries marked isAtt become labels, with indId widened to the Label id; the list
        // is saved through AttentionLabelHelper before setupTabs shows it.
        var labels: ArrayList<Label> = ArrayList()
        inds.forEach {
            if (it.isAtt) {
                labels.add(Label(it.indId.toLong(), it.indName))
            }
        }
        AttentionLabelHelper.saveLabels(labels, false)
        setupTabs(labels)
    }

    private fun setupTabs(labels: List<Label>) {
        val currentItem = vp_content.currentItem
        this.labels.clear()
        this.labels.addAll(AttentionLabelHelper.defaultLabels())
        labels.forEach {
            // Labels with a null or empty name are dropped, and the default labels always come
            // ahead of the passed ones.
            if (!it.name.isNullOrEmpty()) {
                this.labels.add(it)
            }
        }

        fragments.clear()
        this.labels.forEach {
            fragments.add(createTabFragment(it.name, "${it.id}"))
        }

        // A new adapter and a new fragment for every label are made on each call, so calling
        // setupTabs again replaces all tab pages rather than patching them.
        adapter = TabPagerAdapter(childFragmentManager)
        adapter.setData(fragments, this.labels)
        vp_content.adapter = adapter

        tl_indicator.setupWithViewPager(vp_content)
        tl_indicator.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                EventTracker.track().event("index_tab_click").label("主页Tab点击").put("position", "${tab?.position}").report(activity)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
        setTabMinWidth(tl_indicator)

        // Clamps the old position to the new tab count. With index 5 selected and 3 tabs now, page
        // 2 is shown; with index 3 selected and 6 tabs, page 3 stays.
        if (currentItem > adapter.count - 1) {
            vp_content.setCurrentItem(adapter.count - 1, false)
        } else {
            vp_content.setCurrentItem(currentItem, false)
        }
    }

    // Sets XTabLayout's minimum scrollable tab width through reflection
    private fun setTabMinWidth(tabLayout: XTabLayout) {
        try {
            val field = tabLayout::class.java.getDeclaredField("mScrollableTabMinWidth")
            field.isAccessible = true
            field.set(tabLayout, 20)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadSearchConfig() {
        val configStr = AppPrefs.instance.getConfig()
        // A null or empty stored config leaves the search view unchanged, as does a parse that
        // returns null.
        if (!configStr.isNullOrEmpty()) {
            JSON.parseObject(configStr, Config::class.java)?.let {
                sv_search.setText(it.searchHotText)
                sv_search.setHint(it.searchTip)
            }
        }
    }

    private fun setupPager() {
        // A limit of 30 keeps up to 30 pages on each side of the current one alive, so tab pages
        // are not torn down while the user swipes.
        vp_content.offscreenPageLimit = 30
    }

    private fun createTabFragment(name: String, id: String): Fragment {
        // Only the label named "政策" gets the policy page; every other label, defaults included,
        // gets a risk page for its id.
        return when (name) {
            "政策" -> NewPolicyFragment.newInstance()
            else -> IndustryRiskFragment.newInstance(id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkStateDispatcher.removeListener(networkListener)
    }

    // Holds the fragment itself and runs from the view's queue, looking up the label's position
    // with the adapter's indexOfLabel.
    private class SelectTabRunnable(private val label: Label, private val fragment: HomeFragment) : Runnable {
        override fun run() {
            fragment.vp_content.setCurrentItem(fragment.adapter.indexOfLabel(label), false)
            pendingLabel = null
        }

    }

    override fun onError(message: String) {
        toast(message)
    }


}
