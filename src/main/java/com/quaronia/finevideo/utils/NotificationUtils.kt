/*
 * Creates notification channels and posts notifications that open a PendingIntent when tapped.
 * showNotification always builds on the fixed channel id "1000", so on API 26 and above that id
 * must already have been passed to createNotificationChannel for the notification to appear.
 */
package com.quaronia.finevideo.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quaronia.finevideo.R

/**
 * 推送通知：渠道 1000 的创建与通知的展示
 */
class NotificationUtils(private val context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        // Channels exist only from API 26; below it the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelName, importance))
        }
    }

    /** 点击打开 [pendingIntent]，点开后自动消失 */
    fun showNotification(pendingIntent: PendingIntent, notificationId: Int, title: String?, content: String?, time: Long) {
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setWhen(time)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting again with the same notificationId replaces the earlier notification.
        manager.notify(notificationId, notification)
    }

    companion object {
        private const val CHANNEL_ID = "1000"

        fun areNotificationsEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
