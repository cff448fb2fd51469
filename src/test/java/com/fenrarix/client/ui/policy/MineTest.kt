package com.fenrarix.client.ui.policy

import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.api.ResultChecker
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.idleUntil
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.ui.activity.LoginActivity
import com.fenrarix.client.ui.activity.SettingActivity
import com.fenrarix.client.ui.activity.UserRecordActivity
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The mine tab (HomeActivity's fourth page) and the login prompts of needLogin=1 routes and of the server's actions. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    private val home = Robolectric.buildActivity(HomeActivity::class.java)

    private fun mine(): Pair<HomeActivity, View> {
        val activity = home.setup().get()
        val mine = activity.supportFragmentManager.fragments.first { it is MineFragment }
        return activity to mine.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheProfileAndCountsOpensEachEntryAndShowsDefaultsAfterALogout() {
        UserSession.instance.token = server.issueToken("13800000000")
        val (activity, view) = mine()
        idleUntil { view.text(R.id.tv_favorite) == "收藏(1)" }
        assertEquals("青禾读者", view.text(R.id.nickName))
        assertEquals("关注产业政策", view.text(R.id.userSign))
        assertEquals(listOf("浏览(2)", "点赞(1)"), listOf(view.text(R.id.tv_viewed), view.text(R.id.tv_praised)))
        assertEquals(View.GONE, view.findViewById<View>(R.id.login).visibility)

        val app = shadowOf(activity)
        view.findViewById<View>(R.id.layoutPraise).performClick()
        val record = app.nextStartedActivity
        assertEquals(UserRecordActivity::class.java.name, record.component!!.className)
        assertEquals(listOf("praise", "点赞记录"), listOf(record.getStringExtra("type"), record.getStringExtra("title")))
        view.findViewById<View>(R.id.layoutSetting).performClick()
        assertEquals(SettingActivity::class.java.name, app.nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.layout_user).performClick()
        assertEquals("false", app.nextStartedActivity.getStringExtra("from_login"))

        UserSession.instance.token = ""
        home.pause().resume()
        assertEquals(listOf("欢迎来到青禾资讯", "收藏"), listOf(view.text(R.id.nickName), view.text(R.id.tv_favorite)))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.login).visibility)
    }

    @Test
    fun loggedOutAProtectedEntryAsksToLogInAndTheConfirmOpensLogin() {
        UserSession.instance.token = ""
        val (activity, view) = mine()
        assertEquals("欢迎来到青禾资讯", view.text(R.id.nickName))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.login).visibility)

        view.findViewById<View>(R.id.layoutFeedback).performClick()
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("登录后才可以查看", prompt.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        prompt.findViewById<View>(R.id.right_button).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aServersDialogActionAsksToLogInAndTheConfirmOpensItsRoute() {
        val (activity, _) = mine()
        val answer = BaseRspBean<Any>().apply { code = 401; action = "dialog"; extra = "blzk://page/login" }
        assertTrue(ResultChecker.isError(answer))
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("此操作需要登录", prompt.findViewById<TextView>(R.id.message).text.toString())
        prompt.findViewById<View>(R.id.right_button).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
