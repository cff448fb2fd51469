/*
 * Builds the home recommendation screen. During view setup it asks the presenter for four hot tags
 * and the banner slides. It also fills a three-column navigation grid and a pager of three tabs,
 * and fills both search boxes from the stored config. The presenter answers through showTags,
 * showSlides and showError, which turn results into clickable keyword spans, a rotating banner or
 * a toast. Banner clicks and navigation taps both start their route through Router. An app-bar
 * listener fades in the compact top bar once the bar has scrolled more than 500 pixels.
 */
package com.fenrarix.client.ui.policy

import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import com.alibaba.fastjson.JSON
import com.fenrarix.client.R
import com.fenrarix.client.bean.Config
import com.fenrarix.client.bean.RecommendSlideBean
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.ui.adapter.IndexNavAdapter
import com.fenrarix.client.ui.adapter.TabPagerAdapter
import com.fenrarix.client.ui.adapter.setVisible
import com.fenrarix.client.ui.home.HomeNavData
import com.fenrarix.client.ui.presenter.RecommendContract
import com.fenrarix.client.util.AppPrefs
import com.fenrarix.client.util.GlideImageLoader
import com.fenrarix.client.util.SearchLinkSpan
import com.fenrarix.client.util.setClick
import com.youth.banner.Transformer
import com.zchu.labelselection.Label
import kotlinx.android.synthetic.main.fragment_index.*
import kotlin.math.abs

/**
 *  首页推荐
 */
class IndexFragment: BaseFragment<RecommendContract.RecommendPresenter, RecommendContract.RecommendView>(), RecommendContract.RecommendView {

    companion object  {
        fun newInstance()= IndexFragment()
    }

    //创建presenter
    override fun createPresenter() = RecommendContract.RecommendPresenter(this)

