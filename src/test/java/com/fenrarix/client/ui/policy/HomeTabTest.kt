/*
 * Robolectric tests of the home screen's IndexFragment: the banner slides, hot keywords, shortcut
 * list, search box and activity icon, the policy situation web page with its kept seven- and
 * thirty-day statistics, and the paged hot policy and article lists. start() maps eight route
 * pages to RoutedPage, so each tap records a start intent whose class opened() checks and whose
 * extras carry the page name and the route's query. start() also waits for three startup requests
 * and then clears toasts, so later toast checks see only what the test caused. The statistics page
 * is driven by sending routes to its WebViewClient and reading back the script or page it loads.
 */
package com.fenrarix.client.ui.policy

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.recreateView
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.DataBeanAdapter
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.util.SearchLinkSpan
import com.fenrarix.client.widget.BlzkWebView
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.fragment_recommend_policy.*
import com.fenrarix.server.ApiServer
import com.lzh.nonview.router.RouterConfiguration
import com.youth.banner.Banner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowLooper

/** Stands for the screens the home tab's routes open (their rows come with their own issues). */
class RoutedPage : Activity()

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private val server = ApiServer.start()
    private lateinit var home: HomeActivity
    private lateinit var index: IndexFragment

    @Before
    fun reset() = server.reset()

    private fun start() {
        // Each start registers every page name under Router.PAGE to RoutedPage.
        listOf("policy", "article_detail", "course", "search", "search_result", "article_list", "policy_paper", "expert_list")
            .forEach { RouterConfiguration.get().addRouteRule(Router.PAGE + it, RoutedPage::class.java) }
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        index = home.supportFragmentManager.fragments.filterIsInstance<IndexFragment>().single()
        // Startup is done once slides, hot keywords and policy statistics were requested; toasts
        // from startup are then cleared.
        idleUntil { server.served.containsAll(listOf("GET Data/Home/RecommSlide", "GET Data/Search/HotKeyword", "GET Statistics/Policy/State")) }
        ShadowToast.reset()
    }

    private fun <T : View> view(id: Int): T = index.view!!.findViewById(id)

    /** The route the last tap opened: its page name and extras. */
    private fun opened(): Intent {
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(RoutedPage::class.java.name, intent.component!!.className)
        return intent
    }

    @Test
    fun slideTapOpensItsRouteWithTheQueryAsExtras() {
        start()
        val banner = view<Banner>(R.id.banner)
        // The banner's first child is its ViewPager; two slides are expected, and the title
        // follows the current slide.
        idleUntil { (banner.getChildAt(0) as ViewPager).childCount == 2 }
        val pager = banner.getChildAt(0) as ViewPager
        assertEquals("新能源汽车下乡活动启动", view<TextView>(R.id.title).text.toString())
        pager.currentItem = 1
        assertEquals("中小企业政策直播课", view<TextView>(R.id.title).text.toString())
        // The tapped slide's route opens the policy page with its policy_id passed as an extra.
        pager.getChildAt(0).performClick()
        val intent = opened()
        assertEquals("policy", intent.getStringExtra(Router.EXTRA_PAGE))
        assertEquals("104", intent.getStringExtra("policy_id"))
    }

    @Test
    fun slidesHideWhenEmptyAndAFailureIsToasted() {
        // With no slides both the recommend layout and the banner are hidden.
        server.state().put("slides", listOf<Any>())
        start()
        idleUntil { view<View>(R.id.recommendLayout).visibility == View.GONE }
        assertEquals(View.GONE, view<View>(R.id.banner).visibility)

        server.override("GET", "Data/Home/RecommSlide") { throw ApiServer.HttpError(500, "down") }
        // A failed slide load is toasted with the generic request error text.
        index.presenter.loadSlides()
        idleUntil { ShadowToast.getTextOfLatestToast() == "请求错误" }
    }

    @Test
    fun hotKeywordsRefreshAndEachOpensItsSearch() {
        start()
        val keyword = view<TextView>(R.id.keyword)
        idleUntil { keyword.text.isNotEmpty() }
        // Each keyword is followed by four spaces, the last one included.
        assertEquals("新能源汽车    专精特新    数字经济    减税降费    ", keyword.text.toString())

        view<View>(R.id.layoutRefreshKeyword).performClick()
        idleUntil { keyword.text.startsWith("碳达峰") }
        // Each keyword carries a SearchLinkSpan; the second opens search_result with its key and
        // type 0.
        val spans = (keyword.text as Spanned).getSpans(0, keyword.text.length, SearchLinkSpan::class.java)
        assertEquals(4, spans.size)
        spans[1].onClick(keyword)
        val intent = opened()
        assertEquals("search_result", intent.getStringExtra(Router.EXTRA_PAGE))
        assertEquals("稳就业", intent.getStringExtra("key"))
        assertEquals(0, intent.getIntExtra("type", -1))

        // A failed refresh keeps the words shown.
        server.override("GET", "Data/Search/HotKeyword") { throw ApiServer.HttpError(500, "down") }
        val asked = server.served.count { it == "GET Data/Search/HotKeyword" }
        // Moves the clock on before tapping refresh again.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        view<View>(R.id.layoutRefreshKeyword).performClick()
        idleUntil { server.served.count { it == "GET Data/Search/HotKeyword" } > asked }
        // After the failed refresh the earlier keywords stay on screen.
        assertTrue(keyword.text.startsWith("碳达峰"))
    }

    @Test
    fun shortcutsSearchBoxesAndActivityIconOpenTheirPages() {
        start()
        val nav = view<RecyclerView>(R.id.home_nav_list)
        // Each shortcut row is tapped in order, and each must open its own page.
        assertEquals(listOf("article_list", "policy_paper", "expert_list"), (0 until nav.childCount).map {
            nav.getChildAt(it).performClick()
            opened().getStringExtra(Router.EXTRA_PAGE)
        })
        view<View>(R.id.sv_search).performClick()
        assertEquals("search", opened().getStringExtra(Router.EXTRA_PAGE))

        // Any ad dialog from startup is dismissed, so the activity icon can be seen to show it
        // again.
        home.supportFragmentManager.findFragmentByTag("ads")?.let { (it as AdDialog).dismissAllowingStateLoss() }
        idleUntil { home.supportFragmentManager.findFragmentByTag("ads") == null }
        view<View>(R.id.img_activity).performClick()
        idleUntil { home.supportFragmentManager.findFragmentByTag("ads") != null }
    }

    /** Starts home and waits for its policy situation page: the fragment, the page and a way to send the page a route. */
    private fun situation(): Triple<PolicySituationFragment, ShadowWebView, (String) -> Unit> {
        start()
        val situation = index.childFragmentManager.fragments.filterIsInstance<PolicySituationFragment>().single()
        val web = situation.view as BlzkWebView
        idleUntil { shadowOf(web).lastLoadedUrl == "file:///android_asset/policy_situation.html" }
        // The third element sends a route to the page through its WebViewClient, as the page
        // itself would.
        return Triple(situation, shadowOf(web)) { url -> shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url) }
    }

    @Test
    fun policySituationShowsSevenOrThirtyDaysAndKeepsEachRange() {
        val (_, page, navigate) = situation()
        navigate("bltb://action/ready")
        // On ready the app answers with a refresh script: the statistics JSON, escaped inside a
        // string, and range 0 for seven days.
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith("javascript:refresh('{") && page.lastLoadedUrl.endsWith("}', 0)"))
        assertTrue(page.lastLoadedUrl.contains("\\\"Count\\\":[12,9,7]"))

        navigate("bltb://action/date_change?type=1")
        // A range change reloads the page from its file first; only the next ready brings the
        // thirty-day counts and range 1.
        idleUntil { page.lastLoadedUrl.startsWith("file:") }
        navigate("bltb://action/ready")
        assertTrue(page.lastLoadedUrl.contains("\\\"Count\\\":[48,36,28]") && page.lastLoadedUrl.endsWith("', 1)"))

        // Back to 7 days comes from the kept statistics, with no request.
        val served = server.served.size
        navigate("bltb://action/date_change?type=0")
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        idleUntil { page.lastLoadedUrl.startsWith("file:") }
        navigate("bltb://action/ready")
        assertTrue(page.lastLoadedUrl.contains("\\\"Count\\\":[12,9,7]") && page.lastLoadedUrl.endsWith("', 0)"))
        assertEquals(served, server.served.size)
    }

    @Test
    fun policySituationKeepsEachRangeWhenAnAnswerComesAfterTheSwitchBack() {
        val held = CountDownLatch(1)
        // The override holds the thirty-day answer until the latch opens, and answers each type
        // with the element at that index of the server's policySituation array.
        server.override("GET", "Statistics/Policy/State") { req ->
            if (req.intValue("type", 0) == 1) held.await(10, TimeUnit.SECONDS)
            server.state().getJSONArray("policySituation").get(req.intValue("type", 0))
        }
        val (situation, page, navigate) = situation()
        // The kept seven-day entry, compared by reference later to see whether it was replaced.
        val seven = situation.statisticsCache[DayRange.SEVEN_DAY]

        // 30 days is asked for, 7 days shown again from the kept statistics, then the 30 days answer.
        navigate("bltb://action/date_change?type=1")
        navigate("bltb://action/date_change?type=0")
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        held.countDown()
        // Waits until the held answer is stored, or the seven-day entry changed; either way the
        // page must still show seven-day counts with range 0.
        idleUntil { situation.statisticsCache.size == 2 || situation.statisticsCache[DayRange.SEVEN_DAY] !== seven }
        navigate("bltb://action/ready")
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.contains("\\\"Count\\\":[12,9,7]") && page.lastLoadedUrl.endsWith("', 0)"))
    }

    /**
     * Switches the category pager and returns the one child fragment of that type.
     */
    private inline fun <reified F : LazyLoadFragment<*, *>> tab(position: Int): F {
        view<ViewPager>(R.id.vp_category).currentItem = position
        return index.childFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** The first row once the list holds items. */
    private fun firstRow(list: LoadMoreRV, adapter: DataBeanAdapter): View {
        // A row counts only once it is attached, so a click on it reaches the list.
        idleUntil { adapter.items.isNotEmpty() && list.findViewHolderForAdapterPosition(0)?.itemView?.isAttachedToWindow == true }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun hotPoliciesPageToTheEndAndOpenTheirRoutes() {
        start()
        val policies = tab<RecommendPolicyFragment>(1)
        // Each check scrolls to the last row to trigger loading, until the adapter has no more
        // pages: twelve ids from three requests.
        idleUntil { policies.lmrv.scrollToPosition(policies.adapter.itemCount - 1); !policies.adapter.hasMore }
        assertEquals((101..112).map { "$it" }, policies.adapter.items.map { it.id })
        assertEquals(3, server.served.count { it == "GET Data/Home/RecommList" })

        policies.lmrv.scrollToPosition(0)
        firstRow(policies.lmrv, policies.adapter).performClick()
        assertEquals("101", opened().getStringExtra("policy_id"))

        // Paged away and back: the new view loads its list again.
        policies.recreateView()
        firstRow(policies.lmrv, policies.adapter)
    }

    @Test
    fun hotArticlesOpenTheirRoutes() {
        start()
        val articles = tab<RecommendArticleFragment>(2)
        firstRow(articles.lmrv, articles.adapter).performClick()
        val intent = opened()
        assertEquals("article_detail", intent.getStringExtra(Router.EXTRA_PAGE))
        assertEquals("101", intent.getStringExtra("article_id"))
    }

    @Test
    fun theFirstPageIsKeptAndShownWhenTheListFails() {
        start()
        val first = tab<RecommendPolicyFragment>(1)
        firstRow(first.lmrv, first.adapter)
        // The first page, 101 to 110, is stored in OrmRepository.
        assertEquals((101..110).map { "$it" }, OrmRepository.instance.loadDataBeans().map { it.id })

        server.override("GET", "Data/Home/RecommList") { throw ApiServer.HttpError(500, "down") }
        // A second start with the list failing shows the stored first page and keeps the list
        // visible.
        start()
        val asked = server.served.count { it == "GET Data/Home/RecommList" }
        val policies = tab<RecommendPolicyFragment>(1)
        idleUntil { server.served.count { it == "GET Data/Home/RecommList" } > asked }
        assertEquals((101..110).map { "$it" }, policies.adapter.items.map { it.id })
        assertEquals(View.VISIBLE, policies.lmrv.visibility)

        // Hot articles fail too; once the list answers again, a load-more on each asks for the failed page again.
        val articles = tab<RecommendArticleFragment>(2)
        // The article tab's list request fails too; after reset() each load-more is repeated until
        // both lists pass page 2.
        idleUntil { server.served.count { it == "GET Data/Home/RecommList" } > asked + 1 }
        server.reset()
        idleUntil {
            listOf(policies.lmrv, articles.lmrv).forEach { it.mLoadMoreListener!!.onLoadMore() }
            policies.page >= 2 && articles.page >= 2
        }
    }
}
