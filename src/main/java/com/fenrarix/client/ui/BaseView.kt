/*
 * Actions a presenter can call on its view, plus an availability check.
 */
package com.fenrarix.client.ui

interface BaseView {

    fun showProgressDialog()

    fun dismissProgressDialog()

    fun toast(message: String?)

    fun isViewAvailable(): Boolean

}
