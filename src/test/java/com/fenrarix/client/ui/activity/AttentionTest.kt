/*
 * Tests following government departments and industries, both on the preference screen and on a
 * single industry page, and checks the per-user follow arrays that the server keeps in its state.
 * The server is reset and the user is logged in before every test. Clicks move the system clock
 * forward first, and rows forces a fixed measure and layout so the RecyclerView attaches the child
 * views the test reads. server.override replaces a route with one that throws, to check how
 * failures are shown.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.openRoute
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.widget.LoadMoreRV
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AttentionTest {

    private val server = ApiServer.start()
    private val user = "13800000000"

    @Before
    fun reset() {
        server.reset()
        UserSession.instance.token = server.issueToken(user)
    }

    private fun click(view: View) {
        // Moving the system clock a second forward before each click keeps consecutive clicks in a
        // test a second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Without a real window nothing lays the list out, so an explicit 480×4000 measure and
        // layout attaches the rows the test reads.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun select(rv: RecyclerView, row: Int) = click(rows(rv)[row].findViewById(R.id.iv_select))

    /**
     * Reads the follow-id array stored for this phone number under the given state key.
     */
    private fun follows(key: String) = server.state().getJSONObject(key).getJSONArray(user)

    @Test
    fun followPreferencesShowWhatIsFollowedAndSaveAtMostTenDepartments() {
        val screen = openRoute<AttentionInfoActivity>("blzk://page/perfect_attention")
        // The seed has 11 departments and 4 industries; department "2" and industries "11" and
        // "12" start out followed.
        idleUntil { screen.govAdapter.items.size == 11 && screen.indAdapter.items.size == 4 }
        val govs = screen.findViewById<RecyclerView>(R.id.rv_gov)
        assertEquals(listOf("2"), screen.govAdapter.items.filter { it.selected }.map { it.id })
        assertEquals(listOf("11", "12"), screen.indAdapter.items.filter { it.selected }.map { it.id })
        // Only the first of the two leading rows shows its group header.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows(govs).take(2).map { it.findViewById<TextView>(R.id.tv_group).visibility })

        (0..9).filter { it != 1 }.forEach { select(govs, it) }
        // The eleventh selection is refused with the limit toast and stays unselected.
        select(govs, 10)
        assertEquals("您最多能关注10个部门", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.govAdapter.items[10].selected)
        // Toggling industry row 0 unfollows "11", which leaves only "12" in the saved follows.
        select(screen.findViewById(R.id.rv_ind), 0)

        click(screen.findViewById(R.id.tv_save))
        idleUntil { screen.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals((1..10).map { "$it" }, follows("govFollows"))
        assertEquals(listOf("12"), follows("follows"))
    }

    @Test
    fun aFailedSaveIsToldAndTheScreenStays() {
        // The override makes the save fail with ApiError 500; its message is expected as the
        // toast, and the stored follows stay at the seed value.
        server.override("POST", "User/Attention/Perfect") { throw ApiServer.ApiError(500, "保存失败") }
        val screen = openRoute<AttentionInfoActivity>("blzk://page/perfect_attention")
        idleUntil { screen.govAdapter.items.size == 11 }
        click(screen.findViewById(R.id.tv_save))
        idleUntil { ShadowToast.getTextOfLatestToast() == "保存失败" }
        assertFalse(screen.isFinishing)
        assertEquals(listOf("2"), follows("govFollows"))
    }

    @Test
    fun oneIndustryWithItsRelatedPoliciesIsUnfollowedAndFollowedAgain() {
        // Industry 11 starts out followed, so the button shows the followed state.
        val screen = openRoute<AttentionActivity>("blzk://page/industry_attention?ind_id=11&title=新能源汽车&type=Ind")
        val follow = screen.findViewById<TextView>(R.id.tv_attention)
        idleUntil { follow.text == "已关注" && screen.adapter.items.size == 4 }
        assertEquals("新能源汽车", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("101", "102", "104", "107"), screen.adapter.items.map { it.id })
        screen.findViewById<LoadMoreRV>(R.id.lmrv).mLoadMoreListener!!.onLoadMore()
        // A load-more past the four related policies only clears hasMore and leaves the count
        // unchanged.
        idleUntil { !screen.adapter.hasMore }
        assertEquals(4, screen.adapter.items.size)

        click(follow)
        idleUntil { follow.text == "+ 关注" }
        assertEquals(listOf("12"), follows("follows"))
        click(follow)
        idleUntil { follow.text == "已关注" }
        // Following again appends "11" after "12" instead of restoring its old position.
        assertEquals(listOf("12", "11"), follows("follows"))
    }

    @Test
    fun aFailedFollowIsToldAndChangesNothing() {
        // The {IndId} placeholder matches any industry id; the toast expected here is the generic
        // failure text, not the override's message.
        server.override("PUT", "User/{IndId}/AttInd") { throw ApiServer.ApiError(500, "关注失败") }
        val screen = openRoute<AttentionActivity>("blzk://page/industry_attention?ind_id=13&title=集成电路&type=Ind")
        val follow = screen.findViewById<TextView>(R.id.tv_attention)
        idleUntil { screen.adapter.items.size == 1 }
        click(follow)
        idleUntil { ShadowToast.getTextOfLatestToast() == "请求失败" }
        assertEquals("+ 关注", follow.text.toString())
        assertTrue(!follows("follows").contains("13"))
    }
}
