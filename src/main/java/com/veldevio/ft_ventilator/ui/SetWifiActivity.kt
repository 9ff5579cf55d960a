/*
 * Configures a ventilator's Wi-Fi through three paths started together under a 60-second
 * countdown. On the BLE path the device is found by a name derived from its hotspot name and is
 * sent a framed SSID and password packet. On the web path the phone scans for and joins the device
 * hotspot, binds the process to it and posts the credentials over HTTP. The third path is Esptouch
 * SmartConfig in an AsyncTask. isNetConfig gates scanning, polling threads and status display. The
 * BLE and web paths cancel the others when they take over, and the first result goes through
 * setWifiResult, which clears isNetConfig.
 */
package com.veldevio.ft_ventilator.ui

import android.Manifest
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.NetworkSpecifier
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresPermission
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.IEsptouchResult
import com.espressif.iot.esptouch.IEsptouchTask
import com.espressif.iot.esptouch.util.ByteUtil
import com.espressif.iot.esptouch.util.TouchNetUtil
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.ks.lib_common.databinding.ActivityWifiSettingBinding
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleScanException
import chart2.BleUuids
import app.ble.scan.ByteUtils
import hex.HexUtils
import app.log.AppLogger
import common.AppPrefs
import org.json.JSONException
import org.json.JSONObject
import res.ColorRes
import res.StringRes
import com.veldevio.lib_ble.device.BleConnectCallback
import com.veldevio.lib_ble.device.BleConnectListener
import com.veldevio.lib_ble.device.BleNotifyListener
import com.veldevio.lib_ble.device.BlePermissionListener
import com.veldevio.lib_ble.device.BleWriteCallback
import webconfig.WebWifiApi
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID

/**
 * 设备无线连接页面。
 */
