/*
 * Tests the chosen-article list, the expert list and detail pages, the article detail page and the
 * share dialog against ApiServer, with native graphics so that TextView layout and line counts are
 * real. Tests log in through login() only when they need to, so the others run logged out. follows
 * reads the server's expertFollows array for a user, and rows forces a layout so list children can
 * be read. Some checks move between several activities that share the same server state, for
 * example following from one list and then reading a newly opened one.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.openRoute
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.dialog.ShareDialog
import com.fenrarix.client.ui.policy.ArticleFragment
import com.fenrarix.client.util.OrmRepository
import com.fenrarix.client.widget.LoadMoreRV
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpertArticleTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    private fun login(user: String = "u1") {
        UserSession.instance.token = server.issueToken(user)
    }

    /**
     * fastjson's getJSONArray returns null for a missing key; the fallback lets a user with no
     * follows compare equal to an empty list.
     */
    private fun follows(user: String = "u1") = server.state().getJSONObject("expertFollows").getJSONArray(user) ?: emptyList<Any>()

    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun articleList(): ArticleFragment {
        val page = openRoute<PageActivity>("blzk://page/article_list")
        return page.supportFragmentManager.findFragmentById(R.id.fl_page) as ArticleFragment
    }

    @Test
    fun articleListShowsTheChosenArticlesAndCachesTheFirstPage() {
        val fragment = articleList()
        idleUntil { fragment.adapter.items.size == 3 }
        repeat(5) { ShadowLooper.idleMainLooper() }
        assertEquals(listOf("研发费用加计扣除新政解读", "高新技术企业认定全流程", "新能源汽车补贴退坡之后"), fragment.adapter.items.map { it.title })
        // The first page is cached in OrmRepository under lastType, with the same titles in the
        // same order.
        assertEquals(fragment.adapter.items.map { it.title },
            OrmRepository.instance.loadDataBeansOfType(OrmRepository.instance.lastType).map { it.title })

        val listed = server.served.count { it == "POST ChoiceNews/List" }
        // From here on every article-list call fails with HTTP 500.
        server.override("POST", "ChoiceNews/List") { throw ApiServer.HttpError(500, "down") }
        val offline = articleList()
        // Waiting for a failed list call; the second fragment still shows 3 items, which can only
        // come from the cached first page.
        idleUntil { server.served.count { it == "POST ChoiceNews/List" } > listed }
        assertEquals(3, offline.adapter.items.size)

        // A further page that failed is asked for again once the list answers.
        val more = fragment.view!!.findViewById<LoadMoreRV>(R.id.lmrv).mLoadMoreListener!!
        // Load-more is also answered with the 500 while the override is in place.
        more.onLoadMore()
        idleUntil { server.served.count { it == "POST ChoiceNews/List" } > listed + 1 }
        val next = fragment.page
        server.reset()
        // After reset the list call is expected to succeed, so load-more is retried until page
        // moves past the value recorded before.
        idleUntil { more.onLoadMore(); fragment.page > next }
    }

    @Test
    fun anEmptyArticleListShowsTheEmptyView() {
        // With no chosen articles the empty view replaces the refresh layout.
        server.state().getJSONArray("choiceNews").clear()
        val fragment = articleList()
        idleUntil { !fragment.adapter.hasMore }
        assertEquals(View.VISIBLE, fragment.view!!.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.srl).visibility)
    }

    @Test
    fun expertListFollowsAndUnfollowsForTheLoggedInUser() {
        login()
        val activity = openRoute<ExpertListActivity>("blzk://page/expert_list")
        val rv = activity.findViewById<RecyclerView>(R.id.lmrv)
        idleUntil { activity.adapter.items.size == 3 }
        assertEquals(listOf("王明", "李华", "张伟"), rows(rv).take(3).map { it.text(R.id.name) })
        // The second expert starts out not followed.
        assertEquals("+ 关注", rows(rv)[1].text(R.id.attention))

        click(rows(rv)[1].findViewById(R.id.attention))
        idleUntil { rows(rv)[1].text(R.id.attention) == "已关注" }
        // Expert follows are stored as numbers: following the second row stores id 2.
        assertEquals(listOf(2), follows())
        val again = openRoute<ExpertListActivity>("blzk://page/expert_list")
        idleUntil { again.adapter.items.size == 3 }
        // A newly opened list reads the follow back from the server.
        assertEquals(listOf(false, true, false), again.adapter.items.map { it.isAttention })

        // These rows belong to the first activity, which is still alive.
        click(rows(rv)[1].findViewById(R.id.attention))
        idleUntil { rows(rv)[1].text(R.id.attention) == "+ 关注" }
        assertEquals(emptyList<Int>(), follows())

        // Tapping a row body, rather than its follow button, opens that expert's detail page.
        click(rows(rv)[0])
        assertEquals(ExpertDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun followingWhileLoggedOutChangesNothing() {
        val activity = openRoute<ExpertListActivity>("blzk://page/expert_list")
        val rv = activity.findViewById<RecyclerView>(R.id.lmrv)
        idleUntil { activity.adapter.items.size == 3 }
        click(rows(rv)[0].findViewById(R.id.attention))
        // A logged-out follow still sends the request, but the row stays unfollowed.
        idleUntil { server.served.contains("POST Experts/Attention") }
        assertEquals("+ 关注", rows(rv)[0].text(R.id.attention))
        assertFalse(activity.adapter.items[0].isAttention)
    }

    @Test
    fun expertDetailShowsTheHeaderFollowsAndExpandsTheSummary() {
        login()
        val activity = openRoute<ExpertDetailActivity>("blzk://page/expert_detail?expert_id=1")
        val rv = activity.findViewById<RecyclerView>(R.id.lmrv)
        // The expert detail is held apart from items; row 0 is the header, so the expert's two
        // articles sit at rows 1 and 2.
        idleUntil { activity.adapter.getDetail() != null && activity.adapter.items.size == 2 }
        val header = rows(rv)[0]
        assertEquals("王明", header.text(R.id.tv_header_name))
        assertEquals("财税政策研究员", header.text(R.id.tv_header_title))
        assertEquals(listOf("研发费用加计扣除新政解读", "高新技术企业认定全流程"), activity.adapter.items.map { it.title })

        // The expand control appears only after the summary is laid out; expanding lifts maxLines
        // to Int.MAX_VALUE and hides the control.
        idleUntil { rows(rv)[0].findViewById<View>(R.id.tv_header_expand).visibility == View.VISIBLE }
        click(rows(rv)[0].findViewById(R.id.tv_header_expand))
        assertEquals(Int.MAX_VALUE, rows(rv)[0].findViewById<TextView>(R.id.tv_header_summary).maxLines)
        assertEquals(View.GONE, rows(rv)[0].findViewById<View>(R.id.tv_header_expand).visibility)

        click(rows(rv)[0].findViewById(R.id.attention))
        idleUntil { rows(rv)[0].text(R.id.attention) == "已关注" }
        assertEquals(listOf(1), follows())

        click(rows(rv)[1])
        assertEquals("101", shadowOf(activity).nextStartedActivity.getStringExtra("article_id"))
    }

    @Test
    fun aShortSummaryOffersNoExpand() {
        val activity = openRoute<ExpertDetailActivity>("blzk://page/expert_detail?expert_id=2")
        val rv = activity.findViewById<RecyclerView>(R.id.lmrv)
        idleUntil { activity.adapter.getDetail() != null }
        // The first rows() call attaches the header; expand visibility is only decided once the
        // summary TextView has a Layout.
        rows(rv)
        idleUntil { rows(rv)[0].findViewById<TextView>(R.id.tv_header_summary).layout != null }
        assertEquals(View.GONE, rows(rv)[0].findViewById<View>(R.id.tv_header_expand).visibility)
    }

    private fun article(id: String): ArticleDetailActivity {
        val activity = openRoute<ArticleDetailActivity>("blzk://page/article_detail?article_id=$id")
        // Both the article and its two recommendations must load before the helper returns.
        idleUntil { activity.articleDetail != null && activity.findViewById<RecyclerView>(R.id.rv_recommend).adapter!!.itemCount == 2 }
        return activity
    }

    @Test
    fun articleDetailShowsTheArticleFollowsItsExpertAndRecommends() {
        login()
        val activity = article("101")
        assertEquals("研发费用加计扣除新政解读", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://content.invalid/news/101", shadowOf(activity.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        val recommend = rows(activity.findViewById(R.id.rv_recommend))
        assertEquals(listOf("高新技术企业认定全流程", "新能源汽车补贴退坡之后"), recommend.map { it.text(R.id.tv_recommend_title) })
        // The first recommendation is marked as needing payment and the second is not; article 101
        // itself shows no pay button.
        assertEquals(listOf(View.VISIBLE, View.GONE), recommend.map { it.findViewById<View>(R.id.tv_needPay).visibility })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_pay).visibility)

        click(activity.findViewById(R.id.tv_attention))
        idleUntil { activity.findViewById<TextView>(R.id.tv_attention).text == "已关注" }
        // Following from the article page stores expert 1, the expert whose detail lists article
        // 101.
        assertEquals(listOf(1), follows())
        click(activity.findViewById(R.id.tv_attention))
        idleUntil { activity.findViewById<TextView>(R.id.tv_attention).text == "+ 关注" }

        click(recommend[1])
        // The second recommendation opens article 103.
        assertEquals("103", shadowOf(activity).nextStartedActivity.getStringExtra("article_id"))
    }

    @Test
    fun sharingOffersTheShareDialog() {
        val activity = article("101")
        click(activity.findViewById(R.id.tv_share))
        idleUntil { activity.supportFragmentManager.findFragmentByTag("share_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("share_dialog") as ShareDialog
        // Choosing a share target dismisses the dialog, which is checked by its fragment
        // disappearing.
        dialog.view!!.findViewById<View>(R.id.tv_share_friend).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("share_dialog") == null }
    }
}
