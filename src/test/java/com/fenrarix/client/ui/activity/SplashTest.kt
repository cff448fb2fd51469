package com.fenrarix.client.ui.activity

import android.app.AlertDialog
import android.support.v4.view.ViewPager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenrarix.client.R
import com.fenrarix.client.bean.Config
import com.fenrarix.client.idleUntil
import com.fenrarix.client.ui.policy.AdDialog
import com.fenrarix.client.util.AppPrefs
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    private fun start(): HomeActivity {
        val answered = server.served.size + 3
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { server.served.size >= answered && activity.supportFragmentManager.findFragmentByTag("ads") != null }
        return activity
    }

    @Test
    fun savesTheServersConfigWhereTheTabsReadIt() {
        start()
        val config = JSON.parseObject(AppPrefs.instance.getConfig(), Config::class.java)
        assertEquals("新能源汽车", config.searchHotText)
        assertEquals("搜索政策、行业、部委", config.searchTip)
        assertEquals(listOf("发展改革委", "工业和信息化部"), config.SearchGovs.map { it.gov })
    }

    @Test
    fun promptsAnUpdateOnlyForANewerVersion() {
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        server.state().getJSONObject("version").putAll(JSONObject(mapOf("VersionCode" to 2, "IsMustUp" to true, "Msg" to "修复已知问题")))
        start()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("修复已知问题", shadowOf(dialog).message.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun showsTheServersAdsAndShowsThemAgainOnRequest() {
        val activity = start()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ads") as AdDialog
        val pager = dialog.view!!.findViewById<ViewPager>(R.id.vp_ad)
        assertEquals(2, pager.adapter!!.count)
        assertEquals("政策解读课程上线", pager.getChildAt(0).contentDescription)

        dialog.view!!.findViewById<android.view.View>(R.id.iv_close).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ads") == null }
        activity.showAds()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ads") != null }
    }
}
