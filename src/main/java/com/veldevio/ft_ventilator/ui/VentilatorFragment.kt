/*
 * Shows the bound ventilator's latest usage figures and drives binding, QR scanning and Wi-Fi
 * setup for it. When the base class supplies a device through initDeviceDetail, setCurrentDevice
 * stores it, starts view-model queries and shows an offline layout. That layout stays until
 * StateListener hands a VentilatorInfo to setDeviceUseRecord. With no device, setNoDevice
 * collapses the data panels and shows a bind prompt. Wi-Fi setup goes through setWifi (Bluetooth
 * and location checks, then a WifiScanner scan), then a password dialog, then SetWifiActivity,
 * which receives the entered credentials and a device Wi-Fi name built by setDeviceName.
 */
package com.veldevio.ft_ventilator.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.core.LogisticsCenter
import com.veldevio.ft_ventilator.databinding.FragmentVentilatorBinding
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.DeviceUnbindModel
import com.veldevio.lib_base.db.model.PersonInfoModel
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.BaseBleFragment
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_ble.widget.BleStatusView
import com.ks.lib_common.dialog.LoadingDialog
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.convert.DateUtils2 as DateUtils
import app.auth.YmAuthStore.INSTANCE as TokenStore
import app.util2.AppManager
import app.util2.TextFormatter
import app.util2.ViewUtils
import app.wifi.scan.WifiScanListener
import app.wifi.scan.WifiScanResult
import app.wifi.scan.WifiScanner
import ble.status.BleStatusHelper
import dialog.BindVentilatorDialog
import router.RouterHelper
import res.ColorRes
import res.IntRes
import res.StringRes
import wifidialog.WifiPasswordDialog
import java.util.Date

/**
 * Passes itself as the listener to the status view in onCreateView and to BleStatusHelper in
 * onWifiConfigureClick.
 */
class VentilatorFragment : BaseBleFragment(), BleStatusView.BleStatusListener {
    /**
     * Created on first access and then held by this fragment, so every later access, including
     * from StateListener and UnbindStateListener, returns the same view tree.
     */
    val binding by lazy { FragmentVentilatorBinding.inflate(layoutInflater) }
    /**
     * Holds the collection of viewModel.uiState so onDestroy can cancel it; the unbind collection
     * is not stored.
     */
    private var job: Job? = null

    /**
     * As a lateinit field, reading it before assignment throws; onCreateView calls injectViewModel
     * before collecting from it.
     */
    @VMScope(scopeName = "VENTILATOR")
    lateinit var deviceUnbindModel: DeviceUnbindModel

    /**
     * Handed to the base class through getPersonInfoViewModel.
     */
    @VMScope(scopeName = "DEVICE_PAGE")
    lateinit var personInfoModel: PersonInfoModel

    /**
     * Whether the device supports 5G Wi-Fi.
     */
    private fun isSupport5G(): Boolean {
        // With no serial number this returns false. A serial starting with YB203 or YB103 also
        // gives false, and any other serial gives true, so "YB305..." yields true.
        tempSerialNumForSetWifi?.let {
            val serialNumPrefix = "YB203"
            val serialNumPrefix2 = "YB103"
            if (it.startsWith(serialNumPrefix) || it.startsWith(serialNumPrefix2)) {
                return false
            }
            return true
        }
        return false
    }

    private fun onScanResultGet(sn: String) {
        // Fills the scanned code into the latest bind dialog; if none was ever created, the code
        // is dropped.
        scanDialog?.setSn(sn)
    }

