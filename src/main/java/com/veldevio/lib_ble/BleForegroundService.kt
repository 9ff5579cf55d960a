/*
 * Ties a foreground service to a set of distinct MAC addresses. ConnectionTracker guards the set
 * with one lock, starts the service when the set goes from empty to one entry and stops it when
 * the set is empty again. onStartCommand posts the ongoing notification.
 */
package com.veldevio.lib_ble

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.util2.NotificationHelper

/**
 * Keeps the app in the foreground while at least one Bluetooth device is connected, so the
 * connections survive the app going to the background. ConnectionTracker starts it on the first
 * connected device and stops it when the last one disconnects.
 */
class BleForegroundService : Service() {

    object ConnectionTracker {
        private val connectedDevices = LinkedHashSet<String>()

        @Synchronized
        fun onDeviceConnected(context: Context, macAddress: String) {
            // add returns false for an address already in the set, so a repeated connect never
            // restarts the service; connecting A and then B starts it once, on A.
            if (connectedDevices.add(macAddress) && connectedDevices.size == 1) {
                val intent = Intent(context, BleForegroundService::class.java)
                ContextCompat.startForegroundService(context.applicationContext, intent)
            }
        }

        @Synchronized
        fun onDeviceDisconnected(context: Context, macAddress: String) {
            // Unknown addresses are ignored; with {A, B}, losing A keeps the service running and
            // then losing B stops it.
            if (connectedDevices.remove(macAddress) && connectedDevices.isEmpty()) {
                context.applicationContext.stopService(Intent(context, BleForegroundService::class.java))
            }
        }

        fun addDevice(context: Context, macAddress: String) = onDeviceConnected(context, macAddress)

        fun removeDevice(context: Context, macAddress: String) = onDeviceDisconnected(context, macAddress)
    }

    companion object {
        private const val NOTIFICATION_ID = 1002

        /**
         * This field and connections refer to the same object, so Java callers can use either.
         */
        @JvmField
        val connectionTracker = ConnectionTracker

        @JvmField
        val connections = ConnectionTracker
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationHelper.getInstance().initNotificationResources(this)
        val notification = NotificationCompat.Builder(this, NotificationHelper.DEFAULT_CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .build()
        // Android requires a service started through startForegroundService to call
        // startForeground soon afterwards, so this runs on every start command.
        startForeground(NOTIFICATION_ID, notification)
        // After the system kills the service it is not recreated on its own; the next first
        // connection starts it again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
