/*
 * Walks course sign-up, the cashier, the payment result page, my orders and buying an article.
 * Each screen is reached through Router routes started from the application, and the resulting
 * intent is then built into an activity. Login is simulated by storing a server-issued token in
 * the session. During a test, server.override and PayArea.markPaid change how payment is answered.
 * statusAnswered waits for the order status request to appear in the server log and then runs the
 * main looper, so its answer is handled before toasts or rows are checked.
 */
package com.fenrarix.client.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.router.Router
import com.fenrarix.client.storage.UserSession
import com.fenrarix.server.ApiServer
import com.fenrarix.server.PayArea
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.util.concurrent.TimeUnit

/** Course sign-up, the cashier (the stand-in pay channels never pay), the result page and my orders. */
@RunWith(RobolectricTestRunner::class)
class PayTest {

    private val server = ApiServer.start()
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        server.reset()
        UserSession.instance.token = ""
    }

    private fun login() {
        // Skips the login screen: the session only needs a token the server issued for this
        // mobile.
        UserSession.instance.token = server.issueToken("13800000000")
    }

    /** Opens a route from the application and starts the Activity it asks for. */
    private fun open(url: String): Activity? {
        // open returns null when the route starts nothing; the needLogin route does this while
        // logged out, where a dialog is shown instead.
        Router.navigate(url).start(app)
        val intent = shadowOf(app).nextStartedActivity ?: return null
        // The started intent's class name is loaded by reflection and the activity is built with
        // that intent, so route parameters arrive as its extras.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A click after the throttle window of ClickUtils. */
    private fun View.tap() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        performClick()
    }

    /** Waits until the order status call has been answered and its answer handled. */
    private fun statusAnswered() {
        // The log entry only shows the request arrived. The sleep gives the answer time to come
        // back, and idling the main looper runs the code that handles it.
        idleUntil { server.served.contains("GET User/order/Status") }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
    }

    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun courseShowsItsDetailSharesAndSignsUpBehindTheLoginPrompt() {
        val page = open("blzk://page/course?course_id=1")!!
        // The title appearing is the signal that the course detail has loaded; price and deadline
        // are read only after it.
        idleUntil { page.text(R.id.tv_course_title) == "政策解读实务课程" }
        assertEquals("¥199元/人", page.text(R.id.tv_course_money))
        assertEquals("报名截止时间：2026-12-18", page.text(R.id.tv_course_deadline))

        page.findViewById<View>(R.id.fl_share).performClick()
        idleUntil { (page as PageActivity).supportFragmentManager.findFragmentByTag("share_dialog") != null }

        // Logged out, buying shows a dialog with the login message instead of starting the
        // cashier.
        page.findViewById<View>(R.id.fl_buy).performClick()
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("登录后才能购买", prompt.findViewById<TextView>(R.id.message).text.toString())
        assertTrue(prompt.isShowing)

        login()
        // tap instead of performClick, because the earlier click on the same view falls inside the
        // throttle window.
        page.findViewById<View>(R.id.fl_buy).tap()
        var cashier: Intent? = null
        // also keeps the intent while the condition tests it, so cashier ends up holding the first
        // activity the page starts.
        idleUntil { nextStarted(page)?.also { cashier = it } != null }
        assertEquals(PayActivity::class.java.name, cashier!!.component!!.className)
        val orderId = cashier!!.getStringExtra("order_id")!!
        // The code extra is "c" followed by the order id, the same form cashier() builds into its
        // route. The new order is first in the server's list and still unpaid.
        assertEquals("c$orderId", cashier!!.getStringExtra("code"))
        assertEquals("unpaid", server.state().getJSONArray("orders").getJSONObject(0).getString("State"))
    }

    private fun cashier(orderId: String): PayActivity {
        login()
        val pay = open("blzk://page/cashier?order_id=$orderId&code=c$orderId") as PayActivity
        idleUntil { pay.text(R.id.tv_product_name) == "政策解读实务课程" }
        assertEquals("¥199", pay.text(R.id.tv_product_fee))
        return pay
    }

    @Test
    fun cancelledOrFailedPayLeavesTheOrderUnpaidAtTheCashier() {
        val pay = cashier("1001")
        // With the default channel the payment never completes, so the status check ends in the
        // cancelled toast and the order stays unpaid.
        pay.findViewById<View>(R.id.tv_pay).performClick()
        statusAnswered()
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())

        // The log is cleared so statusAnswered waits for this attempt's status call and not the
        // one left from the first attempt.
        server.served.clear()
        // With the rb_wechat option chosen, the toast says the app must be installed first; the
        // cashier stays open and starts nothing.
        pay.findViewById<View>(R.id.rb_wechat).performClick()
        pay.findViewById<View>(R.id.tv_pay).tap()
        statusAnswered()
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(pay.isFinishing)
        assertNull(nextStarted(pay))
    }

    @Test
    fun paidOrderOpensTheResultPageWhichCountsDownToMyOrders() {
        val pay = cashier("1001")
        // the billing service confirms payment while the channel answers
        server.override("POST", "Fee/Pay") {
            PayArea.markPaid(server, "1001")
            JSONObject().fluentPut("alipay", JSONObject().fluentPut("params", "out_trade_no=1001"))
        }
        pay.findViewById<View>(R.id.tv_pay).performClick()
        idleUntil { pay.isFinishing }
        // The result page is built from the intent the cashier started before it finished.
        val result = Robolectric.buildActivity(ActionResultActivity::class.java, nextStarted(pay)).setup().get()
        // The countdown starts at 3 s, shows 2 s after one second, and three seconds later has
        // finished the page and started OrderActivity.
        assertEquals("3s后跳转新页面", result.text(R.id.tv_time))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("2s后跳转新页面", result.text(R.id.tv_time))
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(result.isFinishing)
        assertEquals(OrderActivity::class.java.name, nextStarted(result)!!.component!!.className)
    }

    /**
     * findViewHolderForAdapterPosition only finds bound rows, so callers measure and lay out the
     * list before each use.
     */
    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun myOrdersNeedLoginAndCancelPayOrOpenEach() {
        // Logged out, the needLogin route starts nothing and only shows its dialog.
        assertNull(open("blzk://page/order?needLogin=1"))
        assertEquals("登录后才可以查看", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())

        login()
        val orders = open("blzk://page/order?needLogin=1")!!
        val list = orders.findViewById<RecyclerView>(R.id.lmrv)
        // Three orders are listed for this user. Row 0 is the unpaid order 1001 with its action
        // row; row 1 is paid, with the action row hidden.
        idleUntil { list.adapter!!.itemCount == 3 }
        // The list is laid out in a 1080x1920 box so its rows get bound.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val paid = row(list, 1)
        assertEquals("已支付", paid.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.GONE, paid.findViewById<View>(R.id.ll_action).visibility)

        // Pay on the unpaid row opens the cashier for 1001; tapping the row itself opens its
        // course, course_id 1.
        row(list, 0).findViewById<View>(R.id.tv_pay).performClick()
        assertEquals("1001", nextStarted(orders)!!.getStringExtra("order_id"))
        row(list, 0).performClick()
        assertEquals("1", nextStarted(orders)!!.getStringExtra("course_id"))

        row(list, 0).findViewById<View>(R.id.tv_cancel_order).performClick()
        // Cancelling is also confirmed through the status call. The list is then laid out again so
        // row 0 is rebound as cancelled, with its actions hidden.
        statusAnswered()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("已取消", row(list, 0).findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.ll_action).visibility)
    }

    @Test
    fun boughtArticleIsAnOrderAtTheCashierAndInMyOrdersUntilPaid() {
        login()
        val article = open("blzk://page/article_detail?article_id=102")!!
        // The buy label showing the price means the article detail has loaded.
        idleUntil { article.text(R.id.tv_pay) == "9.90元 购买全文" }
        article.findViewById<View>(R.id.tv_pay).tap()
        var cashier: Intent? = null
        idleUntil { nextStarted(article)?.also { cashier = it } != null }
        // The cashier is built straight from the captured intent, not through open().
        val pay = Robolectric.buildActivity(PayActivity::class.java, cashier).setup().get()
        idleUntil { pay.text(R.id.tv_product_name) == "高新技术企业认定全流程" }
        assertEquals("¥9.90", pay.text(R.id.tv_product_fee))
        pay.findViewById<View>(R.id.tv_pay).performClick()
        statusAnswered()
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())

        val orders = open("blzk://page/order?needLogin=1")!!
        val list = orders.findViewById<RecyclerView>(R.id.lmrv)
        // A fourth order now exists: the unpaid article order comes first, ahead of the course
        // rows.
        idleUntil { list.adapter!!.itemCount == 4 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = row(list, 0)
        // The type and title views come from the kgpc.puyun.shuju R class, while price and status
        // come from the app's own R.
        assertEquals(listOf("文章", "高新技术企业认定全流程", "¥9.90", "待支付"), listOf(kgpc.puyun.shuju.R.id.tv_type,
            kgpc.puyun.shuju.R.id.tv_title, R.id.tv_price, R.id.tv_status).map { row.findViewById<TextView>(it).text.toString() })
        assertEquals("课程", row(list, 1).findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_type).text.toString())
        row.performClick()
        // An article row opens that article by its id instead of a course.
        assertEquals("102", nextStarted(orders)!!.getStringExtra("article_id"))

        // Once the order taken from the cashier intent is marked paid, reopening the article and
        // waiting for articleDetail shows the buy view hidden.
        PayArea.markPaid(server, cashier!!.getStringExtra("order_id")!!)
        val bought = open("blzk://page/article_detail?article_id=102") as ArticleDetailActivity
        idleUntil { bought.articleDetail != null }
        assertEquals(View.GONE, bought.findViewById<View>(R.id.tv_pay).visibility)
    }
}
