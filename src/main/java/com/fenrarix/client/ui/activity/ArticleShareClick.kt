/*
 * Click handler for the article detail screen that opens a ShareDialog for the activity's current
 * articleDetail. It is a (View) -> Unit, so it can be passed wherever a click lambda is expected,
 * and invoke just forwards to onClick. When the user picks an option, the share image is decoded,
 * and it goes to com.tencent.b.a.a with the article's share URL, title and summary, with the
 * option number as the last argument.
 */
package com.fenrarix.client.ui.activity

import android.support.v4.app.DialogFragment
import android.view.View
import com.fenrarix.client.R
import com.fenrarix.client.ui.dialog.ShareDialog
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation

class ArticleShareClick(private val activity: ArticleDetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(view: View) {
        // While articleDetail is null a click does nothing.
        activity.articleDetail?.let {
            ShareDialog().run {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle)
                setShareOptionListener(object : ShareDialog.ShareOptionListener {
                    override fun onShareOption(option: Int) {
                        // Options 0, 1 and 2 each pass their own number on; any other option value
                        // is ignored.
                        when (option) {
                            0 -> {
                                val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.drawable.image_share_wx)
                                com.tencent.b.a.a(activity, it.shareUrl, it.title, it.summary, bitmap, 0)}
                            1 -> {
                                val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.drawable.image_share_wx)
                                com.tencent.b.a.a(activity, it.shareUrl, it.title, it.summary, bitmap, 1)
                            }
                            2 -> {
                                val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.drawable.image_share_wx)
                                com.tencent.b.a.a(activity, it.shareUrl, it.title, it.summary, bitmap, 2)
                            }
                        }
                    }
                })
                // The qualified this picks the activity given to this class rather than a member
                // of the dialog, which is the receiver inside run.
                show(this@ArticleShareClick.activity.supportFragmentManager, "share_dialog")
            }
        }
    }

}
