/*
 * Loads the person and company choices for an invoice form and submits an invoice application.
 * loadInvoiceOptions starts both lookups at once, and each answer reaches the view on its own, so
 * the two callbacks can arrive in either order. Submission packs the form fields into a
 * BaseRequestBean keyed by parameter name, shows the progress dialog, and closes it on success or
 * failure. Lookup failures are ignored without notifying the view.
 */
package com.fenrarix.client.ui.presenter

import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResultSubscriber
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRequestBean
import com.fenrarix.client.bean.Company
import com.fenrarix.client.bean.Person
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.ui.activity.Address

object InvoiceContract {
    interface InvoiceView : BaseView {
        fun onGetPersonsSuccess(persons: List<Person>)

        fun onSubmitSuccess()

        fun onGetCompaniesSuccess(companies: List<Company>)
    }

    class Presenter(view: InvoiceContract.InvoiceView) : BasePresenter<InvoiceContract.InvoiceView>(view) {
        /**
         * Neither lookup waits for the other. A null result or a failure from one leaves the view
         * with only the other's callback.
         */
        fun loadInvoiceOptions() {
            loadPersons()
            loadCompanies()
        }

        private fun loadPersons() {
            Api.getPersons(object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handlePersons(data as List<Person>?)
                }

                override fun onFailure(e: Throwable) {}
            })
        }

        private fun loadCompanies() {
            Api.getCompanies(object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleCompanies(data as List<Company>?)
                }

                override fun onFailure(e: Throwable) {}
            })
        }

        private fun handleCompanies(data: List<Company>?) {
            data?.let { view.onGetCompaniesSuccess(it) }
        }

        private fun handlePersons(data: List<Person>?) {
            data?.let { view.onGetPersonsSuccess(it) }
        }

        /**
         * companyOrPerson is sent as InvoiceRiseType and company as InvoiceRiseName. The address
         * object supplies the province, city and county ids, while detail becomes the free-text
         * Address field.
         */
        fun submitInvoice(tradeIds: String, person: String, phone: String, address: Address, detail: String, companyOrPerson: Int, company: String, number: String) {
            view.showProgressDialog()
            val bean = BaseRequestBean()
            bean.setParam("TradeIds", tradeIds)
            bean.setParam("Contact", person)
            bean.setParam("Phone", phone)
            bean.setParam("ProvinceId", address.provinceId)
            bean.setParam("CityId", address.cityId)
            bean.setParam("CountyId", address.countyId)
            bean.setParam("Address", detail)
            bean.setParam("InvoiceRiseType", companyOrPerson)
            bean.setParam("InvoiceRiseName", company)
            bean.setParam("TaxNumber", number)
            Api.applyInvoice(bean, object : ResultSubscriber() {
                override fun onSuccess(data: Any?) {
                    handleResult(data as BaseBean?)
                }

                // The returned bean is not inspected, so any successful response counts as a
                // submitted invoice, even a null payload.
                fun handleResult(data: BaseBean?) {
                    view.dismissProgressDialog()
                    view.onSubmitSuccess()
                }

                // On failure the dialog closes and the error's message is shown.
                override fun onFailure(e: Throwable) {
                    view.dismissProgressDialog()
                    view.toast(e.message)
                }
            })
        }
    }
}
