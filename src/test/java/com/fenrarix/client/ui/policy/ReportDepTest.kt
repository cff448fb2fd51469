package com.fenrarix.client.ui.policy

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.ui.activity.ChooseTabActivity
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.ui.activity.ReportDepDetailActivity
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportDepTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    /** Opens the report tab and waits for the sub-departments of its first group. */
    private fun reportTab(rows: Int = 2): Pair<HomeActivity, ViewPager> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(1).performClick()
        lateinit var pager: ViewPager
        idleUntil {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            val tab = activity.supportFragmentManager.fragments.filterIsInstance<ReportDepFragment>().single()
            pager = tab.view!!.findViewById(R.id.vp_content)
            (pager.getChildAt(0)?.findViewById<RecyclerView>(R.id.rv_content)?.adapter?.itemCount ?: 0) == rows
        }
        return activity to pager
    }

    private fun ViewPager.rows() = getChildAt(0).findViewById<RecyclerView>(R.id.rv_content)

    @Test
    fun showsGroupsAsTabsAndASubDepartmentOpensItsReport() {
        val (activity, pager) = reportTab()
        assertEquals(listOf("综合经济", "产业监管"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        val list = pager.rows()
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("发展改革委", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text)
        assertEquals("", list.getChildAt(1).findViewById<TextView>(R.id.tv_title).text)
        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReportDepDetailActivity::class.java.name, next.component!!.className)
        assertEquals("11", next.getStringExtra("dep_id"))
    }

    @Test
    fun keepsGroupsAndSubDepartmentsForOffline() {
        reportTab()
        server.override("GET", "Baike/Gov/Group/List") { throw ApiServer.HttpError(500, "down") }
        server.override("GET", "Baike/Gov/{GroupId}/Small/List") { throw ApiServer.HttpError(500, "down") }
        val (_, pager) = reportTab()
        assertEquals(2, pager.adapter!!.count)
    }

    @Test
    fun theTabChooserMovesToTheChosenGroup() {
        val (activity, pager) = reportTab()
        activity.supportFragmentManager.fragments.filterIsInstance<ReportDepFragment>().single()
            .view!!.findViewById<android.view.View>(R.id.iv_edit_concern).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChooseTabActivity::class.java.name, request.intent.component!!.className)
        assertEquals(1002, request.requestCode and 0xffff)

        val chooser = Robolectric.buildActivity(ChooseTabActivity::class.java, request.intent).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.rv_content)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(1).performClick()
        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(1, result.resultIntent.getIntExtra("index", -1))

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent(result.resultIntent))
        assertEquals(1, pager.currentItem)
    }
}