    // 扫码 Activity result
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    /**
     * Stores the device, starts both queries for its serial number and primes the Wi-Fi fields,
     * then shows the data panels in an offline state that setDeviceUseRecord replaces once data
     * arrives.
     */
    private fun setCurrentDevice(deviceDetail: DeviceDetail){
        this.deviceDetail = deviceDetail
        viewModel.queryVentilatorLastInfo(deviceDetail.serialNum)
        viewModel.queryVentilator(deviceDetail.serialNum)
        // isSupport5G and setDeviceName work from this field, so a bound device overwrites any
        // serial entered earlier in the Wi-Fi bind dialog.
        tempSerialNumForSetWifi = deviceDetail.serialNum
        deviceWifiName = setDeviceName(deviceDetail.serialNum)


        // tvTime is shown here but hidden again below, so it stays hidden until setDeviceUseRecord
        // fills it.
        binding.tvTime.visibility = View.VISIBLE
        binding.rlAhi.visibility = View.VISIBLE
        binding.rlLeak.visibility = View.VISIBLE
        binding.rlPressure.visibility = View.VISIBLE
        binding.rlUseTime.visibility = View.VISIBLE
        binding.llFunction.visibility = View.VISIBLE

        binding.bsvVentilator.setDeviceInfoWithIconUrl(
            getString(StringRes.ventilator_name),
            deviceDetail.serialNum,
            deviceDetail.deviceImg
        )
        binding.bsvVentilator.hideStatusTips()
        // Wrap-content height undoes the full-height status view that setNoDevice sets.
        binding.bsvVentilator.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.bsvVentilator.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        // Value icons stay inactive until setDeviceUseRecord reports the device online, while the
        // three function entries become active because a device now exists.
        binding.ivAhi.isActivated = false
        binding.ivPressure.isActivated = false
        binding.ivO2Leak.isActivated = false
        binding.ivUseTime.isActivated = false
        binding.tvSettingWifi.isActivated = true
        binding.tvUseRecord.isActivated = true
        binding.tvChart.isActivated = true

        // Starts in the connecting/offline state; only setDeviceUseRecord with connectedState 1
        // hides these tips.
        binding.bsvVentilator.showConnecting()
        binding.tvTime.visibility = View.GONE
        binding.bsvVentilator.setDeviceConnectStatus(
            getString(
                StringRes.device_offline
            )
        )
    }

