/*
 * Click handler that opens a ShareDialog for ReportDepDetailActivity's depBaseInfo; invoke
 * forwards to onClick. Whichever option the user picks, it decodes the share image and hands the
 * share URL, title and description with the bitmap to com.tencent.b.a.a. The option number is
 * passed through unchanged.
 */
package com.fenrarix.client.ui.activity

import android.support.v4.app.DialogFragment
import android.view.View
import com.fenrarix.client.R
import com.fenrarix.client.ui.dialog.ShareDialog
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation

class DepShareClick(private val activity: ReportDepDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        // When depBaseInfo is null the click does nothing.
        activity.depBaseInfo?.let {
            ShareDialog().run {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle)
                setShareOptionListener(object : ShareDialog.ShareOptionListener {
                    override fun onShareOption(option: Int) {
                        val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.drawable.image_share_wx)
                        com.tencent.b.a.a(activity, it.shareUrl, it.shareTitle, it.shareDesc, bitmap, option)
                    }
                })
                show(this@DepShareClick.activity.supportFragmentManager, "share_dialog")
            }
        }
    }

}
