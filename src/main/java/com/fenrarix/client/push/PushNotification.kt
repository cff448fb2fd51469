/*
 * Turns a parsed push message into something the user sees. Only type "notification" is acted on.
 * When ActivityTracker reports the app in the foreground, a confirm dialog appears on the most
 * recently tracked activity; otherwise a system notification opening HomeActivity is posted, and
 * the route is left in NotificationHelper.tag.
 */
package com.fenrarix.client.push

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.fenrarix.client.bean.PushMessage
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.activity.HomeActivity
import com.fenrarix.client.util.ActivityTracker
import com.fenrarix.client.util.CommonDialog
import com.fenrarix.client.util.DialogFactory
import com.fenrarix.client.util.EventTracker
import com.fenrarix.client.util.NotificationHelper

fun handleMessage(context: Context, pushMessage: PushMessage) {
    // Any other type, including null, matches no branch and is ignored.
    when (pushMessage.type) {
        "notification" -> deliverMessage(context, pushMessage)
    }
}

fun deliverMessage(context: Context, pushMessage: PushMessage) {
    if (ActivityTracker.isForeground) {
        showOnTopActivity(pushMessage)
    } else {
        showNotification(context, pushMessage)
    }
}

fun showOnTopActivity(pushMessage: PushMessage) {
    // The last tracked activity is taken as the top one; with none tracked, nothing is shown.
    val activity = ActivityTracker.activities.lastOrNull()
    if (null != activity) {
        // Dialogs must be created on the main thread; runOnUiThread posts there when called from
        // another thread.
        activity.runOnUiThread {
            showMessageDialog(activity, pushMessage)
        }
    }
}

fun showMessageDialog(activity: Activity, pushMessage: PushMessage) {
    DialogFactory.showConfirm(
            activity,
            pushMessage.title,
            "取消",
            "查看",
            object : CommonDialog.DialogClickListener {
                override fun onLeftClick() {
                }

                override fun onRightClick() {
                    // Tapping "查看" tracks the click with its route and then opens that route from
                    // the activity.
                    EventTracker
                            .builder()
                            .event("push_click_message")
                            .label("点击消息")
                            .param("route", pushMessage.route)
                            .track(activity)
                    Router.forRoute(pushMessage.route).open(activity)
                }

            }
    ).show()
}

fun showNotification(context: Context, pushMessage: PushMessage) {
    val intent = Intent(context, HomeActivity::class.java)
    // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val pendingIntent = PendingIntent.getActivity(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT)

    NotificationHelper.showNotification(pushMessage.title, pushMessage.message, pendingIntent, 1)
    // The route is not put into the intent but kept on NotificationHelper.tag, so a later
    // notification overwrites the route of an earlier one.
    NotificationHelper.tag = pushMessage.route
}
