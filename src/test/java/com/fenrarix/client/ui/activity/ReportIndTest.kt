/*
 * Tests the industry report flow: the industry list sections reached through the Router,
 * ReportIndDetailActivity for industry 101, and the pages its eight tiles open. report() builds
 * the detail screen, and tile() follows one tile into its PageActivity, waiting until the list
 * holds the expected number of rows. distribution() does the same for the tabbed policy
 * distribution page, reading each tab's list from its fragment. Charts are fed by sending ready
 * through the BlzkWebView callback and checked through the last loaded URL. Several tests edit the
 * server state first to cover zero counts and empty breakdowns.
 */
package com.fenrarix.client.ui.activity

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.noCrash
import com.fenrarix.client.recreateView
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.AreaReportAdapter
import com.fenrarix.client.ui.adapter.BaseEffectAdapter
import com.fenrarix.client.ui.adapter.DepReportAdapter
import com.fenrarix.client.ui.adapter.TabPagerAdapter
import com.fenrarix.client.widget.BlzkWebView
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportIndTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    /**
     * Measures and lays out in a 1000x2000 box so child rows exist; returns the same list so calls
     * can chain.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun sectionsListSubIndustriesAndOnlyReadableOnesOpen() {
        val app = RuntimeEnvironment.getApplication()
        // The route is started from the application, and the page is built from the intent it
        // produced.
        Router.build("blzk://page/industry_list").navigate(app)
        val page = Robolectric.buildActivity(PageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        lateinit var pager: ViewPager
        idleUntil {
            // Each poll advances the main looper by 50 ms, so delayed work posted by the page gets
            // to run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            pager = page.findViewById(R.id.vp_content)
            // The first section's list holds two sub-industries once loaded; the second page title
            // is then read from the pager adapter.
            pager.getChildAt(0)?.findViewById<RecyclerView>(R.id.rv_content)?.adapter?.itemCount == 2
        }
        assertEquals("信息技术", pager.adapter!!.getPageTitle(1))
        val rows = pager.getChildAt(0).findViewById<RecyclerView>(R.id.rv_content).laidOut()
        val status = rows.getChildAt(0).findViewById<TextView>(R.id.tv_status)
        assertEquals("鼓励", status.text)
        assertEquals(View.VISIBLE, status.visibility)

        // Row 1 shows the upgrade toast and starts nothing; row 0 opens the detail screen with
        // ind_id 101.
        rows.getChildAt(1).performClick()
        assertEquals("请升级到最新版本", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)
        rows.getChildAt(0).performClick()
        val report = shadowOf(page).nextStartedActivity
        assertEquals(ReportIndDetailActivity::class.java.name, report.component!!.className)
        assertEquals("101", report.getStringExtra("ind_id"))
    }

    @Test
    fun industryReportShowsInfoRecommendationsTilesAndShares() {
        // a tile whose count is 0 stays shut
        server.state().getJSONObject("report").getJSONObject("indInfos").getJSONObject("101")["VeinCount"] = 0
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportIndDetailActivity::class.java).putExtra("ind_id", "101")
        val activity = Robolectric.buildActivity(ReportIndDetailActivity::class.java, intent).setup().get()
        // Waits for the base info and the single recommended item before reading the
        // recommendation text.
        idleUntil { activity.indBaseInfo != null && activity.findViewById<RecyclerView>(R.id.rv_recommend).adapter!!.itemCount == 1 }
        assertEquals("产业规模持续扩大，政策以鼓励为主。", activity.findViewById<TextView>(R.id.tv_recommend).text)
        val tiles = activity.findViewById<RecyclerView>(R.id.rv_nav).laidOut()
        assertEquals("政策脉络", tiles.getChildAt(7).findViewById<TextView>(R.id.textView).text)
        tiles.getChildAt(7).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<View>(R.id.iv_share).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("share_dialog") != null }
    }

    private fun report(): ReportIndDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportIndDetailActivity::class.java).putExtra("ind_id", "101")
        val activity = Robolectric.buildActivity(ReportIndDetailActivity::class.java, intent).setup().get()
        idleUntil { activity.indBaseInfo != null }
        return activity
    }

    /** Opens the tile at index and waits for its list of rows. */
    private fun tile(index: Int, rows: Int): Pair<PageActivity, RecyclerView> {
        val activity = report()
        activity.findViewById<RecyclerView>(R.id.rv_nav).laidOut().getChildAt(index).performClick()
        val page = Robolectric.buildActivity(PageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        lateinit var list: RecyclerView
        idleUntil { list = page.findViewById(R.id.rv_content); list.adapter?.itemCount == rows }
        return page to list.laidOut()
    }

    @Test
    fun competentDepartmentsWithTheirDuties() {
        val (_, list) = tile(0, 2)
        assertEquals("行业准入与标准", list.getChildAt(1).findViewById<TextView>(R.id.tv_duty).text)
    }

    @Test
    fun developmentHistoryItemsOpenTheirUrl() {
        val (page, list) = tile(1, 2)
        // The first row hides v_1; tapping the second opens another ReportIndDetailActivity.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.v_1).visibility)
        list.getChildAt(1).performClick()
        assertEquals(ReportIndDetailActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun newestNewsOfTheIndustry() {
        val (_, list) = tile(3, 3)
        assertEquals("多地出台新能源汽车消费补贴", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun riskWarningsChartAndImportantNews() {
        val (_, list) = tile(4, 2)
        val web = list.getChildAt(0).findViewById<BlzkWebView>(R.id.webview)
        // ready is sent again on each poll, because the chart data may not have arrived when it is
        // first sent. The loop stops once the loaded URL contains the month.
        idleUntil { web.callback!!.onUrlOpen("bltb://action/ready"); shadowOf(web).lastLoadedUrl.contains("2026-12") }
        assertEquals("动力电池回收监管趋严", list.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun hotCompaniesChartPicksTheCompanyOfTheListedNews() {
        val (_, list) = tile(5, 4)
        val web = list.getChildAt(0).findViewById<BlzkWebView>(R.id.webview)
        // Same resend-until-loaded pattern; after that, picking company 501 narrows the four rows
        // to two.
        idleUntil { web.callback!!.onUrlOpen("bltb://action/ready"); shadowOf(web).lastLoadedUrl.contains("甲汽车") }
        web.callback!!.onUrlOpen("bltb://action/change?company_id=501")
        idleUntil { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun policySituationChartSummaryAndNewestPolicies() {
        val (_, list) = tile(2, 3)
        // The summary text is the load signal; ready then passes the PosCount series to the chart.
        idleUntil { list.laidOut().getChildAt(0).findViewById<TextView>(R.id.platUnscramble).text.toString() == "鼓励类政策持续增加。" }
        val web = list.getChildAt(0).findViewById<BlzkWebView>(R.id.webview)
        web.callback!!.onUrlOpen("bltb://action/ready")
        assertTrue(shadowOf(web).lastLoadedUrl.contains("\\\"PosCount\\\":[3,4,6]"))
    }

    /** Opens the policy distribution tile and waits for the first area's policies; its pager and area list. */
    private fun distribution(): Pair<ViewPager, RecyclerView> {
        val activity = report()
        activity.findViewById<RecyclerView>(R.id.rv_nav).laidOut().getChildAt(6).performClick()
        val page = Robolectric.buildActivity(PageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.vp_content)
        // Tab 0's fragment comes from TabPagerAdapter.getItem; its lmrv list is the by-area
        // breakdown, loaded once its first policy title matches.
        val areas = (pager.adapter as TabPagerAdapter).getItem(0).view!!.findViewById<RecyclerView>(R.id.lmrv)
        idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); (areas.adapter as AreaReportAdapter?)?.items?.firstOrNull()?.title == "促进民营经济发展的若干措施" }
        return pager to areas
    }

    @Test
    fun policyDistributionByAreaThenByDepartment() {
        val (pager, areas) = distribution()
        val tabs = pager.adapter as TabPagerAdapter
        val web = areas.laidOut().getChildAt(0).findViewById<BlzkWebView>(R.id.webview)
        web.callback!!.onUrlOpen("bltb://action/ready")
        // The chart data includes area 2, and picking it adds that area's policy to the list.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("\\\"AreaId\\\":2"))
        web.callback!!.onUrlOpen("bltb://action/change?area_id=2")
        idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); (areas.adapter as AreaReportAdapter).items.any { it.title == "新能源汽车产业发展规划" } }

        // Moving to tab 1 loads the by-department list, whose first department is read from govs.
        pager.currentItem = 1
        val deps = tabs.getItem(1).view!!.findViewById<RecyclerView>(R.id.lmrv)
        idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); (deps.adapter as DepReportAdapter?)?.items?.firstOrNull()?.title == "促进民营经济发展的若干措施" }
        assertEquals("发展改革委", (deps.adapter as DepReportAdapter).govs[0].govName)

        // Each tab's view made again shows its breakdown and policies again once it is the current tab.
        listOf(0, 1).forEach { tab ->
            tabs.getItem(tab).recreateView()
            pager.currentItem = tab
            val list = tabs.getItem(tab).view!!.findViewById<RecyclerView>(R.id.lmrv)
            idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); (list.adapter as BaseEffectAdapter<*, *>).items.isNotEmpty() }
        }
    }

    @Test
    fun policyDistributionWithoutAreasStillOpensAndListsByDepartment() {
        // With AreaDis emptied, noCrash wraps the whole flow: the page must still open, and the
        // department tab must still list policies.
        server.state().getJSONObject("report").getJSONObject("indDis").getJSONObject("101")["AreaDis"] = listOf<Any>()
        val activity = report()
        activity.findViewById<RecyclerView>(R.id.rv_nav).laidOut().getChildAt(6).performClick()
        noCrash {
            val page = Robolectric.buildActivity(PageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val pager = page.findViewById<ViewPager>(R.id.vp_content)
            idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); server.served.contains("GET Baike/Ind/101/Dis") }
            pager.currentItem = 1
            val deps = (pager.adapter as TabPagerAdapter).getItem(1).view!!.findViewById<RecyclerView>(R.id.lmrv)
            idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); (deps.adapter as DepReportAdapter?)?.items?.isNotEmpty() == true }
        }
    }

    @Test
    fun areasShowWhenNoDepartmentHasPolicies() {
        // With GovDis cleared, the area tab still lists both areas, 1 and 2.
        server.state().getJSONObject("report").getJSONObject("indDis").getJSONObject("101").getJSONArray("GovDis").clear()
        val (_, areas) = distribution()
        assertEquals(listOf(1, 2), (areas.adapter as AreaReportAdapter).areas.map { it.areaId })
    }

    @Test
    fun policyVeinsOfTheIndustryOrEmpty() {
        // Tile 7 shows four rows with stl visible; an unknown industry, 999, shows only the empty
        // view.
        val (page, _) = tile(7, 4)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.stl).visibility)
        val app = RuntimeEnvironment.getApplication()
        Router.build("blzk://page/ind_veins?ind_id=999").navigate(app)
        val none = Robolectric.buildActivity(PageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { none.findViewById<View>(R.id.ev_empty).visibility == View.VISIBLE }
    }
}
