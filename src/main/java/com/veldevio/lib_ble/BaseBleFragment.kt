/*
 * An abstract base fragment ties one bound BLE device of a given type to a BLE device controller,
 * a scanner view model and the local device database. On create it looks up the newest bound
 * device for the logged-in patient, builds the controller and registers itself as the connect
 * listener. When the scanner reports a result whose MAC matches the bound device, a connect runs
 * after a delay. Once the link is ready, the fragment either prepares a known device or sends a
 * bind request through the shared DeviceDataModel, whose UI state then reports success or failure.
 * Every delayed action goes through one CompositeDisposable, so cancelAllDelayAction drops all
 * pending timers at once.
 */
package com.veldevio.lib_ble

import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.repository.DeviceDbManager
import app.ble.scan.ScanRecordParser
import app.ui.dialog.AutoDismissDialog
import app.util2.ViewUtils
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.db.model.PersonInfoModel
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_ble.dialog.DeviceListDialog
import com.veldevio.lib_ble.widget.BleStatusView
import com.ks.lib_common.BaseFragment
import com.ks.lib_common.viewmodel.injectViewModel
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.polidea.rxandroidble2.scan.ScanResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLogger
import com.veldevio.lib_ble.device.BleConnectListener
import com.veldevio.lib_ble.device.BleNotifyListener
import com.veldevio.lib_ble.device.BlePermissionListener

abstract class BaseBleFragment : BaseFragment(), BleConnectListener, BleNotifyListener, BlePermissionListener {

    /**
     * 设备库数据模型，尽量在requireActivity下共享使用
     */
    val viewModel: DeviceDataModel by lazy {
        // The model is keyed by getDeviceType() in activity scope, so fragments of the same type
        // in one activity share an instance and other types get their own. Being lazy, the first
        // access needs the fragment attached, because requireActivity throws otherwise.
        ViewModelProvider(requireActivity())[getDeviceType(), DeviceDataModel::class.java]
    }

    /**
     * Reset to 0 in connect and read in onDisconnected: while isDisconnectedByError is true and
     * this count is below 5, no rescan is scheduled after a disconnect.
     */
    var tryReconnectTimes = 0
    var isDisconnectedByError = false
    /**
     * This is a var because cancelAllDelayAction swaps in a new instance; a disposed
     * CompositeDisposable disposes anything added to it straight away.
     */
    var compositeDisposable = CompositeDisposable()

    var bleController: BleDeviceController? = null
    var deviceDetail: DeviceDetail? = null
    var alarmDialog: AutoDismissDialog? = null
    /**
     * Remembered by findAndBindDevice so onBlePermissionReady can repeat the search with the same
     * names; set back to null once the device list dialog has been opened.
     */
    var deviceNames: Array<out String>? = null
    var getDeviceList = false
    lateinit var bleManager: BluetoothManager
    lateinit var locationManager: LocationManager
    /**
     * Set to true whenever bindBleDevice actually issues a bind request.
     */
    var sendBindRequest = false

    /**
     * 测量状态
     */
    var isMeasure: Boolean = false
        set(value) {
            // The callback fires only on a true to false change; false to true and unchanged
            // values do nothing. It runs before the field is written, so isMeasure still reads
            // true inside measureStatusChanged.
            if (field != value && field && !value) {
                measureStatusChanged()
            }
            field = value
        }

    open fun measureStatusChanged() {}

    /**
     * 蓝牙设备的名字
     */
    open fun getDeviceName(): String {
        return "设备别名未实现"
    }

    /**
     * 设备类型
     */
    abstract fun getDeviceType(): String

    /**
     * 创建设备连接controller
     */
    abstract fun createBleDevice(): BleDeviceController?

    /**
     * 创建命令controller
     */
    abstract fun createCmdController()

    /**
     * 获取扫描model
     */
    abstract fun getScannerModel(): ScannerViewModel?

    /**
     * 获取状态栏的view
     */
    abstract fun getBleStatusView(): BleStatusView?

    /**
     * 获取人员信息model
     */
    abstract fun getPersonInfoViewModel(): PersonInfoModel


    /**
     * 查询绑定设备，初始化detail
     */
    protected fun queryBindDevice() {
        // With no patientId, or no stored device of this type for that patient, the fragment falls
        // through to onDeviceUnbind and is treated as having nothing bound.
        LoginImpl.getInstance().patientId?.let { patientId ->
            val lastDevice = DeviceDbManager.findLatestDeviceByType(patientId, getDeviceType())
            if (lastDevice != null) {
                initDevice(lastDevice)
                return
            }
        }
        onDeviceUnbind()
    }

