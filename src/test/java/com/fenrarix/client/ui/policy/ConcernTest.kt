/*
 * Robolectric tests of the home screen's concern tab: a HomeFragment with a policy tab followed by
 * one tab per industry the user follows, the feeds of NewPolicyFragment and IndustryRiskFragment,
 * their statistics pages in a BlzkWebView, and the edit concern screen. Logging in means setting
 * the UserSession token the server issued for one fixed user, whose follows are kept in server
 * state. until() advances the main looper's clock 100ms per check and tap() idles 600ms before
 * clicking, so delays and the click throttle pass. HomeFragment's companion flags are reset before
 * each test, because server.reset() does not touch them.
 */
package com.fenrarix.client.ui.policy

import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.fenrarix.client.R
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.idleUntil
import com.fenrarix.client.noCrash
import com.fenrarix.client.recreateView
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.activity.EditConcernActivity
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.ui.adapter.DayRange
import com.fenrarix.client.ui.home.AttentionLabelHelper
import com.fenrarix.client.util.NetworkStateDispatcher
import com.fenrarix.client.widget.BlzkWebView
import com.fenrarix.client.widget.LoadMoreRV
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConcernTest {

    private val server = ApiServer.start()
    private val user = "13800000000"
    /**
     * Set by concern(); tests that read it must call concern() first.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun reset() {
        server.reset()
        HomeFragment.firstLoad = true
        HomeFragment.pendingLabel = null
    }

    /** Runs the main looper, its clock moving on (frames, delays, the click throttle), until the condition holds. */
    private fun until(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    private fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        performClick()
    }

    private fun login() {
        UserSession.getInstance().token = server.issueToken(user)
    }

    /**
     * The server's list of industry ids the test user follows, read to check what a follow or
     * unfollow changed.
     */
    private fun follows() = server.state().getJSONObject("follows").getJSONArray(user)

    /** Starts the app on its concern tab and waits for the followed industries' tabs. */
    private fun concern(tabs: Int): HomeFragment {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The tab at index 2 of the bottom bar opens the concern tab.
        home.get().findViewById<ViewGroup>(R.id.ll_tabs).getChildAt(2).tap()
        val fragment = home.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The tab count is one policy tab plus one per followed industry.
        until { fragment.adapter.count == tabs }
        return fragment
    }

    private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById(id)

    private val HomeFragment.pager get() = v<ViewPager>(R.id.vp_content)

    private fun HomeFragment.titles() = (0 until adapter.count).map { adapter.getPageTitle(it).toString() }

    private fun labels(grid: GridLayout) = (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() }

    private fun GridLayout.click(text: String) = getChildAt(labels(this).indexOf(text)).tap()

    private fun web(list: RecyclerView): BlzkWebView {
        // Row 0 of a feed is its statistics page; a new bind can replace the view, so callers look
        // it up again after each change.
        until { list.findViewHolderForAdapterPosition(0)?.itemView is BlzkWebView }
        return list.findViewHolderForAdapterPosition(0)!!.itemView as BlzkWebView
    }

    /** The page reports a route; returns the script the app answers with. */
    private fun BlzkWebView.send(route: String): String? {
        // The app handles the route in its WebViewClient and answers by loading a URL, which is
        // read back as the page's last loaded URL.
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, route)
        return shadowOf(this).lastLoadedUrl
    }

    @Test
    fun oneTabPerFollowedIndustryAfterThePolicyTab() {
        login()
        // The default follows give two industry tabs; the first is built with industry id 11.
        val fragment = concern(3)
        assertEquals(listOf("政策", "新能源汽车", "人工智能"), fragment.titles())
        assertTrue(fragment.adapter.getItem(0) is NewPolicyFragment)
        assertEquals("11", fragment.adapter.getItem(1).arguments!!.getString("param_ind_id"))
    }

    @Test
    fun aFailedLoadOfTheFollowedIndustriesIsToldAndLeavesThePolicyTab() {
        login()
        // The ApiError's message is shown as a toast and only the policy tab remains.
        server.override("GET", "User/Attention/Info") { throw ApiServer.ApiError(500, "服务繁忙") }
        val fragment = concern(1)
        until { ShadowToast.getTextOfLatestToast() == "服务繁忙" }
        assertEquals(listOf("政策"), fragment.titles())
    }

    @Test
    fun followedPolicyFeedWithItsStatisticsForSevenAndThirtyDays() {
        login()
        val feed = concern(3).adapter.getItem(0) as NewPolicyFragment
        // The statistics map fills once the statistics answer arrives; its ids and the hidden add
        // button follow.
        until { feed.adapter.statisticsMap.isNotEmpty() }
        assertEquals(listOf("101", "102", "103", "104"), feed.adapter.items.map { it.id })
        assertEquals(View.GONE, feed.view!!.findViewById<View>(R.id.add_industry).visibility)
        val web = web(feed.v(R.id.lmrv))
        assertEquals("file:///android_asset/policy.html", shadowOf(web).lastLoadedUrl)
        // On ready the app answers with a refresh script carrying the statistics JSON, ending 0, 0
        // for the first state.
        val seven = web.send("bltb://action/ready")!!
        assertTrue(seven, seven.startsWith("javascript:refresh('{") && seven.contains("购置税") && seven.endsWith(", 0, 0)"))

        // show_more and date_change, both with type 1, bring thirty-day statistics; the seven-day
        // entry is kept, so the map holds two.
        web.send("bltb://action/show_more?type=1")
        web.send("bltb://action/date_change?type=1")
        until { feed.adapter.statisticsMap.size == 2 }
        val thirty = web(feed.v(R.id.lmrv)).send("bltb://action/ready")!!
        assertTrue(thirty, thirty.contains("算力") && thirty.endsWith(", 1, 1)"))

        // back to seven days: the kept statistics are shown again without a request
        val served = server.served.size
        web(feed.v(R.id.lmrv)).send("bltb://action/date_change?type=0")
        until { feed.adapter.dateRange == DayRange.SEVEN_DAY && shadowOf(web(feed.v(R.id.lmrv))).lastLoadedUrl.endsWith(".html") }
        assertEquals(served, server.served.size)

        // A view made again shows the statistics again.
        feed.recreateView()
        until { feed.adapter.statisticsMap.isNotEmpty() }
    }

    @Test
    fun aFailedPageIsAskedForAgainAndAFailedRangeEndsItsProgress() {
        login()
        val fragment = concern(3)
        val feed = fragment.adapter.getItem(0) as NewPolicyFragment
        until { feed.adapter.statisticsMap.isNotEmpty() }
        // Policy list requests before both endpoints start failing.
        val lists = server.served.count { it == "GET Data/Home/PoicyList" }
        server.override("GET", "Data/Home/PoicyList") { throw ApiServer.HttpError(500, "down") }
        server.override("GET", "Statistics/Policy") { throw ApiServer.HttpError(500, "down") }
        // A range change shows a progress dialog, which the failed statistics request must
        // dismiss.
        web(feed.v(R.id.lmrv)).send("bltb://action/date_change?type=1")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val more = feed.v<LoadMoreRV>(R.id.lmrv).mLoadMoreListener!!
        // With the list failing, a load-more sends a request; the page counter must not move.
        more.onLoadMore()
        until { server.served.count { it == "GET Data/Home/PoicyList" } > lists && !ShadowDialog.getLatestDialog().isShowing }
        val next = feed.page
        // reset() clears the overrides and login() is called again after it; repeated load-mores
        // must then ask for the same failed page and advance past it.
        server.reset()
        login()
        until { more.onLoadMore(); feed.page > next }

        // The same for an industry's feed.
        fragment.pager.currentItem = 1
        val industry = fragment.adapter.getItem(1) as IndustryRiskFragment
        // page is the next page to ask for, so 2 means the first page arrived.
        until { industry.page >= 2 }
        val news = server.served.count { it == "GET Data/Home/IndNewsList" }
        server.override("GET", "Data/Home/IndNewsList") { throw ApiServer.HttpError(500, "down") }
        val industryMore = industry.v<LoadMoreRV>(R.id.lmrv).mLoadMoreListener!!
        industryMore.onLoadMore()
        until { server.served.count { it == "GET Data/Home/IndNewsList" } > news }
        val industryNext = industry.page
        server.reset()
        login()
        until { industryMore.onLoadMore(); industry.page > industryNext }
    }

    @Test
    fun followedPolicyFeedPagesOnceAPageAndEndsOnAnEmptyPage() {
        login()
        val feed = concern(3).adapter.getItem(0) as NewPolicyFragment
        // The first page is in once page reaches 2.
        until { feed.page == 2 }
        val requests = server.served.count { it == "GET Data/Home/PoicyList" }
        val more = feed.v<LoadMoreRV>(R.id.lmrv).mLoadMoreListener!!
        more.onLoadMore()
        // The second call comes while the first is in flight; the count at the end shows only two
        // list requests were sent: page 2 and the empty page 3.
        more.onLoadMore()
        until { feed.page == 3 }
        assertEquals(listOf("101", "102", "103", "104", "105", "107"), feed.adapter.items.map { it.id })
        more.onLoadMore()
        // An empty page still moves page to 4 and ends paging.
        until { feed.page == 4 }
        assertTrue(!feed.adapter.hasMore)
        assertEquals(requests + 2, server.served.count { it == "GET Data/Home/PoicyList" })
    }

    @Test
    fun addIndustryAsksForLoginThenOpensTheEditScreen() {
        // A first start while logged out; only the policy tab is shown.
        concern(1)
        // A second start of the app, logged out, shows its policy tab too.
        val feed = concern(1).adapter.getItem(0) as NewPolicyFragment
        val add = feed.view!!.findViewById<View>(R.id.add_industry)
        assertEquals(View.VISIBLE, add.visibility)
        add.tap()
        // Logged out, the button shows a dialog and starts nothing; after login the same button
        // opens EditConcernActivity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(home.get()).nextStartedActivity)

        login()
        add.tap()
        assertEquals(EditConcernActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun industryFeedWithItsStatisticsAndAnEmptyIndustry() {
        login()
        // Industry 14 has no news, so the third tab shows its empty view instead of the list.
        server.state().getJSONObject("follows").put(user, JSONArray(listOf("11", "14")))
        val fragment = concern(3)
        fragment.pager.currentItem = 1
        val feed = fragment.adapter.getItem(1) as IndustryRiskFragment
        until { feed.adapter.statisticsMap.isNotEmpty() }
        // Feed items are cast to DataBean to read their ids.
        assertEquals(listOf("101", "102", "104", "107"), feed.adapter.items.map { (it as DataBean).id })
        val web = web(feed.v(R.id.lmrv))
        assertEquals("file:///android_asset/industry.html", shadowOf(web).lastLoadedUrl)
        assertTrue(web.send("bltb://action/ready")!!.contains("补贴退坡"))
        // An industry feed asks for industry statistics, not policy statistics.
        assertTrue(server.served.contains("GET Statistics/Ind"))
        feed.recreateView()
        until { feed.adapter.statisticsMap.isNotEmpty() }

        fragment.pager.currentItem = 2
        val empty = fragment.adapter.getItem(2) as IndustryRiskFragment
        until { empty.page == 2 }
        assertEquals(View.VISIBLE, empty.v<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, empty.v<View>(R.id.srl).visibility)
    }

    @Test
    fun editConcernFollowsUnfollowsAndShowsTheChosenTab() {
        login()
        val fragment = concern(3)
        fragment.v<View>(R.id.iv_edit_concern).tap()
        // The edit screen is built from the intent the edit icon recorded.
        val edit = Robolectric.buildActivity(EditConcernActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
        val selected = edit.findViewById<GridLayout>(R.id.gl_selected)
        val others = edit.findViewById<GridLayout>(R.id.gl_unselected)
        // Unfollowed industries carry a "+ " prefix; in edit mode the followed ones end with " ×".
        until { labels(others).size == 2 }
        assertEquals(listOf("新能源汽车", "人工智能"), labels(selected))
        assertEquals(listOf("+ 集成电路", "+ 生物医药"), labels(others))

        // Tapping an unfollowed industry follows it on the server: ids 11, 12, 13.
        others.click("+ 集成电路")
        until { labels(selected).size == 3 }
        assertEquals(listOf("11", "12", "13"), follows())

        edit.findViewById<View>(R.id.tv_edit).tap()
        // In edit mode a followed label unfollows; the cached labels and server follows both drop
        // id 11.
        selected.click("新能源汽车 ×")
        until { AttentionLabelHelper.loadCachedLabels().map { it.name } == listOf("人工智能", "集成电路") }
        assertEquals(listOf("12", "13"), follows())

        edit.findViewById<View>(R.id.tv_edit).tap()
        // Out of edit mode, tapping a followed label closes the screen, and after a resume the
        // home screen shows that label's tab, at index 2.
        selected.click("集成电路")
        assertTrue(edit.isFinishing)
        home.pause().resume()
        until { fragment.pager.currentItem == 2 }
        assertEquals(listOf("政策", "人工智能", "集成电路"), fragment.titles())
    }

    @Test
    fun aFailedFollowKeepsTheLabelAmongTheOthers() {
        login()
        // The follow fails: its message is toasted, the label stays among the unfollowed ones and
        // the server follows stay 11, 12.
        server.override("PUT", "User/{IndId}/AttInd") { throw ApiServer.ApiError(500, "关注失败") }
        val edit = Robolectric.buildActivity(EditConcernActivity::class.java).setup().get()
        val others = edit.findViewById<GridLayout>(R.id.gl_unselected)
        until { labels(others).size == 2 }
        others.click("+ 生物医药")
        until { ShadowToast.getTextOfLatestToast() == "关注失败" }
        assertEquals(2, labels(others).size)
        assertEquals(listOf("11", "12"), follows())
    }

    @Test
    fun tabsAreReloadedWhenTheNetworkComesBackAndTheCurrentTabIsClamped() {
        login()
        val fragment = concern(3)
        fragment.pager.currentItem = 2
        // Losing the network empties the cached labels.
        NetworkStateDispatcher.notifyStateChanged(false)
        assertEquals(emptyList<Any>(), AttentionLabelHelper.loadCachedLabels())

        server.state().getJSONObject("follows").put(user, JSONArray(listOf("13")))
        // When the network returns the tabs are reloaded; only two remain, so current item 2 is
        // clamped to 1.
        NetworkStateDispatcher.notifyStateChanged(true)
        until { fragment.titles() == listOf("政策", "集成电路") }
        assertEquals(1, fragment.pager.currentItem)

        // With its view gone the tab leaves the network alone; its new view follows it again.
        noCrash {
            fragment.recreateView {
                NetworkStateDispatcher.notifyStateChanged(true)
                // Twenty rounds of a 50ms real sleep and a looper idle give background work time
                // to finish while the view is gone.
                repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
            }
        }
        server.state().getJSONObject("follows").put(user, JSONArray(listOf("11")))
        NetworkStateDispatcher.notifyStateChanged(true)
        until { fragment.titles() == listOf("政策", "新能源汽车") }
    }
}
