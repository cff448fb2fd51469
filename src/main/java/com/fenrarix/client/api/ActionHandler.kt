/*
 * Turns a server-supplied action into UI feedback: "toast" shows the message, while "dialog" and
 * "apply" both open a confirm dialog on the most recently tracked activity. Any other action does
 * nothing.
 */
package com.fenrarix.client.api

import android.app.Activity
import android.support.v4.app.FragmentActivity
import com.fenrarix.client.router.Router
import com.fenrarix.client.util.ActivityTracker
import com.fenrarix.client.util.CommonDialog
import com.fenrarix.client.util.DialogFactory
import com.fenrarix.client.util.ToastUtil

object ActionHandler {

    fun handleAction(action: String, message: String, scheme: String){
        when (action) {
            "toast" -> {
                ToastUtil.show(message)
            }
            "dialog" -> {
                showDialog(message,scheme)
            }
            "apply" -> {
                showDialog(message,scheme)
            }
        }
    }

    class ConfirmCallback(private val activity: Activity,private val scheme: String) : CommonDialog.DialogClickListener{
        override fun onLeftClick() {

        }

        override fun onRightClick() {
            // Only the confirm button acts; it opens the route for scheme from the activity
            // captured when the dialog was built.
            Router.route(scheme).open(activity)
        }

    }

    private fun showDialog(s: String, scheme: String) {
        val activity = ActivityTracker.activities.lastOrNull()
        // An empty message falls back to a fixed prompt; nothing is shown when no activity is
        // tracked or the latest one is not a FragmentActivity.
        val text = if (s.isEmpty()) "此操作需要登录" else s
        if (activity != null && activity is FragmentActivity) {
            DialogFactory.showConfirm(activity, text, "取消", "确定", ConfirmCallback(activity, scheme)).show()
        }
    }
}
