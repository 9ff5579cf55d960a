package app.util2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import res.R

/**
 * The app's notifications: one default channel, created at start, for the alerts that the feature
 * pages post while a measurement runs.
 */
class NotificationHelper private constructor() {

    companion object {
        const val DEFAULT_CHANNEL_ID = "channel_id_default"
        private const val DEFAULT_NOTIFICATION_ID = 1001
        private val instance = NotificationHelper()

        @JvmStatic
        fun getInstance(): NotificationHelper = instance
    }

    fun initNotificationResources(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                DEFAULT_CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    /** Posts (or replaces) the default notification; dropped when notifications aren't allowed. */
    fun showNotification(context: Context, title: String, content: String) {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        val notification = NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(TextFormatter.fromHtml(content))
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(DEFAULT_NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS was revoked between the check and the post.
        }
    }

    fun cancelDefaultNotifications(context: Context) {
        NotificationManagerCompat.from(context).cancel(DEFAULT_NOTIFICATION_ID)
    }

    fun cancelAll(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
