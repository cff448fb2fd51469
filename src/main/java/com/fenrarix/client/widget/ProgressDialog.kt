/*
 * Dialog using the CustomProgressDialog style and the view_progress_dialog content, set up in
 * onCreate.
 */
package com.fenrarix.client.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.fenrarix.client.R

class ProgressDialog(context: Context): Dialog(context, R.style.CustomProgressDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
    }

    private fun setupDialog() {
        // The back key can cancel the dialog, but taps outside it do not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)// 点击屏幕外无效
        setContentView(R.layout.view_progress_dialog)
    }
}
