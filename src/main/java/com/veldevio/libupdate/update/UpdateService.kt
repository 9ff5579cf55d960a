/*
 * Downloads an APK in a background service and reports progress through one notification. start()
 * packs the URL, length and MD5 into intent extras. onStartCommand reads them, shows a starting
 * notification and calls observeDownloads, which launches the download on a DownloadFile view
 * model. On the first call only, it also subscribes to that view model's progress and status. Each
 * emitted value rewrites the notification, and the finished status broadcasts the APK path.
 */
package com.veldevio.libupdate.update

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import res.IconRes

import update.UpdateActions

import com.ks.lib_common.viewmodel.createViewModel

import res.StringRes2

import compat.ChannelFactory

class UpdateService : LifecycleService() {

    /**
     * This is set from each start intent and is also used as the file name part of the broadcast
     * path.
     */
    private var apkUrl: String? = null
    /**
     * Resolved once in onCreate to the app-specific external Downloads directory; if that
     * directory is null, toString() yields the text "null".
     */
    private var downloadDir: String? = null
    private var apkLength: Long = 0
    private var apkMd5: String? = null
    /**
     * Lets repeated start commands begin new downloads without adding duplicate observers.
     */
    private var observersAdded = false

    private lateinit var downloadFileViewModel: DownloadFile
    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * The "apk" extra is the download directory and apkUrl joined by a slash.
     */
    private fun sendApkBroadcast(){
        val intent = Intent(UpdateActions.ACTION_APK_DOWNLOADED)
        intent.putExtra("apk", downloadDir + "/" + apkUrl)
        sendBroadcast(intent)
    }

    private fun observeDownloads() {
        //开始下载
        apkUrl?.run {
            // The download starts only when both URL and directory are non-null, and apkMd5 must
            // also be non-null here because it is force-unwrapped.
            downloadDir?.run {
                downloadFileViewModel.startDownload(apkUrl!!, apkLength, apkMd5!!, downloadDir!!)
            }
        }

        // The download starts on every call, but observers are registered only on the first, since
        // they stay attached for the service's lifecycle.
        if (observersAdded) return
        observersAdded = true

        //下载进度
        downloadFileViewModel.progress.observe(this){
            // A null progress value would fail the force-unwrap; values 0 to 99 draw a bar, and
            // others clear it.
            updateNotification(getString(StringRes2.downloadProgress), getString(StringRes2.downloadProgress), it!!)
        }

        //下载状态
        downloadFileViewModel.status.observe(this){
            // Only status codes 2, -1, 3 and 10 change the notification; other values are ignored.
            // Each of the four clears the bar by passing 100, and only 10 also sends the
            // downloaded-APK broadcast.
            when(it) {
                2 -> {
                    updateNotification(getString(StringRes2.statusTwoMessage), getString(StringRes2.statusTwoMessage), 100)
                }
                -1 -> {
                    updateNotification(getString(StringRes2.downloadErrorMessage), getString(StringRes2.downloadErrorMessage), 100)
                }
                3 -> {
                    updateNotification(getString(StringRes2.statusThreeTicker), getString(StringRes2.statusThreeTicker), 100)
                }
                10 -> {
                    updateNotification(getString(StringRes2.downloadFinished), getString(StringRes2.downloadFinished), 100)
                    sendApkBroadcast()
                }
            }
        }
    }

    /**
     * Requires onCreate to have set up the builder and manager first. A progress from 0 to 99
     * shows a bar out of 100, e.g. 42 draws 42%. Any other value, including 100 or a negative
     * number, removes the bar and shows message as the content text. Every call reposts under id
     * 0, replacing the previous notification.
     */
    fun updateNotification(tickerMsg: String?, message: String?, progress: Int) {
        notificationBuilder!!.setTicker(tickerMsg)
        if (progress >= 0 && progress < 100) {
            notificationBuilder!!.setProgress(100, progress, false)
        } else {
            notificationBuilder!!.setProgress(0, 0, false)
            notificationBuilder!!.setContentText(message)
        }
        notification = notificationBuilder!!.build()
        notificationManager!!.notify(0, notification)
    }

    override fun onCreate() {
        super.onCreate()

        // Must exist before onStartCommand runs observeDownloads, which uses it both to start
        // downloads and to observe them.
        downloadFileViewModel = this.createViewModel(DownloadFile::class.java, UpdateService::class.java.name)
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O onward; the builder below uses the same
        // channel id so its notifications land on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "channel_id_update"
            val channelName = "channel_name_update"
            val channel = ChannelFactory.create(channelId, channelName, 1)
            channel.apply {
                enableLights(false)
                enableVibration(false)
            }
            notificationManager!!.createNotificationChannel(channel)
        }

        // The builder is created once and changed by each updateNotification call, so the content
        // text stays in place through later progress-only updates.
        notificationBuilder = NotificationCompat.Builder(this, "channel_id_update")
        notificationBuilder!!.apply {
            setSmallIcon(IconRes.appIcon)
            setLargeIcon(BitmapFactory.decodeResource(resources, IconRes.appIcon))
            setContentTitle(getString(StringRes2.notificationTitle))
            setAutoCancel(true)
            setWhen(System.currentTimeMillis())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // The extras are read again on each start, so a later start replaces the URL, length and
        // MD5; a missing length defaults to 0.
        apkUrl = intent?.getStringExtra("EXTRA_APK_URL")
        apkLength = intent?.getLongExtra("EXTRA_APK_LENGTH",0)?:0
        apkMd5 = intent?.getStringExtra("EXTRA_APK_MD5")

        updateNotification(getString(StringRes2.downloadStart), getString(StringRes2.downloadStart), 0)
        observeDownloads()

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        /**
         * Any argument passed as null arrives absent on the service side: the length then reads as
         * 0, and a null URL skips the download.
         */
        fun start(
            context: Context,
            apkUrl: String?,
            apkLength: Long?,
            apkMd5: String?
        ) {
            context.startService(Intent(context, UpdateService::class.java).apply {
                putExtra("EXTRA_APK_URL", apkUrl)
                putExtra("EXTRA_APK_LENGTH", apkLength)
                putExtra("EXTRA_APK_MD5", apkMd5)
            })
        }

    }
}