    override fun initViews() {
        // Tags requested here come back through showTags, which replaces the keyword text each
        // time, so a later refresh overwrites the earlier list.
        presenter.loadTags(4)
        initNavList()
        presenter.loadSlides()
        initCategoryTabs()
        // Refresh asks for the same four tags again and has the presenter spin imageView10 as
        // feedback.
        layoutRefreshKeyword.setClick {
           presenter.loadTags(4)
           presenter.startRotateAnimation(imageView10)
        }
        img_activity.setClick {
            (activity as HomeActivity).showAds()
        }

        abl_top.addOnOffsetChangedListener(object :AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The offset is negative when scrolling up, so abs is used. For example, an offset
                // of -600 gives an alpha of (600 - 500) / 200 = 0.5, and the bar reaches full
                // opacity at 700. Converting 200 to a float keeps the division fractional. With
                // integer division, every offset up to 699 would give an alpha of 0.
                if (abs(verticalOffset) > 500) {
                    cl_top.setVisibility(View.VISIBLE)
                    cl_top.setAlpha((abs(verticalOffset) - 500) / 200.toFloat())
                } else {
                    cl_top.setVisibility(View.GONE)
                }
            }
        })

        //默认的搜索词
        initSearchBox()

        searchBox.position = "home"
        sv_search.position = "home"
    }

    fun setAdVisible(visible: Boolean) {
        // The safe call turns this into a no-op whenever the synthetic view is null, such as when
        // HomeActivity calls it while this fragment has no view.
        img_activity?.let {
            it.setVisible(visible)
        }
    }

    private fun setHotKeywords(list: List<String>) {
        var builder = SpannableStringBuilder()
        list.forEach {
            // Four trailing spaces separate the keywords. The span covers only the keyword itself,
            // so for "tax" the text is "tax    " and only indexes 0 to 3 are clickable.
            var spannableString = SpannableString(it + "    ")
            spannableString.setSpan(SearchLinkSpan(activity, it), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spannableString)
        }
        keyword.text = builder

        // Without LinkMovementMethod the TextView would not pass touches to the SearchLinkSpan
        // objects, so the keywords would not respond.
        keyword.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initNavList() {
        val navItems = HomeNavData.homeNavItems()

        var navAdapter = IndexNavAdapter(activity, navItems)

        home_nav_list.adapter = navAdapter

        // Each grid item reports its own route string, which is started directly in the hosting
        // activity.
        navAdapter.listener = object : IndexNavAdapter.OnRouteClickListener{
            override fun onRouteClick(route: String) {
                Router.route(route).start(activity)
            }
        }
        //网格
        home_nav_list.layoutManager = GridLayoutManager(activity, 3)
    }

    private fun initBanner(list: List<RecommendSlideBean>) {
        var images = ArrayList<String>()
        var titles = ArrayList<String>()

        // Images and titles are filled in the same order, so a banner page index selects the
        // matching title and the matching slide in list.
        list.forEach{
            images.add(it.slideImg)
            titles.add(it.slideTitle)
        }
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The title view may be null, in which case a page change leaves it untouched.
                title?.let {
                    it.setText(titles[position])
                }
            }
        })
        //设置图片加载器
        banner.setImageLoader(GlideImageLoader())
                //设置banner样式
                .setBannerStyle(1)
                //设置指示器位置（当banner模式中有指示器时）
                .setIndicatorGravity(6)
                //设置banner动画效果
                .setBannerAnimation(Transformer.Default)
                //设置轮播时间
                .setDelayTime(3000)
                //设置点击事件
                .setOnBannerListener { position -> Router.route(list[position].slideRoute).start(activity) }
                //设置图片网址或地址的集合
                .setImages(images)
                //必须最后调用的方法，启动轮播图。
                .start()
    }


    private fun initSearchBox(){
        val json =  AppPrefs.instance.getConfig()
        // The config is stored as a JSON string. When it is empty or parses to null, both boxes
        // keep their layout text, but the white background is still applied.
        if(!json.isNullOrEmpty()){
            val config = JSON.parseObject(json, Config::class.java)
            if(config != null){
                sv_search.setText(config.searchHotText)
                sv_search.setHint(config.searchTip)
                searchBox.setText(config.searchHotText)
                searchBox.setHint(config.searchTip)
            }

        }
        sv_search.setBackgroundResource(R.drawable.bg_home_search_white)
    }

    private fun initCategoryTabs() {
        var adapter = TabPagerAdapter(childFragmentManager)

        val tabList = ArrayList<Label>()
        tabList.add( Label( 1,"政策态势"))
        tabList.add( Label( 2,"热点政策"))
        tabList.add( Label( 3,"热门文章"))
        //fragment
        var fragmentList = ArrayList<Fragment>()
        fragmentList.add(PolicySituationFragment.newInstance())
        fragmentList.add(RecommendPolicyFragment.newInstance())
        fragmentList.add(RecommendArticleFragment.newInstance())

        // Labels and fragments are paired by index, so the first tab shows
        // PolicySituationFragment. With exactly three pages and an offscreen limit of 3, no tab
        // fragment is destroyed on swipe.
        adapter.setData(fragmentList, tabList)
        //设置ViewPager适配器
        vp_category.adapter = adapter
        //一次至少加载3个Fragment
        vp_category.offscreenPageLimit = 3
        //为TabLayout设置ViewPager
        tl_category.setupWithViewPager(vp_category)

    }

    override fun showTags(hots: List<String>) {
        setHotKeywords(hots)
    }

    override fun showSlides(slides: List<RecommendSlideBean>) {
        // An empty slide list hides both the banner and its surrounding section instead of showing
        // an empty carousel.
        if(slides.isNotEmpty()) {
            initBanner(slides)
            banner.visibility = View.VISIBLE
            recommendLayout.visibility = View.VISIBLE
        }else{
            banner.visibility = View.GONE
            recommendLayout.visibility = View.GONE
        }
    }

    //错误提示
    override fun showError(message: String) {
        toast(message)
    }

    override fun getLayoutId() = R.layout.fragment_index
}
