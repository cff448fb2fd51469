/*
 * Robolectric tests drive the search screen and the search result screen against an in-process
 * ApiServer, whose state each test edits or overrides before it opens a screen. Screens are
 * reached the way the app reaches them: a click on a SearchView or a SearchLinkSpan records a
 * start intent, and started() turns the next recorded intent into a running activity after
 * asserting its class. Results are read through the list's SearchCountAdapter, whose row 0 is the
 * count header, so policy rows start at position 1. Only the server is reset before each test.
 */
package com.fenrarix.client.ui.activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.adapter.ScanListAdapter
import com.fenrarix.client.ui.adapter.SearchCountAdapter
import com.fenrarix.client.util.AppPrefs
import com.fenrarix.client.util.CityDataManager
import com.fenrarix.client.util.SearchHistory
import com.fenrarix.client.util.SearchLinkSpan
import com.fenrarix.client.widget.HighlightTextView
import com.fenrarix.client.widget.LoadMoreRV
import com.fenrarix.client.widget.SearchView
import com.fenrarix.server.ApiServer
import com.selrelor.list.view.AutoChangeLineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val server = ApiServer.start()
    /**
     * A getter, so each use reads the application Robolectric provides now rather than one
     * captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = server.reset()

    /** The activity the last route started, created from its intent. */
    private inline fun <reified A : Activity> started(): A {
        // Takes the next recorded start; when nothing was started the intent is null and reading
        // its component throws, failing the test.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before the test reads them.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun openSearch(): SearchActivity {
        SearchView(app).performClick()
        return started()
    }

    private fun openResults(key: String): SearchResultActivity {
        // The span is clicked with no widget; only its key decides the route it starts.
        SearchLinkSpan(app, key).onClick(null)
        return started()
    }

    private fun SearchResultActivity.list() = findViewById<LoadMoreRV>(R.id.rv_result)
    /**
     * The cast only holds for the keyword result list; the scan list test reads a ScanListAdapter
     * instead.
     */
    private fun SearchResultActivity.results() = (list().adapter as SearchCountAdapter).items
    private fun SearchResultActivity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun RecyclerView.row(position: Int): View {
        // A holder exists only after the list has laid the row out, so this waits for it before
        // dereferencing.
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun hotKeywordOpensItsResultsAndIsKeptInHistory() {
        val activity = openSearch()
        val hot = activity.findViewById<AutoChangeLineView>(R.id.acl_hot)
        // The default server state gives eight hot keywords; the test expects the one at index 4
        // to open a search for 碳达峰.
        idleUntil { hot.childCount == 8 }
        hot.getChildAt(4).performClick()
        val result = started<SearchResultActivity>()
        assertEquals("碳达峰", result.key)
        idleUntil { result.results().size == 2 }
        // A finished search adds its keyword to the history, which this screen then shows with the
        // newest keyword first.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_history).visibility)
        assertEquals("碳达峰", (activity.findViewById<LinearLayout>(R.id.ll_history_container).getChildAt(0) as TextView).text)
    }

    @Test
    fun aHotKeywordTooWideForTheRowIsLeftOutOfTheHeight() {
        server.state()["hotKeywords"] = listOf("碳达峰", "稳就业", "新能源汽车产业链供应链协同创新高质量发展行动方案")
        val hot = openSearch().findViewById<AutoChangeLineView>(R.id.acl_hot)
        idleUntil { hot.childCount == 3 }
        // A first measure at 10000px lays every keyword out, so the width of the third one can be
        // read.
        hot.measure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY), 0)
        // one pixel short of the 30px gap and the last keyword
        val width = 30 + hot.getChildAt(2).measuredWidth - 1
        // With the row one pixel too narrow for the third keyword, the expected height ends at the
        // second keyword's bottom, so the keyword that does not fit adds no height.
        hot.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0)
        assertEquals(hot.getChildAt(1).bottom, hot.measuredHeight)
    }

    @Test
    fun emptyKeywordIsRefusedAndFailedHotKeywordsLeaveTheSearchUsable() {
        // Every hot keyword request fails with HTTP 500; the search screen must still open and
        // work.
        server.override("GET", "Data/Search/HotKeyword") { throw ApiServer.HttpError(500, "down") }
        val activity = openSearch()
        // Waits until the failing request was actually served, so the empty row below is the
        // result of the failure.
        idleUntil { server.served.contains("GET Data/Search/HotKeyword") }
        assertEquals(0, activity.findViewById<AutoChangeLineView>(R.id.acl_hot).childCount)
        val et = activity.findViewById<EditText>(R.id.et_search)
        // A keyword of only spaces counts as empty: nothing starts, a toast is shown and the
        // history stays empty.
        et.setText("   ")
        activity.findViewById<View>(R.id.tv_search).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), SearchHistory.getHistory())

        // Surrounding spaces are trimmed, and the keyboard's search action works like the search
        // button.
        et.setText(" 数字经济 ")
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("数字经济", started<SearchResultActivity>().key)
    }

    @Test
    fun historyKeepsTheFirstTenOnceAndClears() {
        (1..11).forEach { SearchHistory.addHistory("k$it") }
        SearchHistory.addHistory("k3")
        assertEquals((1..10).map { "k$it" }, SearchHistory.getHistory())

        val activity = openSearch()
        val container = activity.findViewById<LinearLayout>(R.id.ll_history_container)
        assertEquals(10, container.childCount)
        // Clearing removes the rows, hides the history section and empties the stored history.
        activity.findViewById<View>(R.id.tv_clear).performClick()
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_history).visibility)
        assertEquals(emptyList<String>(), SearchHistory.getHistory())
    }

    @Test
    fun resultsPageCountAndOpenTheirRoutes() {
        // The fifth policy gets a route to another search result; after sorting it is the row at
        // position 1 that the last step opens.
        server.state().getJSONArray("searchPolicies").getJSONObject(4).put("Route", "blzk://page/search_result?key=车船税")
        val activity = openResults("新能源")
        idleUntil { activity.results().size >= 10 }
        val count = activity.list().row(0).findViewById<TextView>(R.id.tv_result_count)
        // The header shows the total count of 11, although only the first page of at least ten has
        // loaded.
        assertEquals("相关政策:11条", count.text.toString())
        // Loading the next page directly brings all 11 items, after which the adapter reports no
        // more pages.
        activity.list().mLoadMoreListener!!.onLoadMore()
        idleUntil { activity.results().size == 11 }
        assertFalse((activity.list().adapter as SearchCountAdapter).hasMore)

        // sorted by keyword hits: the policy naming it three times comes first
        activity.list().row(1).performClick()
        assertEquals("车船税", started<SearchResultActivity>().key)
    }

    @Test
    fun resultsHighlightTheKeywordAsItIsTyped() {
        // The keyword holds an unmatched opening parenthesis; the highlight must still cover
        // exactly that text in the title.
        server.state().getJSONArray("searchPolicies").getJSONObject(0).put("Title", "充电设施管理办法(试行")
        val activity = openResults("(试行")
        idleUntil { activity.results().size == 1 }
        // Row 1 is the only result, because row 0 is the count header.
        val title = activity.list().row(1).findViewById<HighlightTextView>(R.id.tv_title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("(试行", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString())
    }

    @Test
    fun filtersAndSortNarrowAndOrderTheResults() {
        // the filter lists come from the start configuration the home screen keeps
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The filter lists are read from this saved config, so the test waits until it is stored.
        idleUntil { AppPrefs.instance.getConfig() != null }
        val activity = openResults("新能源")
        idleUntil { activity.results().size >= 10 }
        val filter = activity.findViewById<ViewGroup>(R.id.fl_filter)

        activity.tap(R.id.tv_department)
        // The second department in the panel narrows the results to the five whose author is that
        // department, puts its name on the tab and hides the panel.
        filter.findViewById<LinearLayout>(R.id.ll_container).getChildAt(1).performClick()
        idleUntil { activity.results().size == 5 }
        assertEquals(setOf("工业和信息化部"), activity.results().map { it.author }.toSet())
        assertEquals("工业和信息化部", activity.findViewById<TextView>(R.id.tv_department).text)
        assertEquals(View.GONE, filter.visibility)

        activity.tap(R.id.tv_year)
        (filter.findViewById<LinearLayout>(R.id.ll_container).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        idleUntil { activity.results().size == 2 }
        assertEquals(listOf("2024-01-08", "2024-05-12"), activity.results().map { it.releaseDate }.sorted())

        activity.tap(R.id.tv_sort)
        (filter.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        idleUntil { activity.results().size == 2 && activity.results()[0].releaseDate == "2024-05-12" }
        assertEquals("按时间排序", activity.findViewById<TextView>(R.id.tv_sort).text)

        // The area panel needs the city list, which loads on its own, before a province can be
        // picked.
        idleUntil { CityDataManager.getInstance()!!.getCities().isNotEmpty() }
        activity.tap(R.id.tv_area)
        // The province at row 2 is expected to have two cities; choosing the second leaves one
        // result and puts 深圳 on the area tab.
        filter.findViewById<RecyclerView>(R.id.rv_province).row(2).performClick()
        val cities = filter.findViewById<RecyclerView>(R.id.rv_city)
        idleUntil { cities.adapter!!.itemCount == 2 }
        cities.row(1).performClick()
        idleUntil { activity.results().size == 1 }
        assertEquals("深圳市新能源汽车推广应用若干措施", activity.results()[0].title)
        assertEquals("深圳", activity.findViewById<TextView>(R.id.tv_area).text)
    }

    @Test
    fun noResultShowsZeroAndItsLinkAsksToLogInForFeedback() {
        val activity = openResults("没有这个词")
        val header = activity.list().row(0)
        // With no results the header row is still shown once the answer arrives, with a count of
        // 0.
        idleUntil { header.visibility == View.VISIBLE }
        assertEquals("相关政策:0条", header.findViewById<TextView>(R.id.tv_result_count).text.toString())
        // Its feedback link, tapped while logged out, shows a dialog asking the user to log in.
        header.findViewById<View>(R.id.tv_feedback).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("登录后才可以查看", dialog.findViewById<TextView>(R.id.message).text)
    }

    @Test
    fun scanListShowsSampleItemsWithTheInfoOnlyAboveTheFirst() {
        // type=1 selects the scan list: a ScanListAdapter, no filter bar, and the info block only
        // on the first row.
        Router.open("blzk://page/search_result?key=扫描件&type=1").start(app)
        val activity = started<SearchResultActivity>()
        // Moves the main looper's clock on by two seconds before the items are counted.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(10, (activity.list().adapter as ScanListAdapter).items.size)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_filter).visibility)
        assertEquals(View.VISIBLE, activity.list().row(0).findViewById<View>(R.id.rl_info).visibility)
        assertEquals(View.GONE, activity.list().row(1).findViewById<View>(R.id.rl_info).visibility)
    }
}