@Route(path = "/ventilator/network")
class SetWifiActivity : EspTouchActivityAbs(), BleConnectListener, BleNotifyListener,
    BlePermissionListener, BleConnectCallback {

    /**
     * ble控制类
     */
    var controller: BleDeviceController? = null

    private val TAG = SetWifiActivity::class.java.simpleName
    /**
     * Pre-encoded SSID bytes for SmartConfig; when null, startSmartTask encodes wifiName instead.
     */
    private var wifiNameBytes: ByteArray? = null
    /**
     * Target router SSID from the SSID extra with quotes removed; all three paths send this same
     * value.
     */
    lateinit var wifiName: String
    /**
     * Router BSSID from the BSSID extra, parsed to bytes for the Esptouch task.
     */
    lateinit var wifiMac: String
    lateinit var pwdStr: String
    /**
     * Latest status text shared by onNotificationReceived, getWebWifiInfo and setWifiResult;
     * setWifiResult compares it with string resources to decide whether it replaces the progress
     * line.
     */
    var tips: String = ""
    /**
     * Lazy, so the insets listener, setContentView and the countdown timer all use the same
     * inflated binding.
     */
    val binding by lazy { ActivityWifiSettingBinding.inflate(layoutInflater) }

    /**
     * Running SmartConfig task, or null when none; cancelSmartTask clears it, so executeEsptouch
     * always starts a fresh one.
     */
    private var wifiTask: SmartConfigTask? = null

    /**
     * 设备热点名称
     */
    var deviceWifiName: String? = null

    /**
     * 是否是配网状态
     */
    var isNetConfig = false

    /**
     * web是否连接中
     */
    var isConnectWeb = false

    /**
     * ble是否已连接
     */
    var isBleConnect = false

    /**
     * ble是否连接中
     */
    var isBleConnecting = false

    /**
     * Set true when web provisioning starts or restarts, and cleared by cancelWebTask and
     * onDestroy.
     */
    var isWebNetwork = false

    /**
     * 呼气机的蓝牙mac
     */
    var deviceBleMac = ""

    /**
     * Count of credential posts since startWebNetConfig last reset it to 0; sendWebWifiConfig
     * stops retrying failures once it reaches 6.
     */
    var sendWebNum = 0

    /**
     * Main-looper handler for delayed Wi-Fi scans; it is created in onCreate, so no scan may be
     * scheduled before that.
     */
    private lateinit var handler: Handler

    /**
     * Incremented by every startScan; once it passes 4 without the hotspot being found,
     * startWebNetConfig logs a hint. The retry click resets it.
     */
    var findNumber = 0

    /**
     * 权限申请启动器
     */
    var launcher: ActivityResultLauncher<Array<String>>? = null

    /**
     * 是否设置了回调
     */
    var bindCallback = false

    /**
     * 呼吸机热点
     */
    var alkWifiInfo: ScanResult? = null

    /**
     * 是否查找到了呼吸机热点
     */
    var isFindDeviceWifi = false

    /**
     * 是否请求连接呼吸机的热点
     */
    var hasRequestConnectToDevice = false

    /**
     * Last BLE credential frame built by sendBleWifiSsid, held for the delayed write.
     */
    lateinit var sendBlePkg: ByteArray

    /**
     * Guards callback.onAvailable so the web credentials are sent once per hotspot join; it is set
     * to false on start and on retry.
     */
    private var isConnectDevice: Boolean? = false

    /**
     * 是否请求过wifi扫描
     */
    var hasRequestWiFiScan = false

    /**
     * 请求扫描wifi列表是否成功
     */
    var requestWiFiScanSuccess = false

    /**
     * Scoped to this activity; startBleNetConfig restarts its search and onBleReady stops it.
     */
    private val scannerViewModel: ScannerViewModel by lazy {
        ViewModelProvider(this).get(ScannerViewModel::class.java)
    }

    /**
     * 网络连接管理器
     */
    lateinit var connectivityManager: ConnectivityManager

    /**
     * WiFi 加密方式
     */
    enum class WifiCipher(private val code: String) {
        /**
         * createWifiInfo branches on these constants; the shown code passes only WIFI_CIPHER_WPA.
         */
        WIFI_CIPHER_NO_PASS("WIFI_CIPHER_NO_PASS"), WIFI_CIPHER_WEP("WIFI_CIPHER_WEP"), WIFI_CIPHER_WPA(
            "WIFI_CIPHER_WEP"
        )

    }

    /**
     * 倒计时60S
     */
    private val countDownTimer = object :CountDownTimer(60 * 1000, 1000){
        // p0 is the number of milliseconds left; integer division turns, for example, 59000 into
        // "59" for the countdown text.
        override fun onTick(p0: Long) {
            binding.tvProgress.text = getString(StringRes.countdown_tick, (p0 / 1000).toString())
        }

        // Timeout path. It clears isNetConfig, which ends the BLE polling thread and makes web
        // scans return early, and stops SmartConfig and BLE. It then shows the failure text with
        // the part from the retry_config substring onward in blue. If that substring is absent,
        // index falls back to 0 and the whole text is blue.
        override fun onFinish() {
            isNetConfig = false
            cancelSmartTask()
            cancelBleTask()
            binding.tvTips.visibility = View.INVISIBLE
            binding.tvProgress.text = ""
            val configFail = getString(StringRes.network_config_failed)
            val regex = getString(StringRes.retry_config)
            var index = configFail.indexOf(regex)
            if (index < 0) {
                index = 0
            }
            val spannableString = SpannableStringBuilder(configFail)
            // 设置颜色
            val colorSpan = ForegroundColorSpan(Color.BLUE)
            spannableString.setSpan(colorSpan,index, configFail.length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvProgress.text = spannableString
            binding.clpLoading.visibility =View.INVISIBLE
        }
    }

    override fun onServiceDiscoverSuccess() {

    }

    /**
     * Drops the link. If configuration is still running and onScanResult recorded a MAC, it
     * reconnects after 3000 ms; otherwise BLE ends for this attempt.
     */
    override fun onServiceDiscoverFailed(macAddress: String, throwable: Throwable) {
        AppLogger.info("devlog", "onServiceDiscoverFailed , BleMac: $deviceBleMac, isNetConfig: $isNetConfig")
        controller?.disconnect()
        if (deviceBleMac.isNotEmpty() && isNetConfig) {
            controller?.connectDelay(deviceBleMac, 3000)
            AppLogger.info("devlog", "呼吸机配网重连")
        }
    }

    override fun onConnecting() {

    }

    /**
     * Called by the controller once the link is usable, or directly by startBleNetConfig when
     * already connected. BLE takes over here: SmartConfig and the web flags are cancelled and
     * scanning stops. Notifications are then enabled on three characteristics so that device
     * replies reach onNotificationReceived.
     */
    override fun onBleReady() {
        //初始化完成
        cancelSmartTask()
        cancelWebTask()
        scannerViewModel.stopScan()
        AppLogger.info("devlog", "onBleReady: ")
        controller?.notify(BleUuids.UUID0NOTIFY, this)
        controller?.notify(BleUuids.UUID1NOTIFY, this)
        controller?.notify(BleUuids.UUID3NOTIFY, this)
        // Polls the device status every 3 s on a plain thread. The loop ends as soon as
        // isNetConfig or isBleConnect turns false, for example after setWifiResult or a
        // disconnect.
        Thread {
            while ( isNetConfig && isBleConnect) {
                queryBleStatus()
                Thread.sleep(3000)
            }
        }.start()

    }

    override fun onBleStatusChanged(status: RxBleConnection.RxBleConnectionState) {
        // Both flags are recomputed on every state change, so DISCONNECTED clears both and lets
        // onScanResult start a new connection.
        isBleConnect = RxBleConnection.RxBleConnectionState.CONNECTED.name == status.name
        isBleConnecting = RxBleConnection.RxBleConnectionState.CONNECTING.name == status.name
        AppLogger.debug("devlog", "BleStatus: ${status.name}")
    }

    override fun onDisconnected(rxBleDevice: RxBleDevice) {

    }

    override fun onScanStart() {

    }

    override fun onScanTarget(result: com.polidea.rxandroidble2.scan.ScanResult) {

    }

    /**
     * Codes are matched anywhere in the hex string and tested in this order. AD17 counts as
     * success only if the reply is exactly 22 hex digits (11 bytes). AD14 sets the wrong-password
     * text and fails. AD11 and AD12 resend the credentials. Anything else, including a null
     * payload, shows the configuring text.
     */
    override fun onNotificationReceived(bytes: ByteArray?) {
        val ble = if (bytes != null) ByteUtils.toHexString(bytes) else null
        AppLogger.info("devlog", "ble notifi: $ble")
        if (ble != null && ble.contains("AD17") && ble.length == 22) {
            tips = ""
            setWifiResult(true)
        } else if (ble != null && ble.contains("AD13")) {
            tips = getString(StringRes.connecting)
        } else if (ble != null && ble.contains("AD14")) {
            tips = getString(StringRes.wrong_password)
            setWifiResult(false)
        } else if (ble != null && ble.contains("AD11")) {
            tips = getString(StringRes.configuring)
            sendBleWifiSsid(wifiName, pwdStr)
        } else if (ble != null && ble.contains("AD12")) {
            tips = getString(StringRes.configuring)
            sendBleWifiSsid(wifiName, pwdStr)
        } else {
            tips = getString(StringRes.configuring)
        }
        // The text is shown only while connected and configuring, and tips is then emptied, so a
        // later setWifiResult sees an empty string rather than this text.
        if (isBleConnect && isNetConfig) {
            binding.tvTips.text = tips
            binding.tvTips.visibility = View.VISIBLE
            tips = ""
        }
    }

    override fun onNotifySuccess() {

    }

    override fun onNotifyFail(throwable: Throwable) {
    }

    /**
     * Connects to the first scan hit while configuring. Setting isBleConnecting before connect
     * drops further hits until a state callback recomputes the flag. The MAC is stored for
     * reconnects in onServiceDiscoverFailed.
     */
    override fun onScanResult(result: com.polidea.rxandroidble2.scan.ScanResult) {
        if (!isBleConnecting && isNetConfig) {
            isBleConnecting = true
            deviceBleMac = result.bleDevice?.macAddress ?: return
            Log.d("devlog", "Scan connect " + result.bleDevice.macAddress)
            controller?.connect(result)
        }
    }


    override fun onScanFailed(throwable: BleScanException) {
    }

    override fun onScanStop() {
        Log.d("devlog", "搜索停止")
    }

    override fun onConnectedFailed(throwable: Throwable) {

    }

    override fun requestPermission(permissions: Array<String>) {

    }

    /**
     * 查询ble状态
     */
    private fun queryBleStatus() {
        // Fixed query frame written to BleUuids.UUID2WRITE; the reply arrives through the
        // notifications enabled in onBleReady.
        val queryData = ByteUtils.intsToBytes(0x4b, 0x53, 0x03, 0x00, 0x03, 0x01, 0x04, 0x08, 0x62, 0x6d)
        controller?.write(BleUuids.UUID2WRITE, queryData, writeListener)
    }

    /**
     * 发送Ble配网请求
     */
    private fun sendBleWifiSsid(ssid: String, psw: String) {
        AppLogger.info("devlog", "sendBleWifiSsid isBleConnect: $isBleConnect, ssid: $ssid, psw: ******")
        // Does nothing unless the BLE link is connected.
        if (isBleConnect) {
            val ssidByte = ssid.toByteArray()
            val ssidHex = ByteUtils.toHexString(ssidByte).lowercase()
            val pswByte = psw.toByteArray()
            val pswHex = ByteUtils.toHexString(pswByte).lowercase()
            // The frame length comes from hex digit counts. An SSID "ab" (4 digits) with an
            // 8-character password (16 digits) gives (4+16+10)/2 = 15, which %02x writes as "0f".
            // Values over 0xff print as three or more digits.
            val wifiLength = (ssidHex.length+ pswHex.length+ 10) / 2
            val wifiPkg = HexUtils.hexStringToBytes("030105" + ssidHex + "FFFF" + pswHex)
            // The checksum covers only the inner part starting at 030105, not the 4B53 header or
            // the length field.
            val checksum = HexUtils.checksumHex(wifiPkg)
            val setWifiPkg = HexUtils.hexStringToBytes("4B53" + String.format("%02x", wifiLength) + "00" + "030105" + ssidHex + "FFFF" + pswHex + checksum + "626D")
            sendBlePkg = setWifiPkg
            // Written to BleUuids.UUID0WRITE after 1000 ms; the outcome goes to writeListener,
            // whose callbacks are empty.
            controller?.writeDelay(1000, BleUuids.UUID0WRITE, sendBlePkg, writeListener)
        }

    }

    /**
     * 启动蓝牙配网
     */
    private fun startBleNetConfig() {
        // The controller is created only when BleHelperImpl has a client. Otherwise controller
        // stays null and every later safe call on it is skipped.
        if (controller == null) {
            controller = BleHelperImpl.getInstance().rxBleClient?.let { BleDeviceController(it, this) }
        }
        // When already connected, scanning is skipped and control goes straight to onBleReady; a
        // null controller also takes this branch.
        if (isBleConnect) {
            val controller = this.controller
            if (controller == null || controller.isConnected) {
                onBleReady()
                return
            }
        }
        // Reset so that onScanResult accepts the next hit for a fresh connection.
        isBleConnecting = false
        controller?.bleScanner?.addBleScanListener(this)
        controller?.addConnectListener(this)
        // The BLE name comes from the hotspot name, for example ALK_1234 becomes YM_1234. Without
        // DeviceWifiName no scan starts.
        deviceWifiName?.replace("ALK_", "YM_")?.let { bleName ->
            AppLogger.info("devlog", "呼吸机配网，搜索的蓝牙名称为:$bleName")
            scannerViewModel.restartSearch()
            controller?.startScan(bleName)
        }
    }

    /**
     * Only clears flags; an HTTP call or delayed scan already started by the web path keeps
     * running.
     */
    private fun cancelWebTask() {
        isConnectWeb = false
        isWebNetwork = false
    }

    /**
     * Disconnects only when isConnected; isBleConnecting is cleared either way.
     */
    private fun cancelBleTask() {
        isBleConnecting = false
        controller?.run {
            if (isConnected){
                disconnect()
            }
        }
    }

    /**
     * Interrupts and drops the current SmartConfig task; when no task exists it does nothing.
     */
    private fun cancelSmartTask() {
        if (wifiTask != null) {
            wifiTask?.cancelTask()
            wifiTask = null
        }
    }

    private val writeListener = object : BleWriteCallback {
        override fun onWriteStart(uuid: UUID, data: ByteArray?) {

        }

        override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
        }

        override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {

        }
    }

    /**
     * Restarts SmartConfig from scratch and shows the loading spinner; called on start and on
     * retry.
     */
    fun startSmartNetConfig() {
        executeEsptouch()
        binding.clpLoading.visibility = View.VISIBLE
    }

    /**
     * 匹配wifi和esp
     */
    private inner class SmartConfigTask(activity: SetWifiActivity) :
        AsyncTask<ByteArray, IEsptouchResult, List<IEsptouchResult>>() {
        /**
         * Weak reference, so background work does not hold the activity; cancelTask clears it.
         */
        private val activityRef: WeakReference<SetWifiActivity> = WeakReference(activity)

        private val lock: Any = Any()

        private var esptouchTask: IEsptouchTask? = null

        /**
         * cancel(true) means AsyncTask will not call onPostExecute. The Esptouch task is
         * interrupted if it was already created, and any exception from that is printed and
         * ignored.
         */
        fun cancelTask() {
            cancel(true)
            try {
                esptouchTask?.interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activityRef.clear()
        }

        override fun onPreExecute() {

        }

        override fun doInBackground(vararg params: ByteArray): List<IEsptouchResult> {
            return runSmartConfig(*params)
        }

        override fun onProgressUpdate(vararg values: IEsptouchResult) {
            handleProgress(*values)
        }

        /**
         * Parameters arrive in startSmartTask's order: SSID, BSSID, password, device count,
         * broadcast flag. The count is parsed as text from params[3]. An empty array gives -1,
         * while startSmartTask's byteArrayOf(0) decodes to a single NUL character, which fails
         * toInt and falls back to 1 result.
         */
        protected fun runSmartConfig(vararg params: ByteArray): List<IEsptouchResult> {
            val activity = activityRef.get()
            var taskResultCount = 1
            // The lock covers creation of esptouchTask, which cancelTask reads from the main
            // thread. executeForResults runs outside the lock so an interrupt can reach a running
            // task.
            synchronized(lock) {
                val apSsid = params[0]
                val apBssid = params[1]
                val apPassword = params[2]
                val deviceCountData = params[3]
                val broadcastData = params[4]
                val apSsidStr = String(params[3], StandardCharsets.UTF_8)
                val apSsidASCII = String(params[3], StandardCharsets.US_ASCII)
                taskResultCount = try {
                    if (deviceCountData.isEmpty()) -1 else apSsidStr.toInt()
                } catch (nfe: NumberFormatException) {
                    1
                }
                val context = activity!!.applicationContext
                AppLogger.debug(
                    TAG, "智能配网包 ApSsid = ${apSsid?.let { ByteUtils.toHexString(it) }} , " +
                            "ApBssid = $apBssid , " +
                            "ApPassword = $apPassword , " +
                            "DeviceCountData = $apSsidASCII , " +
                            "BroadcastData = $broadcastData"
                )
                val simpleTask: IEsptouchTask = EsptouchTask(apSsid, apBssid, apPassword, context)
                esptouchTask = simpleTask
                // Results are reported per device through the listener, which republishes them as
                // AsyncTask progress.
                simpleTask.setPackageBroadcast(false)
                simpleTask.setEsptouchListener {
                    publishResult(this@SmartConfigTask, it)
                }
            }
            // Blocks until taskResultCount devices answer or the task ends; any exception yields
            // an empty list, which handleResult ignores.
            return try {
                esptouchTask!!.executeForResults(taskResultCount)
            } catch (e: Exception) {
                ArrayList()
            }
        }

        override fun onPostExecute(result: List<IEsptouchResult>) {
            handleResult(result)
        }

        protected fun handleProgress(vararg values: IEsptouchResult) {

        }

        /**
         * Runs on the main thread through onPostExecute and uses only the first result. A
         * cancelled result leaves the screen unchanged; otherwise its success flag goes to
         * setWifiResult.
         */
        protected fun handleResult(result: List<IEsptouchResult>) {
            if (result.isNotEmpty()) {
                val activity = activityRef.get()
                activity!!.wifiTask = null
                val resultInfo = result[0]
                if (!resultInfo.isCancelled) {
                    setWifiResult(resultInfo.isSuc)
                }
            }

        }

        private fun publishResult(task: SmartConfigTask, result: IEsptouchResult) {
            task.publishProgress(result)
        }
    }

    /**
     * The SSID, PASSWORD and BSSID extras are each required by !!, so a missing extra throws here.
     * DeviceWifiName may be absent, which disables the BLE scan and the web hotspot search.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setFinishOnTouchOutside(false)
        // Keeps the placeholder view's height equal to the status bar's top inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _: View, insets: WindowInsetsCompat ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            // 动态设置安全区背景占位视图的高度
            val placeholder = binding.statusBarBackgroundView
            placeholder.layoutParams.height = statusBarInsets.top
            placeholder.setBackgroundColor(
                ContextCompat.getColor(
                    placeholder.context,
                    ColorRes.status_bar_background
                )
            )

            insets // 返回原始 Insets，不消耗/修改
        }
        setContentView(binding.root)
        handler = Handler(Looper.getMainLooper())
        wifiName = intent.getStringExtra("SSID")!!
        // Strips quotes, so a quoted "Home" becomes Home before any path sends it.
        wifiName = wifiName.replace("\"", "")
        pwdStr = intent.getStringExtra("PASSWORD")!!
        wifiMac = intent.getStringExtra("BSSID")!!
        deviceWifiName = intent.getStringExtra("DeviceWifiName")
        connectivityManager = application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Back stops SmartConfig and the timer before finishing; everything else is released in
        // onDestroy.
        binding.ivBack.setOnClickListener {
            cancelSmartTask()
            countDownTimer.cancel()
            finish()
        }
        binding.tvProgress.setOnClickListener {
            // Retry works only from the failure or restart text; toString compares the styled
            // failure text by content. All discovery guards and counters are reset so that the
            // hotspot search, hotspot join and web send can run again.
            if (binding.tvProgress.text.toString() == getString(StringRes.network_config_failed)||binding.tvProgress.text.toString() ==  getString(StringRes.network_config_restart) ) {
                hasRequestConnectToDevice = false
                isConnectDevice = false
                isFindDeviceWifi = false
                isConnectWeb = false
                findNumber = 0
                countDownTimer.cancel() // 取消旧计时器
                countDownTimer.start()     // 启动新计时器
                isWebNetwork = true
                isNetConfig = true
                binding.tvTips.text = ""
                startWebNetConfig(deviceWifiName)
                startBleNetConfig()
                startSmartNetConfig()
            }
        }
        // Asks for fine location at start, since Wi-Fi scan results need it on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val mFilter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // TIRAMISU and later use the registerReceiver overload that takes a flags argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, mFilter,4)
        } else {
            registerReceiver(receiver, mFilter)
        }
        binding.tvTitle.setText(StringRes.network_config_title)
        isConnectDevice = false

        //开始搜索时间
        countDownTimer.start()
        // Order matters: the flag must be true before the BLE and web paths start, because
        // startWebNetConfig returns early and onScanResult ignores hits while it is false.
        isNetConfig = true
        startBleNetConfig()
        isWebNetwork = true
        startWebNetConfig(deviceWifiName)
        startSmartNetConfig()
    }

    /**
     * The process-network binding and NetworkCallback are undone only if one was registered. The
     * pending scan, timer, BLE controller, permission launcher, receiver and SmartConfig task are
     * then released, and isNetConfig is cleared so background threads stop polling.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bindCallback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null)
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null)
            }
            connectivityManager.unregisterNetworkCallback(callback)
            bindCallback = false
        }
        handler.removeCallbacks(scanRunnable)
        countDownTimer.cancel()
        isNetConfig = false
        controller?.onDestroy()
        controller = null
        launcher?.unregister()
        unregisterReceiver(receiver)
        isWebNetwork = false
        wifiTask?.cancelTask()
        wifiTask = null
    }



    /**
     * 远程配网
     */
    fun sendWebWifiConfig() {
        // Every call raises the count, including retries from the failure handler and from
        // getWebWifiInfo.
        sendWebNum++
        cancelBleTask()
        cancelSmartTask()
        // BLE and SmartConfig are stopped first so only the web path continues, then WebWifiApi
        // posts the credentials to the device.
        WebWifiApi.sendConfig(this, wifiName, pwdStr, "yes", object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.error(TAG,  "配网包发送失败",e)
                // Below 6 attempts, a stream-ended message or a SocketException leads to a status
                // query after 1 s instead of a resend; other IO errors resend after 1 s. At 6,
                // retries stop and isConnectWeb is set.
                if (sendWebNum < 6) {
                    if (e.message?.contains("unexpected end of stream on") == true
                        || e is SocketException) {
                        Thread {
                            Thread.sleep(1000)
                            try {
                                getWebWifiInfo()
                            } catch (ex: Exception) {
                                AppLogger.error(TAG, "查询配网状态失败", ex)
                            }
                        }.start()
                    } else {
                        Thread {
                            Thread.sleep(1000)
                            sendWebWifiConfig()
                        }.start()
                    }
                } else {
                    AppLogger.debug(TAG, "配网包发送倒计时结束")
                    isConnectWeb = true
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Only HTTP 200 marks the web path as connected; the response is closed to release
                // the connection.
                isConnectWeb = response.code == 200
                response.close()
                AppLogger.debug(TAG,  "配网包发送成功")

            }

        })
    }


    /**
     * The BLE link is dropped in all cases, but the progress text changes only while isNetConfig
     * is still true. The flag is then cleared, so results arriving later from other paths only
     * adjust tvTips. On failure without the wrong-password tip, the text after the first comma
     * turns blue; with no comma, indexOf gives -1, index becomes 0 and the whole text is blue.
     */
    fun setWifiResult(isSuccess: Boolean) {
        controller?.disconnect()
        binding.clpLoading.visibility = View.INVISIBLE
        if (isNetConfig){
            countDownTimer.cancel()
            binding.clpLoading.visibility = View.INVISIBLE
            if (isSuccess) {
                binding.tvProgress.setText(StringRes.network_config_success)
            }else{
                if (tips != getString(StringRes.wrong_password)){
                    val configFail = getString(StringRes.network_config_failed)
                    val regex = ","
                    var index = configFail.indexOf(regex) + 1
                    val spannableString = SpannableStringBuilder(configFail)
                    // 设置颜色
                    val colorSpan = ForegroundColorSpan(Color.BLUE)
                    spannableString.setSpan(colorSpan,index, configFail.length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvProgress.text = spannableString
                }
            }
        }
        isNetConfig = false
        // A wrong-password or failure tip replaces the progress line; any other tip is hidden.
        if (tips == getString(StringRes.wrong_password) || tips == getString(StringRes.network_config_failed)){
            binding.tvTips.visibility = View.VISIBLE
            binding.tvProgress.visibility = View.INVISIBLE
            binding.tvTips.text = tips
            binding.tvProgress.text = ""
        }else{
            binding.tvTips.visibility = View.INVISIBLE
        }

    }


    /**
     * 查询web配置状态
     */
    @Throws(IOException::class, JSONException::class)
    fun getWebWifiInfo() {
        // Blocks on WebWifiApi.fetchStatus, so the shown code calls it only from background
        // threads; UI changes are posted with runOnUiThread.
        AppLogger.info("devlog","getWebWifiInfo isWebNetwork: $isWebNetwork, isBleConnect$isBleConnect")
        val response = WebWifiApi.fetchStatus(this)
        val content = response?.body?.string()
        // Stays the configuring text when the body is null.
        tips = getString(StringRes.configuring)
        if (content != null){
            val json = JSONObject(content)
            val status = json.optString("status")
            // Each status matches either the exact word or its numeric code. NOT CONNECTED resends
            // the credentials after 1 s. CONNECTING polls again after 1 s while configuring and
            // while the activity is alive. All other statuses are final.
            tips = when (status) {
                "NOT CONNECTED", "0" -> {
                    Thread {
                        Thread.sleep(1000)
                        sendWebWifiConfig()
                    }.start()
                    getString(StringRes.not_connected)
                }

                "CONNECTING", "1" -> {
                    Thread {
                        Thread.sleep(1000)
                        if (isNetConfig && !isDestroyed) {
                            try {
                                getWebWifiInfo()
                            } catch (ex: Exception) {
                                AppLogger.error(TAG, "查询配网状态失败", ex)
                            }
                        }
                    }.start()
                    getString(StringRes.connecting)
                }

                "FALED", "4"-> getString(StringRes.connect_failed)
                "CONNECTED", "5" -> getString(StringRes.network_config_success)
                "FALED, WRONG PASSWORD", "2" -> getString(StringRes.wrong_password)
                "FALED, AP NOT FOUND", "3" ->
                    getString(StringRes.ap_not_found)
                else -> {getString(StringRes.connect_failed)}
            }
            // Success, or any text containing connect_failed, stops the countdown before the UI
            // block below reports it.
            if (tips == getString(StringRes.network_config_success)){
                countDownTimer.cancel()
            }else{
                if (tips.contains(getString(StringRes.connect_failed))){
                    countDownTimer.cancel()
                }
            }
        }

        AppLogger.debug(TAG, "connect status = $tips")
        // tvTips is shown only during configuration. Success or connect_failed then ends the
        // attempt and stops SmartConfig.
        runOnUiThread {
            if (isNetConfig){
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = tips
            }
            if (tips == getString(StringRes.network_config_success)) {
                setWifiResult(true)
                cancelSmartTask()
            }else{
                if (tips.contains(getString(StringRes.connect_failed))) {
                    setWifiResult(false)
                    cancelSmartTask()
                }
            }
        }
    }

    /**
     * Cancels any running SmartConfig first, so only one task runs at a time.
     */
    private fun executeEsptouch() {
        cancelSmartTask()
        startSmartTask()
    }

    private fun startSmartTask() {
        val apSsid = wifiNameBytes ?: ByteUtil.getBytesByString(wifiName)
        val apPassword = ByteUtil.getBytesByString(pwdStr)
        val apBssid = TouchNetUtil.parseBssid2bytes(wifiMac)
        wifiTask = SmartConfigTask(this)
        // The device count and broadcast data are single zero bytes; runSmartConfig turns the
        // count into 1 expected result.
        wifiTask!!.execute(apSsid, apBssid, apPassword, byteArrayOf(0), byteArrayOf(0))
    }




    private var lastRefreshWifiTime = 0L
    /**
     * wifi搜索监听
     */
    val receiver = object : BroadcastReceiver() {
        // Each scan-results broadcast reruns the hotspot search. Together with startScan this
        // forms a loop (search, scan, broadcast, search) until the hotspot is found or isNetConfig
        // is false.
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                AppLogger.debug(TAG, "wifi结果刷新了")
                startWebNetConfig(deviceWifiName)
            }
        }
    }
    /**
     * Delayed scan posted by wifiRefresh; it records whether the system accepted the request.
     */
    private var scanRunnable = Runnable {
        requestWiFiScanSuccess = startScan()
    }
    /**
     * 开始扫描wifi
     */
    fun startWebNetConfig(wifiName: String?) {
        // Web path entry, also called from the receiver after each scan. The device hotspot is
        // matched by substring in the cached scan results, so ALK_01 also matches ALK_012, and the
        // first match is stored. Once found, isFindDeviceWifi stays true until a retry resets it,
        // so later calls go straight to changeDeviceWifi.
        if (!isNetConfig) {
            AppLogger.debug(TAG, "没有处于配网中了")
            return
        }

        AppLogger.debug(TAG, "启动Web配网，ssid = $wifiName")
        // Resets the send counter so that each start allows 6 posts.
        sendWebNum = 0
        val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!TextUtils.isEmpty(wifiName)) {
            for (scanResult in wifiManager.scanResults) {
                if (wifiName != null && scanResult.SSID.contains(wifiName)) {
                    isFindDeviceWifi = true
                    AppLogger.debug(TAG, "从scanResults中找到了wifi $scanResult")
                    alkWifiInfo = scanResult
                    scanResult.toString()
                    break
                }
            }
        }
        if (!isFindDeviceWifi && findNumber > 4) {
            AppLogger.debug(TAG, "请确认呼吸机进入配网模式")
        }
        if (isFindDeviceWifi) {
            changeDeviceWifi()
            return
        } else {
            wifiRefresh()
        }
    }

    /**
     * Each call counts as one search round in findNumber.
     */
    private fun startScan(): Boolean {
        hasRequestWiFiScan = true
        findNumber++
        val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isScan = wifiManager.startScan()
        AppLogger.debug(TAG, "wifiRefresh isScan = $isScan")
        return isScan
    }



    /**
     * Schedules the next scan. The very first request runs now, a rejected last request retries
     * after 20 s, and an accepted one after 5 s. Removing the pending runnable first keeps at most
     * one scan scheduled.
     */
    private fun wifiRefresh() {

        if (!hasRequestWiFiScan) {
            requestWiFiScanSuccess = startScan()
        } else if (!requestWiFiScanSuccess) {
            handler.removeCallbacks(scanRunnable)
            handler.postDelayed(scanRunnable, 20000)
        } else {
            AppLogger.debug(TAG, "延时5s刷新wifi列表")
            handler.removeCallbacks(scanRunnable)
            handler.postDelayed(scanRunnable, 5000)
        }
    }

    /**
     * 创建wifi连接
     */
    private fun createWifiInfo( SSID: String, Password: String?, Type: WifiCipher): WifiConfiguration {
        // Builds a legacy configuration with every algorithm set cleared, then fills in fields for
        // the chosen cipher. The SSID and keys are wrapped in quotes, the form WifiConfiguration
        // uses for text values.
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        config.SSID = "\"" + SSID + "\""
        if (Type == WifiCipher.WIFI_CIPHER_NO_PASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        if (Type == WifiCipher.WIFI_CIPHER_WEP) {
            if (!TextUtils.isEmpty(Password)) {
                config.wepKeys[0] = "\"" + Password + "\""
            }
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.wepTxKeyIndex = 0
        }
        // WPA allows both TKIP and CCMP for group and pairwise ciphers and marks the SSID hidden.
        if (Type == WifiCipher.WIFI_CIPHER_WPA) {
            config.preSharedKey = "\"" + Password + "\""
            config.hiddenSSID = true
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
        }
        return config
    }


    /**
     * 连接呼吸机wifi
     */
    private fun changeDeviceWifi() {
        // Runs once per attempt because of hasRequestConnectToDevice. A callback left from an
        // earlier join is unregistered first. The stored hotspot's SSID and BSSID then go to
        // checkPermission with a constant passphrase.
        if (!hasRequestConnectToDevice) {
            hasRequestConnectToDevice = true
            binding.tvProgress.visibility = View.VISIBLE
            if (bindCallback){
                connectivityManager.unregisterNetworkCallback(callback)
                bindCallback = false
            }
            AppLogger.debug(TAG, "准备切换到呼吸机的热点")
            alkWifiInfo?.run {
                var pswStr = "12345678"
                checkPermission(this@SetWifiActivity, SSID, BSSID, pswStr)
            }
        }
    }

    /**
     * 改变wifi
     */
    @RequiresPermission(
        allOf = [
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        ]
    )
    /**
     * Q and later use a network request with WifiNetworkSpecifier; older releases edit saved
     * configurations. Any exception, such as a malformed BSSID, is printed and dropped.
     */
    fun changeWifi(context: Context?, ssid: String, bssid: String, psw: String?) {
        try {
            val wifiManager = (context?.applicationContext?.getSystemService(WIFI_SERVICE) as? WifiManager) ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectToTargetWifi(context!!, ssid, bssid, psw)
            } else {
                connectToTargetWifiAPIUnder29(context!!, wifiManager, ssid, psw)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查权限，申请权限
     */
    fun checkPermission(context: Context, ssid: String, bssid: String, psw: String?) {
        // If all three permissions are already granted, the switch happens at once. Otherwise a
        // launcher is registered under a fixed key and the switch waits for the user. The result
        // counts as granted when every requested permission except WRITE_SETTINGS was granted.
        if (PermissionChecker.checkSelfPermission(
                context, Manifest.permission.CHANGE_WIFI_STATE
            ) == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                context, Manifest.permission.ACCESS_WIFI_STATE
            ) == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PermissionChecker.PERMISSION_GRANTED
        ) {
            changeWifi(context, ssid, bssid, psw)
        } else {
            launcher = activityResultRegistry.register("wifi_permission", ActivityResultContracts.RequestMultiplePermissions()) { result->
                val permissionGranted = result.filterValues { it }
                val permissionList = permissionGranted.keys.filterNotNull()
                if (result.filterKeys { it != Manifest.permission.WRITE_SETTINGS }.all { it.value }) {
                    changeWifi(context, ssid, bssid, psw)
                }
                // 判断哪些权限被拒绝
                val deniedPermissions = (result - permissionList).map { it.key }
                val deniedRationalePermissionList = deniedPermissions.filter {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this, it
                    )
                }
                val deniedNullRationalePermissionList = deniedPermissions - deniedRationalePermissionList

            }
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.WRITE_SETTINGS
            )
            launcher?.launch(permissions)
        }
    }

    /**
     * Asks the system to join exactly this SSID and BSSID. INTERNET is removed because a default
     * request includes it and the hotspot need not provide it. bindCallback is set before
     * requestNetwork so that onDestroy and changeDeviceWifi unregister the callback.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun connectToTargetWifi(context: Context, ssid: String, bssid: String, psw: String?) {
        val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.disconnect()
        // 指定特定无线网络
        // Create a specifier for the Wi-Fi network you want to connect to.
        val specifier: NetworkSpecifier = WifiNetworkSpecifier.Builder().apply {
            setSsid(ssid)
            // Set the optional PSK passphrase.
            psw?.let { setWpa2Passphrase(it) }
            setBssid(MacAddress.fromString(bssid))
        }.build()
        AppLogger.debug(TAG, "connectToTargetWifi ssid = $ssid, bssid = $bssid , psw = ******")
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        bindCallback = true
        connectivityManager.requestNetwork(request, callback)
    }

    @RequiresPermission(
        allOf = [
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        ]
    )
    /**
     * Before Q, a saved network with the same SSID is reused with its passphrase updated, or a new
     * WPA configuration is added; either is then enabled. The request afterwards only serves to
     * trigger onAvailable for the resulting Wi-Fi network.
     */
    fun connectToTargetWifiAPIUnder29(context: Context, wifiManager: WifiManager, ssid: String, psw: String?) {
        val request = NetworkRequest.Builder().run {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            build()
        }
        var isExistSSID = false
        val networkConfigList = wifiManager.configuredNetworks
        for (wifiInfo in networkConfigList) {
            // Saved SSIDs are stored quoted, so substring strips the first and last character; a
            // quoted ALK_01 becomes ALK_01. The loop breaks on a match, so isExistSSID ends true
            // only when a match was found.
            val trueName = wifiInfo.SSID.substring(1, wifiInfo.SSID.length - 1)
            isExistSSID = trueName == ssid
            if (isExistSSID) {
                wifiInfo.preSharedKey = "\"" + psw + "\""
                wifiManager.updateNetwork(wifiInfo)
                wifiManager.disconnect()
                enableWifiNetwork(context, wifiManager, ssid, wifiInfo.networkId)
                break
            }
        }
        if (!isExistSSID) {
            val wifiConfig = createWifiInfo(ssid, psw, WifiCipher.WIFI_CIPHER_WPA)
            val netId = wifiManager.addNetwork(wifiConfig)
            enableWifiNetwork(context, wifiManager, ssid, netId)
        }
        bindCallback = true
        connectivityManager.requestNetwork(request, callback)
    }

    /**
     * Disconnects, enables netId with attemptConnect set to true, which disables other saved
     * networks, then reconnects.
     */
    fun enableWifiNetwork(context: Context, wifiManager: WifiManager, ssid: String, netId: Int) {
        wifiManager.disconnect()
        wifiManager.enableNetwork(netId, true)
        wifiManager.reconnect()
    }

    /**
     * Returns the SSID as WifiManager reports it, or null when no manager is available or the call
     * throws.
     */
    private fun getConnectedWifi(context: Context?): String? {
        val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return try {
            wifiManager?.connectionInfo?.ssid
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val callback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        // Binds the whole process to the joined network so that WebWifiApi's HTTP calls reach the
        // device. If the connected SSID contains ALK_ and nothing was sent yet for this join,
        // SmartConfig stops and the credential post starts.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            AppLogger.debug(TAG, "onAvailable 已经连接上wifi")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(network)
                AppLogger.debug(TAG, "bindProcessToNetwork")
            } else {
                ConnectivityManager.setProcessDefaultNetwork(network)
                AppLogger.debug(TAG, "bindProcessToNetwork")
            }
            val connectedWifi = getConnectedWifi(this@SetWifiActivity)
            if (connectedWifi != null){
                if (connectedWifi.contains("ALK_") && isConnectDevice == false) {
                    isConnectDevice = true
                    cancelSmartTask()
                    isFindDeviceWifi = true
                    sendWebWifiConfig()
                }
            }

        }
        override fun onUnavailable() {
            super.onUnavailable()
        }
    }


    /**
     * Reads language_selected, which defaults to 0. It applies the choice through a configuration
     * context on N and later, or by updating resources in place before N.
     */
    protected fun appLanguage(newBase: Context) {
        val selected = AppPrefs.instance().getInt("language_selected", 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigContext(newBase, selected)
        } else {
            applyLocale(newBase, selected)
        }
    }

    companion object {
        private const val REQUEST_PERMISSION = 1
        /**
         * Sets both the primary locale and a one-entry LocaleList on the configuration, then
         * builds a context from it.
         */
        private fun createConfigContext(context: Context, selected: Int): Context {
            val resources = context.resources
            val locale = localeFor(selected)
            val configuration = resources.configuration

            configuration.setLocale(locale)

            configuration.setLocales(LocaleList(*arrayOf<Locale?>(locale)))

            return context.createConfigurationContext(configuration)
        }

        fun applyLocale(context: Context, selected: Int) {
            val resources = context.resources
            val configuration = resources.configuration

            val locale = localeFor(selected)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        // 1:中文 2:英文 其他:系统默认
        fun localeFor(language: Int): Locale {
            // Any other value, including the default 0, uses the first system locale on N and
            // later, or Locale.getDefault() before N.
            return when (language) {
                1 -> Locale.SIMPLIFIED_CHINESE
                2 -> Locale.ENGLISH
                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList.getDefault().get(0)
                } else {
                    Locale.getDefault()
                }
            }
        }
    }
}
