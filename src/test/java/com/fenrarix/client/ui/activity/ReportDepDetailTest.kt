package com.fenrarix.client.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.ui.adapter.DepPolicyTrendAdapter
import com.fenrarix.client.idleUntil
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

@RunWith(RobolectricTestRunner::class)
class ReportDepDetailTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    private fun open(depId: String): ReportDepDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportDepDetailActivity::class.java).putExtra("dep_id", depId)
        return Robolectric.buildActivity(ReportDepDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Measures with zero specs and lays out in a 1000x2000 box so RecyclerView creates child views
     * for getChildAt. Running it on every call rebinds a list whose data has changed since.
     */
    private fun ReportDepDetailActivity.list(id: Int) = findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    /** Follows the route the screen just opened into the page it names. */
    private fun follow(from: android.app.Activity) =
        Robolectric.buildActivity(PageActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    @Test
    fun showsTheDepartmentWithItsPoliciesAndTilesAndShares() {
        // a tile whose count is 0 stays shut
        server.state().getJSONObject("report").getJSONObject("depInfos").getJSONObject("11")["MainDutyCount"] = 0
        val activity = open("11")
        // Waits for the base info plus both policy lists: two latest items and one important item.
        idleUntil {
            activity.depBaseInfo != null && activity.list(R.id.rv_latest).adapter!!.itemCount == 2 &&
                activity.list(R.id.rv_important).adapter!!.itemCount == 1
        }
        assertEquals("发展改革委", activity.findViewById<TextView>(R.id.tv_name).text)
        val tiles = activity.list(R.id.rv_nav)
        // Eight tiles are laid out; tile 1 shows the count 2.
        assertEquals(8, tiles.childCount)
        assertEquals("现任领导", tiles.getChildAt(1).findViewById<TextView>(R.id.textView).text)
        assertEquals("2", tiles.getChildAt(1).findViewById<TextView>(R.id.numView).text)
        tiles.getChildAt(0).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<View>(R.id.iv_share).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("share_dialog") != null }
    }

    @Test
    fun withoutBaseInfoThereAreNoTilesAndNothingToShare() {
        // Department 99 has no base info on the server, so the test waits for that request to be
        // served before checking that sharing and tiles do nothing.
        val activity = open("99")
        idleUntil { server.served.contains("GET Baike/Gov/99/BaseInfo") }
        activity.findViewById<View>(R.id.iv_share).performClick()
        idleUntil { true }
        assertNull(activity.supportFragmentManager.findFragmentByTag("share_dialog"))
        assertNull(activity.findViewById<RecyclerView>(R.id.rv_nav).adapter)
    }

    @Test
    fun currentOfficialsOpenTheirIndexAndNews() {
        val activity = open("11")
        idleUntil { activity.depBaseInfo != null }
        // Tile 1 opens a list of two officials; tapping the first row opens that official's index
        // page.
        activity.list(R.id.rv_nav).getChildAt(1).performClick()
        val officials = follow(activity)
        lateinit var rows: RecyclerView
        idleUntil { rows = officials.findViewById(R.id.rv_content); rows.adapter?.itemCount == 2 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        assertEquals("副主任", rows.getChildAt(1).findViewById<TextView>(R.id.tv_position).text)
        rows.getChildAt(0).performClick()

        val index = follow(officials)
        // A non-empty resume is the signal the index has loaded; it shows the department and one
        // news item.
        idleUntil { index.findViewById<TextView>(R.id.tv_resume)?.text?.isNotEmpty() == true }
        assertEquals("发展改革委", index.findViewById<TextView>(R.id.tv_department).text)
        assertEquals(1, index.findViewById<RecyclerView>(R.id.rv_news).adapter!!.itemCount)
    }

    @Test
    fun hotWordsOfRecentYears() {
        val activity = open("11")
        idleUntil { activity.depBaseInfo != null }
        // Tile 4 opens the hot words page. It shows three word views, the first with the word and
        // its count separated by two spaces.
        activity.list(R.id.rv_nav).getChildAt(4).performClick()
        val page = follow(activity)
        idleUntil { page.findViewById<android.widget.LinearLayout>(R.id.ll_words)?.childCount == 3 }
        assertEquals("高质量发展  128", (page.findViewById<android.widget.LinearLayout>(R.id.ll_words).getChildAt(0) as TextView).text)
    }

    @Test
    fun policyTrendChartPicksTheEmotionOfTheListedPolicies() {
        val activity = open("11")
        idleUntil { activity.depBaseInfo != null }
        // Tile 5 opens the trend page. Row 0 holds the chart, and the adapter must hold the trend
        // data and four rows before the chart is used.
        activity.list(R.id.rv_nav).getChildAt(5).performClick()
        val page = follow(activity)
        lateinit var rows: RecyclerView
        idleUntil {
            rows = page.findViewById(R.id.rv_content)
            rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
            (rows.adapter as DepPolicyTrendAdapter).getDepTrend() != null && rows.adapter!!.itemCount == 4
        }
        val web = rows.getChildAt(0).findViewById<BlzkWebView>(R.id.webview)
        // The ready URL makes the page push the trend data into the chart as an escaped JSON
        // argument of refresh; picking emotion 3 then narrows the list to two rows.
        web.callback!!.onUrlOpen("bltb://action/ready")
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:refresh('{\\\"Trend\\\":[{\\\"Count\\\":2,\\\"DataName\\\":\\\"利好\\\""))

        web.callback!!.onUrlOpen("bltb://action/change?emotion=3")
        idleUntil { rows.adapter!!.itemCount == 2 }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        assertEquals("关于加强市场监管的通知", rows.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun industryEffectChartPicksTheIndustryOfTheListedPolicies() {
        val activity = open("11")
        idleUntil { activity.depBaseInfo != null }
        activity.list(R.id.rv_nav).getChildAt(6).performClick()
        val page = follow(activity)
        lateinit var rows: RecyclerView
        idleUntil {
            rows = page.findViewById(R.id.rv_content)
            rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
            server.served.contains("GET Baike/Gov/11/IndEffect") && rows.adapter!!.itemCount == 4
        }
        val web = rows.getChildAt(0).findViewById<BlzkWebView>(R.id.webview)
        // Picking industry 102 with ep 30 and esp 20 narrows the list to two rows. The ready URL
        // sent afterwards reloads the chart with the name and these two numbers as its last
        // arguments.
        web.callback!!.onUrlOpen("bltb://action/change?id=102&ep=30&esp=20&isShowIndInfo=1&indName=工业%25互联%0A网")
        idleUntil { rows.adapter!!.itemCount == 2 }
        web.callback!!.onUrlOpen("bltb://action/ready")
        // the name stays one string: no % for the javascript: URL to decode, no line break
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("', 1, '工业\\u0025互联\\n网', 30, 20);"))
    }

    @Test
    fun companyEffectChartPicksTheCompanyOfTheListedNews() {
        val activity = open("11")
        idleUntil { activity.depBaseInfo != null }
        activity.list(R.id.rv_nav).getChildAt(7).performClick()
        lateinit var rows: RecyclerView
        lateinit var web: BlzkWebView
        // the page is ready before the stand-in, which answers under its lock, sends the effects
        synchronized(server) {
            rows = follow(activity).findViewById(R.id.rv_content)
            rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
            web = rows.getChildAt(0).findViewById(R.id.webview)
            // the page has loaded and says it is ready
            web.callback!!.setPageLoaded(true)
            web.callback!!.onUrlOpen("bltb://action/ready")
        }
        // The effects reach the chart only after the lock is released; the list then grows to
        // three rows, and picking company 502 narrows it to two.
        idleUntil { shadowOf(web).lastLoadedUrl.contains("\\\"CompanyName\\\":\\\"乙电池\\\"") }
        idleUntil { rows.measure(0, 0); rows.layout(0, 0, 1000, 3000); rows.adapter!!.itemCount == 3 }
        web.callback!!.onUrlOpen("bltb://action/change?company_id=502")
        idleUntil { rows.adapter!!.itemCount == 2 }
    }

    @Test
    fun dutyAndWorkTilesShowTheirTextsAndTheOrganizationTileItsPage() {
        val activity = open("11")
        idleUntil { activity.depBaseInfo != null }
        // Tiles 0 and 3 each open a text page; the wait ends when its text matches exactly.
        for ((tile, text) in listOf(0 to "拟订并组织实施国民经济和社会发展战略。", 3 to "推进重大项目建设。")) {
            activity.list(R.id.rv_nav).getChildAt(tile).performClick()
            val page = follow(activity)
            idleUntil { page.findViewById<TextView>(R.id.tv_content)?.text?.toString() == text }
        }
        // Tile 2 opens a page whose web view loads the department's organization URL.
        activity.list(R.id.rv_nav).getChildAt(2).performClick()
        val web = follow(activity).findViewById<android.webkit.WebView>(R.id.wv_content)
        assertEquals("https://portal.example/gov/11/org", shadowOf(web).lastLoadedUrl)
    }
}
