/*
 * Posts high-priority notifications through the application context held by BLApplication. The
 * notification manager is set up once, when the object is first used, and on Android O and above
 * the notification channel is created then too. showNotification builds each notification against
 * that channel.
 */
package com.fenrarix.client.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.fenrarix.client.BLApplication
import com.fenrarix.client.R

object NotificationHelper {
    private val notificationManager: NotificationManager
    var tag = ""

    init {
        // This runs on the first access to NotificationHelper. BLApplication.appContext must
        // already be set, or the !! throws.
        notificationManager = BLApplication.appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (isOreoOrAbove()) {
            val channel = NotificationChannel("selrelor_1",
                    "usercenter", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(title: String, content: String, intent: PendingIntent?, notificationId: Int) {
        val builder: NotificationCompat.Builder
        // Below Android O there are no channels, so importance is set through the builder's
        // priority instead.
        if (isOreoOrAbove()) {
            builder = NotificationCompat.Builder(BLApplication.appContext!!, "selrelor_1")
        } else {
            builder = NotificationCompat.Builder(BLApplication.appContext!!)
            builder.priority = NotificationCompat.PRIORITY_HIGH
        }
        val notification: Notification = builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .build()
        // A later call with the same notificationId replaces the notification shown under that id.
        // setAutoCancel removes it when it is tapped.
        notificationManager.notify(notificationId, notification)
    }

    private fun isOreoOrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