    /**
     * 设置设备使用记录，如果有一项数据为空则显示数据为 0
     */
    fun setDeviceUseRecord(deviceUseRecord: VentilatorInfo) {
        // Online means connectedState is exactly 1; any other value, for example 0 or 2, is
        // treated as offline.
        val isOnline = deviceUseRecord.connectedState == 1

        // Reports the online flag to BleHelperImpl for the current serial number; skipped when no
        // device is set.
        deviceDetail?.let {bean->
            BleHelperImpl.instance.refreshDeviceStatus(bean.serialNum, isOnline)
        }

        binding.ivAhi.isActivated = isOnline
        binding.ivO2Leak.isActivated = isOnline
        binding.ivPressure.isActivated = isOnline
        binding.ivUseTime.isActivated = isOnline

        // TextUtils.isEmpty treats null and "" alike, so either falls back to "0"; utilityTime ""
        // shows 0 in the online or offline format string.
        val usedTimes = if (TextUtils.isEmpty(deviceUseRecord.utilityTime)) "0" else deviceUseRecord.utilityTime
        if (isOnline) {
            binding.tvUseValue.text =
                TextFormatter.format(getString(StringRes.use_time_online, usedTimes))
        } else {
            binding.tvUseValue.text =
                TextFormatter.format(getString(StringRes.use_time_offline, usedTimes))
        }

        // AHI, leak and pressure use the same "0" fallback, and the online flag picks only their
        // text colour, not the value.
        val ahi = if (TextUtils.isEmpty(deviceUseRecord.ahiAvg)) "0" else deviceUseRecord.ahiAvg
        binding.tvAhiValue.text = ahi
        if (isOnline) {
            binding.tvAhiValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_online))
        } else {
            binding.tvAhiValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_offline))
        }

        val leak = if (TextUtils.isEmpty(deviceUseRecord.leakAvg)) "0" else deviceUseRecord.leakAvg
        binding.tvLeakValue.text = leak
        if (isOnline) {
            binding.tvLeakValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_online))
        } else {
            binding.tvLeakValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_offline))
        }

        val pressure = if (TextUtils.isEmpty(deviceUseRecord.pressureAvg)) "0" else deviceUseRecord.pressureAvg
        binding.tvPressureValue.text = pressure
        if (isOnline) {
            binding.tvPressureValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_online))
        } else {
            binding.tvPressureValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_offline))
        }

        // lastUsedTime falls back to an empty string, and tvTime is shown even when that leaves it
        // blank.
        var tipText = if(TextUtils.isEmpty(deviceUseRecord.lastUsedTime)) "" else deviceUseRecord.lastUsedTime
        binding.tvTime.text = tipText // lastUsedTime

        binding.tvTime.visibility = View.VISIBLE
        if (isOnline) {
            binding.bsvVentilator.hideStatusTips()
        } else {
            binding.bsvVentilator.showConnecting()
            binding.bsvVentilator.setDeviceConnectStatus(
                getString(
                    StringRes.device_offline
                )
            )
        }

        // 停止刷新
        binding.srlVentilator.isRefreshing = false
        // Reverses the fill-viewport set by setNoDevice so the content scrolls at its natural
        // height.
        binding.svRoot.isFillViewport = false
    }

    /**
     * Called by UnbindStateListener after a successful unbind; the base class handler runs before
     * the layout drops to the no-device state.
     */
    override fun onDeviceUnbind() {
        super.onDeviceUnbind()
        // 未绑定设备
        setNoDevice()
    }

    /**
     * Resets every value to the no-data text in the offline colour and hides the data panels and
     * tvTime. The status view is stretched to show a bind prompt. llFunction stays visible with
     * its entries deactivated, and the use-record and chart clicks do nothing while deviceDetail
     * is null.
     */
    private fun setNoDevice() {
        // 未绑定设备
        binding.tvUseValue.text =
            TextFormatter.format(getString(StringRes.use_time_offline, getString(StringRes.no_data)))
        binding.tvAhiValue.text = getString(StringRes.no_data)
        binding.tvAhiValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_offline))

        binding.tvLeakValue.text = getString(StringRes.no_data)
        binding.tvLeakValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_offline))

        binding.tvPressureValue.text = getString(StringRes.no_data)
        binding.tvPressureValue.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.value_offline))

        binding.tvTime.text = ""
        binding.tvTime.visibility = View.GONE

        binding.rlAhi.visibility = View.GONE
        binding.rlLeak.visibility = View.GONE
        binding.rlPressure.visibility = View.GONE
        binding.rlUseTime.visibility = View.GONE
        binding.llFunction.visibility = View.VISIBLE

        binding.bsvVentilator.getBinding().ivDeviceImg.setImageResource(IntRes.device_placeholder)
        binding.bsvVentilator.showNoDevice()
        binding.bsvVentilator.getBinding().tvDeviceBindTips.text = getString(StringRes.bind_device_tips)

        // Fill-viewport with a match-parent status view stretches the bind prompt over the whole
        // scroll area; setCurrentDevice and setDeviceUseRecord reverse this.
        binding.svRoot.isFillViewport = true
        binding.bsvVentilator.layoutParams.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        binding.bsvVentilator.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.tvSettingWifi.isActivated = false

        binding.tvUseRecord.isActivated = false
        binding.tvChart.isActivated = false
        binding.ivAhi.isActivated = false
        binding.ivO2Leak.isActivated = false
        binding.ivPressure.isActivated = false
        binding.ivUseTime.isActivated = false
    }

    private var lastToken: String? = null

    /**
     * Wires listeners, starts both state collectors and registers both activity-result launchers.
     * It then shows the no-device layout if no device is known yet. Views come from the lazy
     * binding, so super's returned view is ignored and binding.root is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        injectViewModel()
        super.onCreateView(inflater, container, savedInstanceState)

        lastToken = TokenStore.getToken()


        binding.tvSettingWifi.setOnClickListener {

            // Without a network connection the Wi-Fi entry only shows a toast.
            if (!AppManager.isNetworkConnected(requireContext())) {
                ViewUtils.showToast(this, StringRes.network_unavailable)
                return@setOnClickListener
            }

            // With a bound device, Wi-Fi setup starts at once. Otherwise a bind dialog asks for a
            // serial, and confirming it only primes the Wi-Fi fields and starts setWifi, without
            // binding the device.
            if (deviceDetail != null) {
                setWifi()
            } else {
                // A previous dialog still showing is dismissed before the new one replaces it.
                scanDialog?.let {
                    if (it.isShowing) it.dismiss()
                }
                scanDialog = BindVentilatorDialog(
                    requireContext(),
                    object : BindVentilatorDialog.BindListener {
                        override fun onConfirm(sn: String) {
                            tempSerialNumForSetWifi = sn
                            deviceWifiName = setDeviceName(sn)
                            setWifi()
                            // 点击确认
                        }

                        // If checkCameraPermissionAndGet returns false, no scan starts here;
                        // onCameraPermissionGet also opens the scanner.
                        override fun onScan() {
                            // 点击扫码
                            if (checkCameraPermissionAndGet()) {
                                openZxingScan()
                            }
                        }
                    }
                ).apply {
                    show()
                }
                // The title is set after show().
                scanDialog?.setTitle(getString(StringRes.scan_dialog_title))
            }
        }

        // Use-record and chart navigation pass the serial number as SN and do nothing without a
        // device.
        binding.tvUseRecord.setOnClickListener {
            deviceDetail?.let {
                RouterHelper.getInstance().build("/ventilator/detail")
                    .withString("SN", it.serialNum)
                    .navigation()
            }
        }

        binding.tvChart.setOnClickListener {
            deviceDetail?.let {
                RouterHelper.getInstance().build("/ventilator/table")
                    .withString("SN", it.serialNum)
                    .navigation()
            }
        }

        // deviceUnbindModel
        viewLifecycleOwner.lifecycleScope.launch {
            // viewLifecycleOwner.lifecycleScope runs on the main thread, so UnbindStateListener
            // can update views without switching dispatchers.
            deviceUnbindModel.uiState.collect(UnbindStateListener(this@VentilatorFragment))
        }


        // The view lifecycle scope cancels this collection when the view is destroyed; job also
        // lets onDestroy cancel it.
        job = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect(StateListener(this@VentilatorFragment))
        }

        // 注册 扫码 Activity result
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The code arrives in the SCAN_RESULT string extra; a cancelled scan, missing data
                // or a missing extra leaves the dialog unchanged.
                val intent = result.data
                intent?.let {
                    val scan_result = it.getStringExtra("SCAN_RESULT")
                    scan_result?.let { code ->
                        onScanResultGet(code)
                    }
                }
            }
        }

        // Refresh re-queries only the last usage info, not the device query made in
        // setCurrentDevice. The spinner is stopped by setDeviceUseRecord or by StateListener's
        // error branch, and right away when there is no device.
        binding.srlVentilator.setOnRefreshListener {
            deviceDetail?.let {
                // 刷新
                viewModel.queryVentilatorLastInfo(it.serialNum)
                binding.srlVentilator.isRefreshing = true
            } ?: run {
                binding.srlVentilator.isRefreshing = false
            }
        }

        // Refresh is enabled only at scroll position 0, so scrolling back up inside the content
        // does not trigger a pull-to-refresh.
        binding.svRoot.viewTreeObserver.addOnScrollChangedListener {
            binding.srlVentilator.isEnabled = binding.svRoot.scrollY == 0
        }

        binding.bsvVentilator.setOnButtonClickListener(this)

        // 注册 Activity result
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var grantGet = permissions.isNotEmpty()
            // Wi-Fi setup resumes only if every requested permission was granted. An empty result
            // map leaves grantGet false.
            permissions.keys.forEach {
                if (permissions[it] == false) {
                    grantGet = false
                }
            }

            // setWifi runs again from its first check, so Bluetooth and location are rechecked
            // before a new scan.
            if (grantGet) {
                setWifi()
            }
        }

        // If no device is known yet, the no-device layout is shown; initDeviceDetail switches to
        // the device layout when one arrives.
        if (deviceDetail == null) {
            setNoDevice()
        }

        return binding.root
    }

    override fun getBleStatusView(): BleStatusView {
        return binding.bsvVentilator
    }


    override fun getDeviceType(): String {
        return "6"
    }

    override fun getPersonInfoViewModel(): PersonInfoModel {
        return personInfoModel
    }

    /**
     * The base class handles the detail before setCurrentDevice updates the layout and starts the
     * queries.
     */
    override fun initDeviceDetail(detail: DeviceDetail) {
        super.initDeviceDetail(detail)
        setCurrentDevice(detail)
    }

    /**
     * The Bluetooth and location permission callbacks both restart setWifi from its first check.
     */
    override fun onBlePermissionReady() {
        setWifi()
    }

    override fun onCameraPermissionGet() {
        openZxingScan()
    }

    override fun onLocationPermissionGet() {
        setWifi()
    }

    /**
     * Unlike the Wi-Fi entry's dialog, confirming here sends the serial to
     * viewModel.bindVentilator. Scan results fill this dialog through onScanResultGet because it
     * becomes the new scanDialog.
     */
    override fun onBtnBindClick() {
        // 点击后弹框绑定
        scanDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        scanDialog =
            BindVentilatorDialog(requireContext(), object : BindVentilatorDialog.BindListener {
                override fun onConfirm(sn: String) {
                    // 点击确认
                    viewModel.bindVentilator(sn)
                }

                override fun onScan() {
                    // 点击扫码
                    if (checkCameraPermissionAndGet()) {
                        openZxingScan()
                    }
                }
            }).apply {
                show()
            }
    }

    override fun onSetting() {
        deviceDetail?.let {
            // Date takes bindTime as epoch milliseconds, and the result is formatted as MM-dd-yyyy
            // HH:mm:ss for the info page.
            val date = DateUtils.formatDate(
                Date(
                    it.bindTime.toLong()),
                "MM-dd-yyyy HH:mm:ss"
            )
            RouterHelper.getInstance().build("/ventilator/info").withString("SN", it.serialNum)
                .withString("DEVICE_BIND_TIME", date)
                .navigation()
        }
    }

    /**
     * No BLE device controller, command controller or scanner model is provided; the base class
     * gets null or an empty body.
     */
    override fun createBleDevice(): BleDeviceController? = null

    override fun createCmdController(){

    }

    override fun getScannerModel(): ScannerViewModel? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a job that the view scope has already cancelled has no further effect.
        job?.cancel()
    }

    override fun onWifiConfigureClick() {
        // Only registers this fragment with BleStatusHelper; setWifi is not started here.
        BleStatusHelper.setStatusListener(this)
    }

    //Wifi name
    var deviceWifiName: String? = null
    /**
     * Builds the Wi-Fi name passed to SetWifiActivity from the last six serial characters, so
     * "AB1234567890" gives "ALK_567890". A serial of six characters or fewer is used whole, so
     * "12345" gives "ALK_12345".
     */
    fun setDeviceName(sn: String): String {
        val prefiex = "ALK_"
        if (sn.length > 6) {
            return prefiex + sn.substring(sn.length - 6, sn.length)
        }else{
            return prefiex + sn
        }
    }

    var result: WifiScanResult? =null

    // Wifi 信息获取
    var tempSerialNumForSetWifi: String? = null

    /**
     * Replaced by a new scanner on every setWifi call.
     */
    var infoUtils: WifiScanner? = null

    /**
     * Created at the first scan start and reused; dismissed when a connected network is reported
     * or the scan fails.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Registered in onCreateView; while it is null, onPermissionsRequired does nothing.
     */
    var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Shared by both bind flows, so scan results reach whichever dialog was opened last.
     */
    private var scanDialog: BindVentilatorDialog? = null

    /**
     * 设置网络
     */
    fun setWifi() {
        // 设置网络逻辑
        if (!checkBleAbility()) {
            ViewUtils.showToast(this, StringRes.bluetooth_unavailable)
            return
        }

        // Without location permission, it is requested and setWifi stops; onLocationPermissionGet
        // calls setWifi again.
        if (!checkLocationPermission()) {
            requestLocationPermission()
            return
        }
        val wifiListener = object : WifiScanListener {
            // Hides the scanning dialog before showing the password dialog for the reported
            // network.
            override fun onConnectedWifi(ssid: WifiScanResult) {
                loadingDialog?.let {
                    if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
                }
                showWifiDialog(ssid)
            }

            override fun onLocationDisabled() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens location settings only when some activity can handle the intent; otherwise
                // it shows a toast.
                if (AppManager.getInstance().isIntentResolvable(intent)) {
                    startActivity(intent)
                } else {
                    ViewUtils.showToast(this@VentilatorFragment, StringRes.location_settings_unavailable)
                }
            }

            override fun onWifiDisabled() {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            override fun onPermissionsRequired(permissions: Array<String>) {
                // The result callback in onCreateView calls setWifi again only if every requested
                // permission was granted.
                permissionsLauncher?.launch(permissions)
            }

            override fun onScanStart() {
                if (loadingDialog == null) {
                    loadingDialog =
                        LoadingDialog(requireActivity() as AppCompatActivity, getString(StringRes.wifi_scanning))
                }
                loadingDialog?.show()
            }

            override fun onWifiNotConnected() {
                loadingDialog?.let {
                    if (it.isShowing) it.dismiss()
                }
                ViewUtils.showToast(this@VentilatorFragment,getString(StringRes.wifi_scan_error))
            }

        }

        // Each call builds a fresh scanner with a new listener and drops the reference to the
        // earlier one.
        infoUtils = WifiScanner(requireContext(), wifiListener)

        // setSsidHidden receives isSupport5G(), which is true only when a serial is set and starts
        // with neither YB203 nor YB103.
        infoUtils?.setSsidHidden(isSupport5G())
        infoUtils?.startScan()
    }

    private var wifiMac: String? = null
    private var ssid: String? = null

    private var wifiName: String? = null
    private var wifiNameBytes: ByteArray? = null

    /**
     * Created on first use and reused. Its listener reads deviceWifiName only when confirm is
     * pressed, so later changes to that field still apply.
     */
    var passwordDialog: WifiPasswordDialog? = null
    /**
     * Show wifi info
     *
     * @param result Scan result
     */
    private fun showWifiDialog(result: WifiScanResult) {
        if (passwordDialog == null) {
            passwordDialog = WifiPasswordDialog(requireActivity(), "", "bssid", "", false, object :
                WifiPasswordDialog.Listener {
                override fun onCancel() {
                    // 点击取消
                }

                // Passes the entered SSID, password and BSSID with deviceWifiName to
                // SetWifiActivity.
                override fun onConfirm(ssidName: String, bssid: String, password: String) {
                    // 点击确认
                    // Jump to wifi set activity
                    val intent = Intent(activity, SetWifiActivity::class.java)
                    intent.putExtra("SSID", ssidName)
                    intent.putExtra("PASSWORD", password)
                    intent.putExtra("BSSID", bssid)
                    intent.putExtra("DeviceWifiName", deviceWifiName)
                    activity?.startActivity(intent)
                }
            })
        }
        // Each call refreshes the reused dialog: it shows it, clears any old password, then fills
        // title, message, SSID and detail from the new scan result.
        passwordDialog?.run {
            show()
            setPassword("")
            clearPassword()
            setTitle(getString(StringRes.wifi_password_title))
            setSecured(result.connected)
            wifiName = getString(StringRes.wifi_name_format, result.ssid)
            setMessage(wifiName!!)
            setSsid(result.ssid)
            setDetail(result.message)

            // A BSSID is passed only for a connected network. Otherwise it is an empty string.
            if (result.connected) {
                setBssid(result.bssid)
            } else {
                setBssid("")
            }
        }
    }

    /**
     * LogisticsCenter.completion resolves the capture route's destination class. That lets
     * cameraLauncher start a plain Intent and read SCAN_RESULT back.
     */
    fun openZxingScan(){
        // 扫码
        val postcard = RouterHelper.getInstance().build("/qrcode/capture_activity")
        LogisticsCenter.completion(postcard)
        val intent = Intent(requireContext(), postcard.destination)
        cameraLauncher.launch(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(): VentilatorFragment {
            return VentilatorFragment()
        }

    }
}
