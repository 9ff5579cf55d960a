package compat

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Makes the notification channels the app's services post to (API 26 and later).
 */
object ChannelFactory {
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, name: String, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)
}
