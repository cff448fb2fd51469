/*
 * Implements BaseView's progress and toast calls so a host can delegate them here. attach must be
 * called first; before it, both progress methods find no dialog and do nothing. Each attach
 * replaces the dialog with a new one for the given context.
 */
package com.fenrarix.client.widget

import android.content.Context
import com.fenrarix.client.ui.BaseView
import com.fenrarix.client.util.ToastUtil

class ProgressViewDelegate: BaseView {

    private var context: Context? = null
    private var progressDialog: ProgressDialog? = null

    fun attach(context: Context) {
        this.context = context
        progressDialog = ProgressDialog(context)
    }

    override fun showProgressDialog() {
        val dialog = progressDialog
        // The isShowing check stops repeated calls from showing the dialog twice.
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    override fun dismissProgressDialog() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun isViewAvailable(): Boolean {
        return true
    }

    override fun toast(message: String?) {
        // A null message is dropped without any toast.
        message?.run { ToastUtil.show(message) }
    }
}
