package com.fenrarix.client.ui.policy

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.recreateView
import com.fenrarix.client.router.Router
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.activity.PageActivity
import com.fenrarix.client.ui.dialog.RiskDialog
import com.fenrarix.client.ui.dialog.ShareDialog
import com.fenrarix.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PolicyDetailTest {

    private val server = ApiServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        server.reset()
        UserSession.instance.token = ""
    }

    /** Opens a route as the app does and starts the screen it leads to. */
    private fun open(url: String): PageActivity {
        Router.route(url).navigate(app)
        return Robolectric.buildActivity(PageActivity::class.java, started()).setup().get()
    }

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    private fun detail(id: String = "1"): PolicyDetailFragment {
        val activity = open("blzk://page/policy?policy_id=$id")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_page) as PolicyDetailFragment
        idleUntil { fragment.policy != null }
        return fragment
    }

    private fun PolicyDetailFragment.find(id: Int): View = view!!.findViewById(id)

    private fun RecyclerView.row(i: Int): View {
        val a = adapter!!
        val holder = a.createViewHolder(this, a.getItemViewType(i))
        a.bindViewHolder(holder, i)
        return holder.itemView
    }

    private fun idleServed(call: String) = idleUntil { server.served.contains(call) }

    private fun icon(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

    private fun login() {
        UserSession.instance.token = server.issueToken("u1")
    }

    @Test
    fun showsThePolicyAndPutsItsContentIntoTheContentPage() {
        val fragment = detail()
        assertEquals("关于完善新能源汽车推广应用财政补贴政策的通知", (fragment.find(R.id.policy_title) as TextView).text)
        assertEquals("财建〔2020〕86号", (fragment.find(R.id.tvPubWord) as TextView).text)
        assertEquals("75%", (fragment.find(R.id.emotion_percent) as TextView).text)
        assertEquals("2条", (fragment.find(R.id.risk_count) as TextView).text)
        assertTrue(fragment.find(R.id.layoutTools).isShown)

        val web = fragment.find(R.id.webview) as android.webkit.WebView
        assertEquals(server.baseUrl() + "Page/Policy/1", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "bltb://action/ready")
        assertEquals("javascript:refresh(\"<p>为支持新能源汽车产业高质量发展，现将有关事项通知如下。<\\/p>\")", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun anUnknownPolicyShowsTheErrorAndNoContent() {
        val activity = open("blzk://page/policy?policy_id=999")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_page) as PolicyDetailFragment
        idleUntil { ShadowToast.getTextOfLatestToast() == "请求错误" }
        assertFalse(fragment.find(R.id.layoutContent).isShown)
    }

    @Test
    fun readsPraiseAndCollectThenTakesBackAndGivesEach() {
        login()
        for (key in listOf("policyPraises", "policyCollects")) server.state().getJSONObject(key)["u1"] = mutableListOf("1")
        val fragment = detail()
        for ((button, image, off, on) in listOf(
                listOf(R.id.layoutPraise, R.id.imgPraise, R.drawable.details_share_zan, R.drawable.details_share_zan_hover),
                listOf(R.id.layoutCollect, R.id.imgCollect, R.drawable.details_share_sc, R.drawable.details_share_sc_hover))) {
            idleUntil { icon(fragment.find(image)) == on }
            fragment.find(button).performClick()
            idleUntil { icon(fragment.find(image)) == off }
            fragment.find(button).performClick()
            idleUntil { icon(fragment.find(image)) == on }
        }
        assertEquals(listOf("UnPraise", "Praise", "UnCollect", "Collect"),
                server.served.filter { it.startsWith("PUT") }.map { it.substringAfterLast('/') })
        assertEquals(listOf("1"), server.state().getJSONObject("policyPraises").getJSONArray("u1"))
    }

    @Test
    fun aFailedPraiseShowsTheErrorAndLeavesItUnpraised() {
        login()
        server.override("PUT", "Policy/{PolicyId}/Praise", ApiServer.Handler { throw ApiServer.ApiError(500, "点赞失败", JSONObject()) })
        val fragment = detail()
        idleServed("GET Policy/1/IsPraise")
        fragment.find(R.id.layoutPraise).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "请求错误" }
        assertEquals(R.drawable.details_share_zan, icon(fragment.find(R.id.imgPraise)))
    }

    @Test
    fun loggedOutPraiseAndCollectAskForLoginAndSendNothing() {
        val fragment = detail()
        for (id in listOf(R.id.layoutPraise, R.id.layoutCollect)) {
            fragment.find(id).performClick()
            val prompt = ShadowDialog.getLatestDialog()
            assertEquals("请您先登录", prompt.findViewById<TextView>(R.id.message).text)
            prompt.findViewById<View>(R.id.left_button).performClick()
            assertFalse(prompt.isShowing)
        }
        assertTrue(server.served.none { it.startsWith("PUT") || it.contains("/Is") })
    }

    @Test
    fun sharesThePageToEachWeChatScene() {
        // WeChat as installed on the phone, with the signature the SDK checks
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
                .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(signature)) })
        val fragment = detail()
        val fm = fragment.activity!!.supportFragmentManager
        for ((scene, id) in listOf(R.id.tv_share_friend, R.id.tv_share_moments, R.id.tv_share_favorite).withIndex()) {
            fragment.find(R.id.layoutShare).performClick()
            fm.executePendingTransactions()
            (fm.findFragmentByTag("share_dialog") as ShareDialog).view!!.findViewById<View>(id).performClick()
            fm.executePendingTransactions()
            val sent = started()
            assertEquals("com.tencent.mm", sent.component!!.packageName)
            assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
            assertEquals("https://portal.example/share/policy/1", sent.getStringExtra("_wxwebpageobject_webpageUrl"))
            assertEquals("延长补贴期限，平缓补贴退坡力度", sent.getStringExtra("_wxobject_description"))
        }
    }

    @Test
    fun showsTheRisksOnceFetchedAndOpensTheOneTapped() {
        val fragment = detail()
        val fm = fragment.activity!!.supportFragmentManager
        fragment.find(R.id.layout_policy_risk).performClick()
        idleUntil { fm.findFragmentByTag("dialog") != null }
        val dialog = fm.findFragmentByTag("dialog") as RiskDialog
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.lmrv)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.row(0)
        assertEquals("来源: 经济日报", row.findViewById<TextView>(R.id.pubAgency).text)
        row.performClick()
        val intent = started()
        assertEquals("web", intent.getStringExtra(Router.EXTRA_PAGE))
        assertEquals("https://portal.example/risk/1", intent.getStringExtra("url"))

        // a second tap shows the list fetched the first time
        fm.executePendingTransactions()
        fragment.find(R.id.layout_policy_risk).performClick()
        fm.executePendingTransactions()
        assertTrue(fm.findFragmentByTag("dialog") != null)
        assertEquals(1, server.served.count { it == "GET Policy/1/Risk" })
    }

    @Test
    fun aPolicyWithoutRisksHidesTheEntry() {
        assertFalse(detail("2").find(R.id.layout_policy_risk).isShown)
    }

    @Test
    fun listsRelatedPoliciesOnceThePageHasLoadedAndOpensOne() {
        val fragment = detail()
        val web = fragment.find(R.id.webview) as android.webkit.WebView
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        val list = fragment.find(R.id.lmrv) as RecyclerView
        idleUntil { list.adapter!!.itemCount == 2 }
        assertTrue(fragment.find(R.id.alert_recommend).isShown)
        list.row(0).performClick()
        val intent = started()
        assertEquals("policy", intent.getStringExtra(Router.EXTRA_PAGE))
        assertEquals("2", intent.getStringExtra("policy_id"))
    }

    @Test
    fun showsTheVeinsTenAtATimeByLevelAndOpensOne() {
        val activity = open("blzk://page/policy_veins?policy_id=1")
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        val count = { list.adapter!!.itemCount - 2 }
        val action = { list.row(list.adapter!!.itemCount - 1).findViewById<TextView>(R.id.tv_action) }
        idleUntil { list.adapter!!.itemCount > 0 }
        assertEquals(10, count())
        assertEquals("展开脉络", action().text)
        action().performClick()
        assertEquals(12, count())
        assertEquals("收起脉络", action().text)
        val tabs = activity.findViewById<ViewGroup>(R.id.stl)
        tabs.getChildAt(1).performClick()
        assertEquals(8, count())
        tabs.getChildAt(2).performClick()
        assertEquals(4, count())
        tabs.getChildAt(0).performClick()
        action().performClick()
        assertEquals(10, count())

        list.row(1).performClick()
        assertEquals("101", started().getStringExtra("policy_id"))

        // A recreated view loads the veins again and shows each of them once.
        activity.supportFragmentManager.findFragmentById(R.id.fl_page)!!.recreateView()
        val again = activity.findViewById<RecyclerView>(R.id.rv_content)
        idleUntil { activity.findViewById<View>(R.id.stl).visibility == View.VISIBLE }
        again.row(again.adapter!!.itemCount - 1).findViewById<TextView>(R.id.tv_action).performClick()
        assertEquals(12, again.adapter!!.itemCount - 2)
    }

    @Test
    fun noVeinsOrAFailedRequestShowTheEmptyView() {
        for (id in listOf("2", "999")) {
            val activity = open("blzk://page/policy_veins?policy_id=$id")
            idleUntil { activity.findViewById<View>(R.id.ev_empty).isShown }
        }
    }

    @Test
    fun opensAWebPageWithTheSessionToken() {
        login()
        val activity = open("blzk://page/web?url=https://portal.example/risk/1")
        val web = activity.findViewById<android.webkit.WebView>(R.id.wv_content)
        assertEquals("https://portal.example/risk/1", shadowOf(web).lastLoadedUrl)
        assertEquals(UserSession.instance.token, shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
    }
}
