/*
 * Bottom-aligned sharing dialog with three options and a cancel button. A tap on an option reports
 * its index to the listener, then dismisses the dialog; cancel only dismisses.
 */
package com.fenrarix.client.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrarix.client.R

/**
 * 分享弹窗：微信好友(0)、朋友圈(1)、微信收藏(2)
 */
class ShareDialog : DialogFragment() {

    interface ShareOptionListener {
        fun onShareOption(option: Int)
    }

    /**
     * Optional; with no listener set, option taps still close the dialog.
     */
    private var listener: ShareOptionListener? = null

    fun setShareOptionListener(listener: ShareOptionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Gravity is set on the dialog's window so the sheet sits at the bottom.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        // The option index is the position in this list, so friend is 0, moments 1 and favorite 2;
        // the listener runs before dismiss.
        listOf(R.id.tv_share_friend, R.id.tv_share_moments, R.id.tv_share_favorite).forEachIndexed { option, id ->
            view.findViewById<View>(id).setOnClickListener {
                listener?.onShareOption(option)
                dismiss()
            }
        }
        view.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
        return view
    }
}