    private fun initDevice(detail: DeviceDetail) {
        // An equal detail skips rebuilding the command controller. A new detail is stored first,
        // so createCmdController can already see it.
        if (deviceDetail == detail) {
            initDeviceDetail(detail)
        } else {
            deviceDetail = detail
            createCmdController()
            initDeviceDetail(detail)
        }
    }

    /**
     * 设备解绑，清理
     */
    open fun onDeviceUnbind() {
        // Pending timers are cancelled first so a queued scan or connect cannot run against the
        // device being removed. The scanner is told before deviceDetail is cleared because it
        // needs the old detail.
        cancelAllDelayAction()
        deviceDetail?.let { getScannerModel()?.onDeviceUnbind(it) }
        bleController?.disconnect()
        deviceDetail = null
        getBleStatusView()?.showNoDevice()
    }

    /**
     * 初始化绑定设备信息
     */
    open fun initDeviceDetail(detail: DeviceDetail) {
        //设备已经连接
        val connected = bleController?.isConnected() == true
        // The connection tracker is updated only when the link is up, while the helper status is
        // refreshed in both cases with the current flag.
        if (connected) {
            //更新设备连接状态
            BleForegroundService.connectionTracker.onDeviceConnected(
                requireContext(),
                detail.macAddress
            )
        }
        BleHelperImpl.instance().refreshDeviceStatus(detail.serialNum, connected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectViewModel()
        // This runs before bleController is created, so on the first call isConnected sees a null
        // controller and reports false, and disconnect in onDeviceUnbind does nothing.
        queryBindDevice()
        bleController = createBleDevice()
        bleController?.addConnectListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val t = super.onCreateView(inflater, container, savedInstanceState)
        // launchWhenResumed suspends collection while the view is not resumed, so bind results
        // arriving in the background are handled on return.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.uiState.collect {
                if (it is IUiState.Success) {
                    val result = it.result
                    // A bind success is recognised by the result string starting with the bind
                    // endpoint path. queryBindDevice re-reads the database so that deviceDetail is
                    // the newly saved record before it is handed to the scanner.
                    if (result is String && result.startsWith("/nurse/device/saveBind")) {
                        //设备绑定成功
                        queryBindDevice()
                        deviceDetail?.let {
                            getScannerModel()?.addNewBindDevice(it)
                        }
                        bindDeviceSuccess()
                    }
                } else if (it is IUiState.Error) {
                    withContext(Dispatchers.Main) {
                        // On a failed bind, the connected device leaves the scanner's exclusion
                        // lists so it can be found again, the error is shown, and the link is
                        // dropped before the subclass hook runs.
                        if (it.path.startsWith("/nurse/device/saveBind")) {
                            //设备绑定失败，移出排除列表
                            bleController?.bleDevice?.let { device ->
                                getScannerModel()?.removeExceptType(device)
                                getScannerModel()?.removeFromExceptDevices(device.macAddress)
                            }
                            //提示错误
                            it.throwable?.let { err ->
                                ViewUtils.showError(requireActivity(), err)
                            }
                            bleController?.disconnect()
                            bindDeviceError(it.throwable)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only results whose MAC equals the bound device's are used; with no bound device the
            // comparison is against null and never matches. A null or empty parsed serial becomes
            // "", and a missing model becomes -1. Each matching result schedules its own connect
            // 2000 ms later.
            getScannerModel()?.needConnectList?.collect {
                it?.forEach { result ->
                    if (result.bleDevice.macAddress.equals(deviceDetail?.macAddress)) {
                        bleController?.setSerialNum(
                            ScanRecordParser.parseSerialNum(result.scanRecord.bytes).let { sn ->
                                if (sn.isNullOrEmpty()) "" else sn
                            })
                        bleController?.setConnectedModel(
                            ScanRecordParser.parseModel(result.scanRecord.bytes)?.toInt() ?: -1
                        )
                        //延时2s后尝试连接
                        delayAction(2000L) {
                            bleController?.connect(result)
                        }
                    }
                }
            }
        }
        getScannerModel()?.countdown?.observe(viewLifecycleOwner, Observer {
            // Status applies only to a bound device that is neither connected nor connecting. A
            // countdown of 0 shows the pairing status, while any other value, null included, shows
            // connecting. A bound device that is connected or connecting hides the tips instead.
            if (deviceDetail?.macAddress != null && bleController?.isConnected() != true && bleController?.isConnecting() != true) {
                if (it?.toLong() == 0L) {
                    getBleStatusView()?.showPairingStatus()
                } else {
                    getBleStatusView()?.showConnecting()
                    AppLogger.info("JustRush", "倒计时$it")
                }
            } else if (deviceDetail?.macAddress != null) {
                getBleStatusView()?.hideStatusTips()
            }
        })
        return t
    }

    open fun bindDeviceError(exception: Throwable?) {

    }

    open fun bindDeviceSuccess() {

    }

    override fun onBlePermissionReady() {
        // The search starts only with permission, but findAndBindDevice runs either way and does
        // its own ability check. It passes the remembered names when present.
        if (hasBlePermission()) {
            //可以开始搜索了
            getScannerModel()?.startDeviceSearch()
        }
        deviceNames?.let {
            findAndBindDevice(*it)
        } ?: findAndBindDevice()
    }

    /**
     * 延时动作
     */
    open fun delayAction(
        time: Long,
        method: () -> Unit
    ) {
        // The timer emits once after the delay and is observed on the main thread, so the action
        // may touch views.
        val observable = Observable.timer(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val subscribe = observable.subscribe {
            method.invoke()
        }
        compositeDisposable.add(subscribe)
    }

    /**
     * 取消所有延时动作
     */
    open fun cancelAllDelayAction() {
        // Disposing cancels every timer still pending, including reconnect scans and scan-failure
        // retries.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun onBleReady() {
        //已经连接上设备了，判断是否有未绑定的设备存在
        val patientId = LoginImpl.getInstance().patientId ?: return
        val device = bleController?.bleDevice ?: return
        // For a device already stored for this patient, the link goes straight to ready when there
        // is no authorizer, or asks for authorization otherwise. An unknown device is bound
        // instead, after authorization if an authorizer exists and is not yet authorized.
        if (DeviceDbManager.findDeviceByPatientAndMac(
                patientId,
                device.macAddress
            ) != null
        ) {
            createCmdController()
            if (bleController?.authorizer == null) {
                onDeviceReady()
            } else {
                sendRequestAuthorize()
            }
        } else {
            createCmdController()
            val authorizer = bleController?.authorizer
            if (authorizer != null) {
                if (authorizer.isAuthorized) {
                    //已授权，直接发送绑定请求
                    bleController?.connectedSerialNum?.let { bindBleDevice(it) } ?: bindBleDevice()
                } else {
                    sendRequestAuthorize()
                }
            } else {
                //无认证器，直接绑定
                bleController?.connectedSerialNum?.let { bindBleDevice(it) } ?: bindBleDevice()
            }
        }
    }

    /**
     * 设备发送认证申请
     */
    open fun sendRequestAuthorize() {}

    /**
     * 收到认证码，发送给设备
     */
    open fun senAuthorizeCode(authorizeCode: String) {}


    /**
     * 发送设备绑定请求
     */
    fun bindBleDevice(
        deviceCode: String? = "",
        deviceName: String? = "",
        nextAction: (() -> Unit)? = null
    ) {
        // With no authorizer the auth code is null. With no controller device, no request is sent
        // and sendBindRequest stays unchanged.
        val code = bleController?.authorizer?.getAuthorizeCode()
        val device = bleController?.bleDevice
        device?.let {
            sendBindRequest = true
            // Empty arguments fall back to device data. For example, deviceCode "" becomes the
            // MAC, and deviceName "" becomes the formatted BLE name, or null when the device has
            // no name.
            viewModel.bindDevice(
                it.name,
                if (deviceCode.isNullOrEmpty()) it.macAddress else deviceCode,
                getDeviceType(),
                if (deviceName.isNullOrEmpty()) it.name?.let { it1 -> formatDeviceModel(it1) } else deviceName,
                it.macAddress,
                "",
                authCode = code,
                "",
                nextAction
            )
        }
    }

    /**
     * 连接扫描到的设备
     */
    open fun connect(result: ScanResult, sn: String?) {
        // A fresh manual connect restarts the retry count. A null serial becomes "" and an
        // unparsable model becomes -1, the same defaults the automatic connect path uses.
        tryReconnectTimes = 0
        sn?.let { bleController?.setSerialNum(it) } ?: bleController?.setSerialNum("")
        ScanRecordParser.parseModel(result.scanRecord.bytes)?.let {
            bleController?.setConnectedModel(it.toInt())
        } ?: bleController?.setConnectedModel(-1)
        bleController?.connect(result)
    }

    /**
     * 显示名称不同的同类设备，统一名称
     */
    private fun formatDeviceModel(deviceModel: String): String {
        // The branches are checked in order, so a name containing ksM6200pName maps to
        // sonosatW01ltName even if it also starts with ks6866Name. A name starting with ks6866Name
        // maps to kswSeriesName, and any other name is returned unchanged.
        return when {
            deviceModel.contains(BleDeviceModelNames.ksM6200pName) -> {
                BleDeviceModelNames.sonosatW01ltName
            }

            deviceModel.startsWith(BleDeviceModelNames.ks6866Name) -> {
                BleDeviceModelNames.kswSeriesName
            }

            else -> {
                deviceModel
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a controller nothing is refreshed. When the fragment is visible and still bound,
        // a scan is scheduled 2000 ms after resume.
        if (bleController != null) {
            //更新绑定设备
            queryBindDevice()

            if (!isHidden) {
                //可见扫描
                if (deviceDetail != null) {
                    delayAction(2000L) {
                        scanDevice()
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (bleController != null) {
            // Hiding stops the controller's scanner directly. Showing again rescans only when a
            // device is bound and the controller reports it is not connected.
            if (hidden) {
                bleController?.bleScanner?.stopScan()
            } else {
                //显示的时候，有绑定设备且没有连接，重新扫描
                if (bleController?.isConnected() == false && deviceDetail != null) {
                    scanDevice()
                }
            }
        }
    }

    /**
     * 可见扫描
     */
    fun onVisibleScan() {
        if (deviceDetail != null) {
            scanDevice()
        }
    }

    override fun onConnecting() {

    }

    /**
     * A failed connect takes the same path as a disconnect: the binding is re-read and the status
     * view updated.
     */
    override fun onConnectedFailed(throwable: Throwable) {
        //连接失败，按断开处理
        onDeviceDisconnected()
    }

    override fun onPause() {
        super.onPause()
        // A paused but visible fragment keeps scanning; only a hidden one stops. An open tip
        // dialog is dismissed in both cases.
        if (isHidden) {
            bleController?.bleScanner?.stopScan()
        }
        alarmDialog?.let {
            if (it.isShowing) {
                it.dismiss()

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is torn down with the view, while listener removal and the silent scan
        // stop wait for onDestroy.
        bleController?.onDestroy()
    }

    override fun requestPermission(permissions: Array<out String>) {
        // Any permission request is routed to checkBleAbility instead of using the given
        // permission array.
        checkBleAbility()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAllDelayAction()
        bleController?.apply {
            removeConnectListener(this@BaseBleFragment)
            bleScanner.stopScanWithoutResponse()
        }
    }

    override fun onBleStatusChanged(status: RxBleConnection.RxBleConnectionState) {
        //蓝牙链接状态发生变化
        when (status) {
            // CONNECTED leaves isMeasure untouched; every other state forces it to false, which
            // fires measureStatusChanged if a measurement was running.
            RxBleConnection.RxBleConnectionState.CONNECTED -> {
                //保持上一个状态
            }

            RxBleConnection.RxBleConnectionState.CONNECTING -> {
                getBleStatusView()?.showStatusText()
                isMeasure = false
            }

            RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                onDeviceDisconnected()
                isMeasure = false
                showTips(getString(StringRes2.bleDisconnected))
            }

            else -> {
                //默认将 测量状态置为false
                isMeasure = false
            }
        }
    }

    /**
     * 设备断开
     */
    private fun onDeviceDisconnected() {
        queryBindDevice()
        // If a bound record still exists after the re-query, the view shows connecting; otherwise
        // it shows no device.
        if (deviceDetail != null) {
            //查询到了
            getBleStatusView()?.showConnecting() ?: getBleStatusView()?.showNoDevice()
        } else {
            getBleStatusView()?.showNoDevice()
        }
    }

    override fun onDisconnected(rxBleDevice: RxBleDevice) {
        // The tracker is told of the disconnect before the reconnect decision, so the status is
        // updated even when no rescan follows.
        BleForegroundService.connectionTracker.onDeviceDisconnected(
            requireContext(),
            rxBleDevice.macAddress
        )
        AppLogger.info("JustRush", "断开连接")
        // If the link dropped through an error and fewer than 5 attempts are counted, no rescan is
        // scheduled. Otherwise a scan runs 5000 ms later, but only if a device is still bound by
        // then.
        if (isDisconnectedByError && tryReconnectTimes < 5) {
            //被打断的，暂停不再重新加载扫描
            return
        }
        //5s后再重新扫描
        delayAction(5000L) {
            if (deviceDetail != null) {
                scanDevice()
            }
        }

    }

    /**
     * 显示dialog
     */
    open fun showTips(tips: String) {
        // The dialog is created on first use and reused. Text equal to the current tip is ignored,
        // so the same message twice in a row does not reopen a dismissed dialog. New text is
        // stored even when the dialog cannot be shown because the fragment is not visible or the
        // text is empty.
        if (alarmDialog == null) {
            alarmDialog = AutoDismissDialog(requireContext())
        }
        alarmDialog?.let {
            if (tips != it.getTips()) {
                it.setTips(tips)
                if (!it.isShowing && isVisible && !TextUtils.isEmpty(tips)) {
                    it.show()
                }
            }
        }
    }

    /**
     * 关闭提示dialog
     */
    open fun dismissTips() {
        alarmDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    /**
     * 设备就绪
     */
    open fun onDeviceReady() {
        // Once the device is ready, any open tip is closed and both the connection tracker and the
        // helper mark the bound device as connected.
        alarmDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        deviceDetail?.let {
            BleForegroundService.connectionTracker.onDeviceConnected(
                requireContext(),
                it.macAddress
            )
            BleHelperImpl.instance().refreshDeviceStatus(it.serialNum, true)
        }
    }

    fun findAndBindDevice(vararg deviceNames: String) {
        // The names are stored before the ability check, so a later permission or location
        // callback can retry with them.
        this.deviceNames = deviceNames
        if (!checkBleAbility()) {
            return
        }
        //开始搜索设备
        if (getScannerModel()?.isScanning != true) {
            getScannerModel()?.startDeviceSearch()
        }
        // With nothing bound, the user picks a device from a dialog; with a bound device, the
        // fragment only scans for it.
        if (deviceDetail == null) {
            //显示dialog，开始去搜索
            showDialogAndSearchDevice(deviceNames)
        } else {
            scanDevice()
        }
    }

    private fun showDialogAndSearchDevice(deviceNames: Array<out String>) {
        // The dialog opens only when both the controller and the scanner model exist. The names
        // are cleared in any case, so the next permission callback searches with no names.
        bleController?.let { controller ->
            getScannerModel()?.let { scannerModel ->
                DeviceListDialog(controller, scannerModel, *deviceNames).show(
                    parentFragmentManager,
                    "device_list"
                )
            }
        }
        this.deviceNames = null
    }

    private fun scanDevice() {
        // A scanner that is already working, or missing permission, gets a restart; otherwise a
        // fresh search starts.
        if (getScannerModel()?.working() == true || !hasBlePermission()) {
            getScannerModel()?.restartSearch()
        } else {
            getScannerModel()?.startDeviceSearch()
        }
    }

    override fun onScanResult(result: ScanResult) {

    }

    override fun onScanTarget(result: ScanResult) {

    }

    override fun onScanStart() {
        getBleStatusView()?.showPairingStatus()
    }

    override fun onScanFailed(throwable: BleScanException) {
        getBleStatusView()?.showOfflineStatus()
        // Pending timers are cancelled so only one retry remains: findAndBindDevice runs after 120
        // × 1000 = 120000 ms, and only if a device is still bound.
        cancelAllDelayAction()
        ViewUtils.showToast(this, StringRes2.scanFailed)

        //2分钟后重新查找设备
        delayAction(120 * 1000L) {
            if (deviceDetail != null) {
                findAndBindDevice()
            }
        }
    }

    override fun onScanStop() {

    }

    override fun onServiceDiscoverSuccess() {

    }

    override fun onServiceDiscoverFailed(macAddress: String, throwable: Throwable) {
        AppLogger.error("JustRush", "服务发现失败", throwable)
        // A failed service discovery marks the bound device as disconnected in the tracker and the
        // helper before the link is dropped.
        deviceDetail?.let {
            BleForegroundService.connectionTracker.onDeviceDisconnected(
                requireContext(),
                it.macAddress
            )
            BleHelperImpl.instance().refreshDeviceStatus(it.serialNum, false)
        }
        bleController?.disconnect()
    }

    override fun onLocationOpen() {
        // Turning location on reruns the permission-ready flow, which starts the search again and
        // repeats findAndBindDevice.
        super.onLocationOpen()
        //检测完毕后，再次发起搜索设备
        onBlePermissionReady()
    }

    override fun onLocationPermissionGet() {
        onBlePermissionReady()
    }


    fun stopScan() {
        // Scanning is stopped only when a controller exists and the scanner model reports that it
        // is scanning.
        if (bleController != null) {
            //停止扫描
            if (getScannerModel()?.isScanning == true) {
                getScannerModel()?.stopScan()
            }
        }
    }
}
