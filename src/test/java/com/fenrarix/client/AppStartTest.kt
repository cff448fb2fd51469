/*
 * Starts ApiServer, launches HomeActivity under Robolectric and checks the bottom tabs. There must
 * be four labels in the given order, with the first tab selected. Tapping the fourth must move the
 * pager to page 3 and move the selection with it.
 */
package com.fenrarix.client

import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsOnHomeWithFourTabsThatSwitchPages() {
        ApiServer.start()
        assertTrue(RuntimeEnvironment.getApplication() is BLApplication)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.ll_tabs)
        val pager = activity.findViewById<ViewPager>(R.id.vp_home)
        assertEquals(listOf("首页", "报告", "关注", "我的"),
            (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.textview).text.toString() })
        assertTrue(tabs.getChildAt(0).isSelected)

        // performClick goes through the tab's click listener, as a tap would.
        tabs.getChildAt(3).performClick()
        assertEquals(3, pager.currentItem)
        assertTrue(tabs.getChildAt(3).isSelected)
        // The earlier tab must lose its selection, not just the new one gain it.
        assertTrue(!tabs.getChildAt(0).isSelected)
    }
}
