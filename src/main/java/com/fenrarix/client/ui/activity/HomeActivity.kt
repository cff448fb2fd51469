package com.fenrarix.client.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import com.fenrarix.client.R
import com.fenrarix.client.ui.home.createTabView
import com.fenrarix.client.ui.home.tabIcon

/**
 * 首页：底部四个Tab（首页、报告、关注、我的）切换页面
 */
class HomeActivity : AppCompatActivity() {

    private val pages: List<Fragment> by lazy { listOf(Fragment(), Fragment(), Fragment(), Fragment()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val pager = findViewById<ViewPager>(R.id.vp_home)
        val tabs = findViewById<LinearLayout>(R.id.ll_tabs)
        pager.offscreenPageLimit = pages.size
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = pages[position]
            override fun getCount() = pages.size
        }
        resources.getStringArray(R.array.home_tabs).forEachIndexed { index, text ->
            val tab = createTabView(this, text, tabIcon(this, index))
            tab.setOnClickListener { pager.currentItem = index }
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        selectTab(0)
    }

    private fun selectTab(position: Int) {
        val tabs = findViewById<LinearLayout>(R.id.ll_tabs)
        for (i in 0 until tabs.childCount) {
            tabs.getChildAt(i).isSelected = i == position
        }
    }
}
