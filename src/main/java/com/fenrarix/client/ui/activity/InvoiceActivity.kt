/*
 * Lets the user pick trades from a paged list, see their summed fee, and submit one invoice
 * request for them. Two presenters share the screen: mPresenter pages trade records into the
 * adapter, while invoicePresenter loads the saved contact and company list and sends the final
 * request. The address object is filled from the first saved contact and passed as it is on
 * submit. The companies list backs the company picker. Selecting trades in the adapter triggers
 * showTotal through the callback given at construction.
 */
package com.fenrarix.client.ui.activity

import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.Company
import com.fenrarix.client.bean.Person
import com.fenrarix.client.bean.Trade
import com.fenrarix.client.ui.BaseActivity
import com.fenrarix.client.ui.adapter.CompanySelectAdapter
import com.fenrarix.client.ui.adapter.InvoiceAdapter
import com.fenrarix.client.ui.adapter.setVisible
import com.fenrarix.client.ui.presenter.InvoiceContract
import com.fenrarix.client.ui.presenter.TradeListContract
import com.fenrarix.client.util.click
import com.fenrarix.client.widget.LoadMoreRV
import kotlinx.android.synthetic.main.activity_invoice.*

/**
 * 申请发票 blzk://page/invoice?needLogin=1：勾选交易记录，填写个人或公司抬头、税号、联系人和地址后提交
 */
class InvoiceActivity : BaseActivity<TradeListContract.TradeListPresenter, TradeListContract.TradeListView>(),
        TradeListContract.TradeListView, InvoiceContract.InvoiceView {

    // Lazy; created on first use in initPage, and answered through this activity's InvoiceView
    // side.
    private val invoicePresenter by lazy { InvoiceContract.Presenter(this) }

    // The lambda runs showTotal whenever the adapter invokes it, keeping the total label in step
    // with the selection.
    private val adapter by lazy { InvoiceAdapter(this) { showTotal() } }

    // One instance for the screen's lifetime: onGetPersonsSuccess fills it in place, and submit
    // sends this same object.
    private val address = Address("", "", "")

    private var companies: List<Company> = listOf()

    private var page = 1

    override fun createPresenter() = TradeListContract.TradeListPresenter(this)

    override fun getLayoutId() = R.layout.activity_invoice

    override fun initPage() {
        lmrv.layoutManager = LinearLayoutManager(this)
        lmrv.adapter = adapter
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Each page is sent once; after page 1 loads, page is 2 and lastRequestPage is 1,
                // so the next scroll asks for page 2.
                if (lmrv.lastRequestPage != page) {
                    lmrv.lastRequestPage = page
                    mPresenter.loadTradeList(page, PAGE_SIZE)
                }
            }
        })
        lmrv.lastRequestPage = page
        mPresenter.loadTradeList(page, PAGE_SIZE)
        rv_company.layoutManager = LinearLayoutManager(this)
        // setVisible gets true only while the company radio is checked, so the company fields
        // follow the chosen title type.
        rg_rise.setOnCheckedChangeListener { _, checkedId -> ll_company.setVisible(checkedId == R.id.rb_company) }
        invoicePresenter.loadInvoiceOptions()
        tv_submit.click { submit() }
    }

    override fun onGetListSuccess(datas: List<Trade>) {
        // page is left as it is, so it still equals lastRequestPage and later load-more calls send
        // nothing.
        if (datas.isEmpty()) {
            adapter.showNoMore()
            return
        }
        page++
        adapter.addItems(datas)
    }

    private fun showTotal() {
        // Summed as BigDecimal over the selected rows only; two selected fees of 10 and 2.5 give a
        // total of 12.5.
        val total = adapter.items.filter { it.selected }.sumOf { it.tradeFee.toBigDecimal() }
        tv_total.text = "合计：¥$total"
    }

    /**
     * 联系人、电话和地址取第一个常用联系人
     */
    override fun onGetPersonsSuccess(persons: List<Person>) {
        // With no saved contact, the fields stay empty for the user to fill in.
        val person = persons.firstOrNull() ?: return
        et_contact.setText(person.name)
        et_phone.setText(person.phone)
        address.setFromPerson(person)
        tv_address.text = address.formatAddress()
        et_detail.setText(person.address)
    }

    override fun onGetCompaniesSuccess(companies: List<Company>) {
        this.companies = companies
        // Passes the current company text so that a name already typed shows as selected.
        showCompanies(et_company.readText())
    }

    private fun showCompanies(selected: String) {
        // A new adapter is built on each selection, marking the chosen name.
        val companyAdapter = CompanySelectAdapter(this, selected, companies.map { it.company })
        companyAdapter.listener = object : CompanySelectAdapter.OnCompanySelectListener {
            override fun onCompanySelected(companyName: String) {
                et_company.setText(companyName)
                // If two companies share a name, the first match's tax number is used.
                et_tax_number.setText(companies.first { it.company == companyName }.taxNumber)
                showCompanies(companyName)
            }
        }
        rv_company.adapter = companyAdapter
    }

    private fun submit() {
        val trades = adapter.items.filter { it.selected }
        val isCompany = rb_company.isChecked
        // Checks run in order and only the first failing one is reported: no trade selected, then
        // missing company name or tax number (company title only), then missing contact or phone.
        // The title sent is the company name for a company and the contact's name otherwise, and a
        // personal title sends an empty tax number.
        when {
            trades.isEmpty() -> toast("请选择开票的交易")
            isCompany && (et_company.readText().isBlank() || et_tax_number.readText().isBlank()) -> toast("请填写公司名称和税号")
            et_contact.readText().isBlank() || et_phone.readText().isBlank() -> toast("请填写联系人和电话")
            // InvoiceRiseType：1 个人，2 公司
            else -> invoicePresenter.submitInvoice(trades.joinToString(",", transform = InvoiceTradeIdGetter),
                    et_contact.readText(), et_phone.readText(), address, et_detail.readText(),
                    if (isCompany) 2 else 1, if (isCompany) et_company.readText() else et_contact.readText(),
                    if (isCompany) et_tax_number.readText() else "")
        }
    }

    override fun onSubmitSuccess() {
        toast("发票申请已提交")
        finish()
    }

    companion object {
        /**
         * Page size sent with every trade-list request.
         */
        const val PAGE_SIZE = 10
    }
}
