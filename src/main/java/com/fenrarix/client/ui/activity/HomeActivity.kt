/*
 * Hosts the four main pages in a ViewPager under a row of tab views, and keeps the tab highlight
 * in step with the pager whether the user swipes or taps. On creation it builds the pager and
 * tabs, then asks the presenter for config, version info and ads; each answer returns through the
 * matching SplashView callback. Config is stored as JSON in AppPrefs, a newer version raises an
 * update dialog, and ads are kept and passed to the presenter for display. On resume it opens any
 * route left by a notification, and back exits the app.
 */
package com.fenrarix.client.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.util.NotificationHelper
import com.fenrarix.client.util.AppExitHelper
import com.fenrarix.client.router.Router
import com.fenrarix.client.bean.Ad
import com.fenrarix.client.bean.Config
import com.fenrarix.client.bean.VersionBean
import com.fenrarix.client.ui.home.createTabView
import com.fenrarix.client.ui.policy.MineFragment
import com.fenrarix.client.ui.home.tabIcon
import com.fenrarix.client.ui.policy.HomeFragment
import com.fenrarix.client.ui.policy.IndexFragment
import com.fenrarix.client.ui.policy.ReportDepFragment
import com.fenrarix.client.ui.presenter.SplashContract
import com.fenrarix.client.util.AppPrefs

/**
 * 首页：底部四个Tab（首页、报告、关注、我的）切换页面；启动时加载配置、检查版本并弹出广告
 */
class HomeActivity : AppCompatActivity(), SplashContract.SplashView {

    /**
     * Built at field initialization with this activity as its view, so it exists before onCreate
     * makes any requests.
     */
    private val presenter = SplashContract.Presenter(this)

    private var ads: List<Ad> = listOf()

    /**
     * Lazy, so the fragments are only created when onCreate first reads the list; their order
     * fixes which tab index opens which page.
     */
    private val pages: List<Fragment> by lazy { listOf(IndexFragment.newInstance(), ReportDepFragment.newInstance(), HomeFragment.create(), MineFragment.newInstance()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val pager = findViewById<ViewPager>(R.id.vp_home)
        val tabs = findViewById<LinearLayout>(R.id.ll_tabs)
        // With a limit equal to the page count (4), every page stays alive after its first load
        // instead of being rebuilt when swiped away.
        pager.offscreenPageLimit = pages.size
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = pages[position]
            override fun getCount() = pages.size
        }
        // Tab i is bound to pager item i, so the string array's order must match pages; each tab
        // gets zero width and weight 1, which splits the row evenly.
        resources.getStringArray(R.array.home_tabs).forEachIndexed { index, text ->
            val tab = createTabView(this, text, tabIcon(this, index))
            tab.setOnClickListener { pager.currentItem = index }
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // onPageSelected does not fire for the starting page, so the first tab is highlighted by
        // hand.
        selectTab(0)
        presenter.loadConfig()
        presenter.checkVersion()
        presenter.loadAds()
    }

    override fun onGetConfigSuccess(config: Config) {
        // Stored as JSON text so later readers can parse it back into Config.
        AppPrefs.instance.saveConfig(JSON.toJSONString(config))
    }

    /**
     * Only a newer versionCode prompts; a must-update prompt has no cancel and stays after a tap.
     */
    override fun onCheckVersionSuccess(versionBean: VersionBean?) {
        // For example, with installed versionCode 12, a server versionCode of 13 prompts, while 12
        // or a null result returns silently.
        if (versionBean == null || versionBean.versionCode <= packageManager.getPackageInfo(packageName, 0).versionCode) return
        val builder = AlertDialog.Builder(this).setTitle("发现新版本 " + versionBean.version).setMessage(versionBean.msg)
            .setPositiveButton("立即更新", null).setCancelable(!versionBean.isMustUp)
        if (!versionBean.isMustUp) builder.setNegativeButton("以后再说", null)
        val dialog = builder.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.downloadUrl)))
            if (!versionBean.isMustUp) dialog.dismiss()
        }
    }

    override fun onGetAdSuccess(data: List<Ad>) {
        // Kept in the field so showAds can be called again with the same list.
        ads = data
        showAds()
    }

    fun showAds() {
        // An empty list never reaches the presenter.
        if (ads.isNotEmpty()) presenter.showAds(ads)
    }

    /**
     * Required by the view contract; this screen shows no progress UI.
     */
    override fun showProgressDialog() {}

    override fun dismissProgressDialog() {}

    override fun toast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reports false once finishing has begun, so callers can skip updating a closing screen.
     */
    override fun isViewAvailable() = !isFinishing

    /**
     * 从推送通知进入时，打开通知留下的路由
     */
    override fun onResume() {
        super.onResume()
        if (NotificationHelper.tag.isNotEmpty()) {
            Router.route(NotificationHelper.tag).start(this)
            // Cleared after routing so the next resume does not open the same page again.
            NotificationHelper.tag = ""
        }
    }

    /**
     * 离开首页即退出应用
     */
    override fun onBackPressed() {
        // super is not called, so back never simply pops this activity.
        AppExitHelper.exitApp()
    }

    private fun selectTab(position: Int) {
        val tabs = findViewById<LinearLayout>(R.id.ll_tabs)
        for (i in 0 until tabs.childCount) {
            // Only the child at position is selected; a position past the last tab leaves none
            // selected.
            tabs.getChildAt(i).isSelected = i == position
        }
    }
}
