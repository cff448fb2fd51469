/*
 * Tests the invoice screen: the trades it lists, choosing trades and a company, refusing
 * incomplete submissions, and handling a failed apply. open() logs in, routes from the Application
 * context, builds InvoiceActivity from the Intent the route started, and waits until the contact
 * field is filled from the server. trades() forces a layout so view holders exist, and tap() idles
 * the looper for a second before clicking.
 */
package com.fenrarix.client.ui.activity

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fenrarix.client.R
import com.fenrarix.client.idleUntil
import com.fenrarix.client.router.Router
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.adapter.InvoiceAdapter
import com.fenrarix.server.ApiServer
import com.fenrarix.server.PayArea
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Trade records (the paid orders) and applying for an invoice on the chosen ones. */
@RunWith(RobolectricTestRunner::class)
class InvoiceTest {

    private val server = ApiServer.start()

    @Before
    fun reset() = server.reset()

    private fun open(): InvoiceActivity {
        UserSession.instance.token = server.issueToken("13800000000")
        val app = RuntimeEnvironment.getApplication()
        Router.navigate("blzk://page/invoice?needLogin=1").start(app)
        // Navigating from the Application puts the started Intent on the application's shadow, not
        // on an activity's.
        val invoice = Robolectric.buildActivity(InvoiceActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The prefilled contact field shows that the page's data has loaded.
        idleUntil { invoice.findViewById<EditText>(R.id.et_contact).text.toString() == "张三" }
        return invoice
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both axes, and the fixed 1080×1200 layout then attaches
     * rows for findViewHolderForAdapterPosition.
     */
    private fun InvoiceActivity.trades() = findViewById<RecyclerView>(R.id.lmrv).also { it.measure(0, 0); it.layout(0, 0, 1080, 1200) }

    private fun View.tap() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        performClick()
    }

    @Test
    fun listsOnlyPaidOrdersAsTrades() {
        // With order 1001 marked paid, two trades are expected in the order t1001 then t1000.
        PayArea.markPaid(server, "1001")
        val invoice = open()
        idleUntil { (invoice.trades().adapter as InvoiceAdapter).items.size == 2 }
        assertEquals(listOf("t1001", "t1000"), (invoice.trades().adapter as InvoiceAdapter).items.map { it.tradeId })
    }

    @Test
    fun appliesForACompanyInvoiceOnTheChosenTrades() {
        server.state().getJSONArray("invoiceCompanies").add(JSONObject(mapOf<String, Any>("Company" to "上海某某有限公司", "TaxNumber" to "91310000MA00000000")))
        val invoice = open()
        val submit = invoice.findViewById<View>(R.id.tv_submit)
        idleUntil { invoice.trades().adapter!!.itemCount == 2 }
        // The check runs before any request is made, so the toast is already there without idling.
        submit.performClick()
        assertEquals("请选择开票的交易", ShadowToast.getTextOfLatestToast())

        // Selecting the first trade makes the total 199.
        invoice.trades().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("合计：¥199", invoice.findViewById<TextView>(R.id.tv_total).text.toString())
        invoice.findViewById<View>(R.id.rb_company).performClick()
        submit.tap()
        // Choosing the company type requires both company name and tax number before submitting.
        assertEquals("请填写公司名称和税号", ShadowToast.getTextOfLatestToast())

        val companies = invoice.findViewById<RecyclerView>(R.id.rv_company).also { it.measure(0, 0); it.layout(0, 0, 1080, 400) }
        // The first company row is the seed company, not the one added above, and picking it fills
        // in its tax number.
        companies.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("91110108MA00000000", invoice.findViewById<EditText>(R.id.et_tax_number).text.toString())
        // a row that showed the chosen company and is reused for another loses its colour
        val row = companies.adapter!!.let { it.createViewHolder(companies, 0).apply { it.bindViewHolder(this, 0); it.bindViewHolder(this, 1) } }
        assertEquals(Color.parseColor("#333333"), row.itemView.findViewById<TextView>(R.id.tv_corp).currentTextColor)

        server.override("POST", "Fee/Invoice/Apply") { throw ApiServer.ApiError(500, "服务繁忙") }
        submit.tap()
        idleUntil { ShadowToast.getTextOfLatestToast() == "服务繁忙" }
        assertFalse(invoice.isFinishing)

        // Reset drops the failing override along with the state, so a new token is issued for the
        // fresh state.
        server.reset()
        UserSession.instance.token = server.issueToken("13800000000")
        submit.tap()
        idleUntil { invoice.isFinishing }
        val applied = server.state().getJSONArray("invoices").getJSONObject(0)
        // TradeIds holds the selected trade, InvoiceRiseType 2 marks a company invoice, and the
        // name comes from the chosen seed company.
        assertEquals(listOf("t1000", 2, "北京某某科技有限公司", "张三", "1", "中关村大街1号"),
            listOf("TradeIds", "InvoiceRiseType", "InvoiceRiseName", "Contact", "ProvinceId", "Address").map { applied[it] })
    }
}
