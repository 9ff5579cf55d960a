/*
 * Runs a repeating Bluetooth LE scan for one patient and sorts each advertisement into bound
 * devices to reconnect and supported unbound devices to offer for binding. A one-second interval,
 * started by startDeviceSearch, drives the work on the main thread. Every 2 ticks it publishes the
 * reconnect list and every 5 ticks the unbound list, plus an auto-bind candidate when exactly one
 * non-excluded device remains. Every 10 ticks it may start a scan, and every 300 ticks it ends the
 * current scan so a later 10-tick check starts a fresh one. Scan results arrive on an IO thread
 * and fill thread-safe caches that those ticks drain.
 */
package com.veldevio.lib_ble.bluetooth

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.DeviceViewModel
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_oxy6866.impl.Oxy6866Impl
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.BleDeviceModelNames
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import app.log.AppLogger
import state.LogState
import state.MutableLogState

class ScannerViewModel : DeviceViewModel() {

    // 用于取消订阅的指针
    private var scanDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null
    /**
     * The `!!` makes construction throw if BleHelperImpl holds no client, so that helper must be
     * set up before this view model is created.
     */
    private val client: RxBleClient = BleHelperImpl.getInstance().rxBleClient!!
    private val disposables: CompositeDisposable = CompositeDisposable()

    // 当前搜索是否在进行中
    var isScanning = false
    /**
     * isMale and isSubscribeHealth are filled only by refreshBindingDeviceList and together gate
     * canUseImmune.
     */
    private var isMale = false
    /**
     * Set false by stopScan and true by restartSearch; while false the 10-tick check never starts
     * a scan, but the timer keeps reporting.
     */
    private var canSearch = true
    private var isSubscribeHealth = false
    /**
     * Stays -1 until refreshBindingDeviceList runs, so earlier scans load bound devices for the
     * patient id "-1".
     */
    private var patientId = -1
    /**
     * Time of the last scan error in epoch milliseconds; 0 means no error yet, which lets
     * isTimeCanStartSearch pass at once.
     */
    private var lastErrorTime = 0L

    // 蓝牙扫描取消信号
    private var scanTriggerSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Written from the IO scan thread and read or cleared on the main thread; compound updates are
     * also wrapped in synchronized on this list.
     */
    private val noBindDeviceCache = CopyOnWriteArrayList<ScanResult>()
    /**
     * Holds one entry per advertisement from an already bound device, so the same MAC can appear
     * several times until the 2-second report clears it.
     */
    private val needConnectDeviceCache = CopyOnWriteArrayList<ScanResult>()
    private val bindingDevices = CopyOnWriteArrayList<DeviceDetail>()
    /**
     * MAC addresses and type codes (as returned by getDeviceType) that filterExceptDevice uses to
     * keep devices out of the auto-bind candidate.
     */
    private val exIncludeDevices = CopyOnWriteArrayList<String>()
    private val exIncludeTypes = CopyOnWriteArrayList<String>()

    // 待连接列表，用于反馈给UI进行连接的设备
    private val _needConnectList = MutableLogState(null)
    val needConnectList: LogState = _needConnectList

    // 所有搜索到的设备的列表（除开已绑定和一些不支持的品牌）
    private val _deviceList = MutableLiveData<ArrayList<ScanResult>?>(null)
    val deviceList: LiveData<ArrayList<ScanResult>?> = _deviceList

    // 可自动弹绑定框的蓝牙设备
    private val _showBindLive = MutableLiveData<ScanResult?>(null)
    val autoShowBindLive: LiveData<ScanResult?> = _showBindLive

    // 倒计时，单位为秒
    private val _countdown = MutableLiveData<Int>()
    val countdown: LiveData<Int> = _countdown

    // 当前等待用户绑定的设备
    var currentBindScanResult: ScanResult? = null

    // 搜索频率，单位为秒，缺省为10秒
    private val SEARCH_FREQUENCY_SECONDS = 10L

    // 结果回报频率，单位为秒，缺省为2秒
    private val RESULT_SEND_FREQUENCY_SECONDS = 2L

    // 未绑定设备的回报频率，单位为秒
    private val RESULT_SEND_FOR_NOT_BIND_DEVICE = 5L

    // 扫描重启周期，单位为秒
    private val RESTART_TIME = 300

    // 扫描出错后等待的时间，单位为毫秒
    private val PERIOD_WAIT_FOR_BLE = 30000

    /**
     * Devices with the ksLfName prefix count as supported only for a user who is not male and has
     * menstruation basic data stored.
     */
    private fun canUseImmune(name: String?): Boolean {
        return nameStartWith(name, BleDeviceModelNames.ksLfName) && !isMale && isSubscribeHealth
    }

    /**
     * 每秒检查搜索状态：到达搜索周期时发起搜索，否则更新倒计时到Live
     */
    private fun checkSearchStatusPeriodically(timer: Long) {
        // timer counts interval ticks from 0, so tick 0 can already start a scan; e.g. tick 13
        // gives 13 % 10 = 3, so the countdown shows 10 - 3 = 7.
        if (timer % SEARCH_FREQUENCY_SECONDS == 0L) {
            // 如果能搜索到设备就发起设备搜索
            if (!isScanning && canSearch && isTimeCanStartSearch()) {
                startScanning()
            }
        } else {
            // 在搜索中状态就为下个周期的开始即,重置为0
            if (isScanning) {
                _countdown.value = 0
            } else {
                // 不在扫描状态则更新倒计时并通知外部
                val value = (SEARCH_FREQUENCY_SECONDS - (timer % SEARCH_FREQUENCY_SECONDS)).toInt()
                _countdown.value = value
            }
        }
    }

    /**
     * 延时时间之后执行件延时动作
     */
    private fun delayAction(time: Long, method: () -> Unit) {
        // The subscription is kept in disposables so onCleared cancels an action that has not
        // fired yet.
        val subscribeDisposable = io.reactivex.Observable.timer(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }
            .subscribe {
                method()
            }
        disposables.add(subscribeDisposable)
    }

    /**
     * 判断当前设备是否需要加入到搜索到了没绑定的集合里
     */
    private fun deviceShouldAddToCacheNoBind(scanResult: ScanResult): Boolean {
        // Stays true when any bound device shares this device's type code, which keeps a second
        // device of an already bound model out of the unbound cache.
        var existTypeInfo = false // 是否已经存在同样的设备类型
        for (device in bindingDevices) {

            // 如果设备已经绑定
            if (scanResult.bleDevice.macAddress.equals(device.macAddress)) {
                needConnectDeviceCache.add(scanResult)
                // Posted because this runs on the IO scan thread, while the LogState is updated on
                // the main thread everywhere else.
                Handler(Looper.getMainLooper()).post {
                    val updateList = ArrayList<ScanResult>()
                    updateList.addAll(needConnectDeviceCache)
                    _needConnectList.value = updateList
                }
                return false
            }


            // 如果绑定的设备类型中包括此设备的类型，则不弹窗了
            if (getDeviceType(device.deviceName) == getDeviceType(scanResult.bleDevice.name)) {
                existTypeInfo = true
            }
        }

        // A device must be a supported model and of a type not yet bound; e.g. with one ksM610
        // device bound, a scanned ksM6120 device maps to the same "4" and is rejected.
        return isDeviceShouldAddToList(scanResult) && !existTypeInfo
    }

    /**
     * 过滤掉一些不需要添加到蓝牙屏的设备
     */
    private fun filterExceptDevice(scanResults: List<ScanResult>): ArrayList<ScanResult> {
        // Returns a new list and leaves the cache untouched; only the auto-bind decision uses the
        // filtered result.
        val filteredList = ArrayList<ScanResult>()

        for (scanResult in scanResults) {
            val bleDevice = scanResult.bleDevice
            if (!isExceptDevice(bleDevice)) {
                filteredList.add(scanResult)
            }
        }

        return filteredList
    }

    /**
     * 获取目前设备的类型
     */
    private fun getDeviceType(name: String?): String {
        // The first matching prefix wins, so the order of these checks decides the code; names
        // matching nothing give "", which equals the code of any other unrecognised name.
        if (isOxy6866(name)) {
            return "3"
        }

        if (nameStartWith(name, BleDeviceModelNames.ksM610Name) || nameStartWith(
                name,
                BleDeviceModelNames.ksM6120Name
            )
        ) {
            return "4"
        }

        if (nameStartWith(name, BleDeviceModelNames.ksM6200Name)) {
            return "5"
        }

        if (nameStartWith(name, BleDeviceModelNames.ksLfName)) {
            return "7"
        }

        if (nameStartWith(name, BleDeviceModelNames.kspPrefix) || nameStartWith(
                name,
                BleDeviceModelNames.vigourName
            )
        ) {
            return "8"
        }

        return ""
    }

    /**
     * 判断当前设备是否应该放到列表中
     */
    private fun isDeviceShouldAddToList(scanResult: ScanResult): Boolean {
        // Lists every model family accepted for binding; ksLfName devices are only accepted
        // through canUseImmune.
        val deviceName = scanResult.scanRecord.deviceName
        return isOxy6866(deviceName) ||
                nameStartWith(deviceName, BleDeviceModelNames.ksM610Name) ||
                nameStartWith(deviceName, BleDeviceModelNames.ksM6120Name) ||
                nameStartWith(deviceName, BleDeviceModelNames.ksM6200Name) ||
                nameStartWith(deviceName, BleDeviceModelNames.kspPrefix) ||
                nameStartWith(deviceName, BleDeviceModelNames.vigourName) ||
                canUseImmune(deviceName)
    }

    /**
     * 是否为除外的设备
     */
    private fun isExceptDevice(device: RxBleDevice): Boolean {
        var matchType = false
        // A device is excluded when its MAC was added directly or its name maps to an excluded
        // type code.
        if (exIncludeTypes.isNotEmpty()) {
            for (type in exIncludeTypes) {
                if (type == getDeviceType(device.name)) {
                    matchType = true
                    break
                }
            }
        }

        return exIncludeDevices.contains(device.macAddress) || matchType
    }

    /**
     * 判断当前设备是6866，因为需要匹配配置来决定是否显示
     */
    private fun isOxy6866(name: String?): Boolean {
        // A ks68Prefix name counts only while Oxy6866Impl exists and reports oxygenerator support,
        // so the same device can be ignored under another configuration.
        val impl = Oxy6866Impl.getInstance()
        return impl != null && impl.isOxygenertorSupported() && nameStartWith(
            name,
            BleDeviceModelNames.ks68Prefix
        )
    }

    /**
     * With an error at time T, a check at T + 20000 ms returns false and one at T + 31000 ms
     * returns true; a clock at or before lastErrorTime returns true.
     */
    private fun isTimeCanStartSearch(): Boolean {
        // 如果过去有查看过异常时间
        return if (System.currentTimeMillis() > lastErrorTime) {
            // 如果当前时间减字最近一次的异常已经大于等待时间
            return (System.currentTimeMillis() - lastErrorTime) > PERIOD_WAIT_FOR_BLE
        } else {
            true
        }
    }

    private fun nameStartWith(name: String?, prefix: String): Boolean =
        name != null && name.startsWith(prefix)

    /**
     * 设备扫描失败
     */
    private fun onDeviceScanFailure(throwable: Throwable) {
        // Recording the time makes the 10-tick check wait 30 seconds before the next scan attempt.
        isScanning = false
        AppLogger.logError("JustRush", "设备搜索出错", throwable)
        lastErrorTime = System.currentTimeMillis()
    }

    /**
     * 有新设备搜索结果出现的回调
     */
    private fun onDeviceScanResult(scanResult: ScanResult) {

        // isScanning becomes true only once a result arrives, so a scan that has delivered nothing
        // is still open to a restart at the next 10-second mark.
        isScanning = true

        // 是否需要加入未绑定设备缓存
        if (deviceShouldAddToCacheNoBind(scanResult)) {
            // 遍历list找是否存在mac相同的设备，有就替换之
            var newDeviceFound = false
            // The lock keeps this replace-or-append step from interleaving with the main-thread
            // clear and the removals by name or MAC; each entry with a matching MAC is replaced by
            // the newest result.
            synchronized(noBindDeviceCache) {
                for (index in 0 until noBindDeviceCache.size) {
                    if (noBindDeviceCache[index].bleDevice.macAddress == scanResult.bleDevice.macAddress) {
                        noBindDeviceCache[index] = scanResult
                        newDeviceFound = true
                    }
                }

                if (!newDeviceFound) {
                    noBindDeviceCache.add(scanResult)
                }
            }
        }
    }

    /**
     * 准备开始搜索设备
     */
    private fun prepareScan(): Observable<ScanResult> {
        // Low-latency mode with a callback for every advertisement delivers repeated results per
        // device, which the MAC replacement above collapses.
        val scanSettings = ScanSettings.Builder()
                // 使用低延迟高功耗模式
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                // 每次设备到达的时候回调
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()
        return client.scanBleDevices(scanSettings)
    }

    private fun resetAutoShowBindLive() {
        _showBindLive.value = null
    }

    /**
     * 定期回报给外部需要连接的设备
     */
    private fun sendConnectResultPeriodically(timer: Long) {
        // The copy is published and then null is set right away, and the cache is cleared, so each
        // report covers only bound devices seen in the last 2 seconds.
        if (timer % RESULT_SEND_FREQUENCY_SECONDS == 0L) {
            // 重新设置值，保证监听者一定能监听到
            val updateList = ArrayList<ScanResult>()
            updateList.addAll(needConnectDeviceCache)
            _needConnectList.value = updateList

            _needConnectList.value = null
            needConnectDeviceCache.clear()
        }
    }

    /**
     * 定期回报未绑定的设备
     */
    private fun sendUnbindDevicesPeriodically(timer: Long) {
        // Every 5 ticks the whole unbound cache is published unfiltered, and then the cache is
        // emptied so the next report holds only devices seen again.
        if (timer % RESULT_SEND_FOR_NOT_BIND_DEVICE == 0L) {
            // 重新设置值，保证监听者一定能监听到
            val updateList = ArrayList<ScanResult>()
            updateList.addAll(noBindDeviceCache)
            _deviceList.value = updateList

            // 只发已经扫描到且没绑定的可显示设备，如果只有一个设备并且设备列表没有观察者，则设置发送Live
            val deviceList = filterExceptDevice(noBindDeviceCache)

            // Auto-bind fires only for exactly one non-excluded candidate while no one observes
            // deviceList and someone observes autoShowBindLive.
            if (deviceList.size == 1 && !this.deviceList.hasActiveObservers()
                && autoShowBindLive.hasActiveObservers()
            ) {
                _showBindLive.value = deviceList[0]
            }

            synchronized(noBindDeviceCache) {
                noBindDeviceCache.clear()
            }
        }
    }

    /**
     * 把设备的类型加入到除外类型
     */
    fun addExceptType(result: ScanResult) {
        // Maps the advertised name to the same codes getDeviceType uses, but ks68Prefix maps to
        // "3" here without the Oxy6866 support check.
        if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.ksM610Name) == true) {
            addExceptType("4")
        } else if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.ksM6120Name) == true) {
            addExceptType("4")
        } else if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.ksM6200Name) == true) {
            addExceptType("5")
        } else if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.ks68Prefix) == true) {
            addExceptType("3")
        } else if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.kspPrefix) == true) {
            addExceptType("8")
        } else if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.vigourName) == true) {
            addExceptType("8")
        } else if (result.scanRecord.deviceName?.startsWith(BleDeviceModelNames.ksLfName) == true) {
            addExceptType("7")
        }
    }

    private fun startDeviceSearchCountdown() {
        // Disposing first keeps repeated startDeviceSearch calls from running two timers at once.
        countdownDisposable?.dispose()
        // 在计数器中执行主要的周期性方法
        countdownDisposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ timer ->
                try {
                    // Reports run before the search check in each tick; an exception in one tick
                    // is printed and the interval keeps going, and its error callback does
                    // nothing.
                    sendConnectResultPeriodically(timer)
                    sendUnbindDevicesPeriodically(timer)
                    // 上层的搜索频率
                    checkSearchStatusPeriodically(timer)
                    // 底层的重启频率
                    stopSearchPeriodically(timer)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, {

            })
    }

    /**
     * 开启搜索设备
     */
    private fun startScanning() {
        // Disposing the previous scan also runs its doFinally, which resets isScanning and the
        // reconnect list.
        if (scanDisposable?.isDisposed == false) {
            scanDisposable?.dispose()
        }

        needConnectDeviceCache.clear()
        synchronized(noBindDeviceCache) { noBindDeviceCache.clear() }
        bindingDevices.clear()

        // Bound devices are reloaded from the database at every scan start, undoing any in-memory
        // additions that are not yet stored.
        bindingDevices.addAll(DeviceDbManager.listDevicesByPatient(patientId.toString()))

        // 重新申请一个新的Subject
        scanTriggerSubject = PublishSubject.create()

        // takeUntil ends the scan without an error when scanTriggerSubject emits, so doFinally
        // runs the same way after a stop, a failure or a dispose.
        scanDisposable = prepareScan()
            // 收到取消信号就算完成
            .takeUntil(scanTriggerSubject)
            .observeOn(Schedulers.io())
            .doFinally {
                isScanning = false

                // Posted to the main thread because doFinally runs on an IO thread.
                Handler(Looper.getMainLooper()).post {
                    _needConnectList.value = null
                }

                scanDisposable?.let {
                    disposables.remove(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(::onDeviceScanResult, ::onDeviceScanFailure)
    }

    /**
     * 定期重启搜索
     */
    private fun stopSearchPeriodically(timer: Long) {
        // Every 300 ticks (5 minutes) the running scan is ended; isScanning goes false, so a later
        // 10-tick check starts a new scan.
        if (timer % RESTART_TIME == 0L) {
            scanTriggerSubject.onNext(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // stopScan ends the scan and blocks restarts before the timer and pending delayed actions
        // are disposed.
        stopScan()
        countdownDisposable?.dispose()
        disposables.dispose()
        disposables.clear()

        bindingDevices.clear()
    }

    fun addNewBindDevice(detail: DeviceDetail) {
        // A MAC that is already bound returns early, leaving the cache and the auto-bind value as
        // they are.
        if (bindingDevices.isNotEmpty()) {
            // 防止重复添加，先检查一遍有没有，没有才添加
            for (device in bindingDevices) {
                if (device.macAddress == detail.macAddress) {
                    return
                }
            }
        }

        bindingDevices.add(detail)

        /**
         * 绑定成功后，要把缓存里对应的设备全部删除，防止重复显示
         */
        synchronized(noBindDeviceCache) {
            // Removes every cached result whose name equals the bound device's name, so other
            // units of the same model disappear from the current report too.
            val preRemove = noBindDeviceCache.filter { it.bleDevice.name == detail.deviceName }
            noBindDeviceCache.removeAll(preRemove.toSet())
        }

        // 绑定设备成功后将自动弹绑定框的设备重置
        resetAutoShowBindLive()
    }

    /**
     * 加入到除外设备
     */
    fun addToExceptDevice(macAddress: String): Boolean {
        // Returns true only when the MAC was newly added; the matching cached result is dropped so
        // it is not reported again.
        if (!exIncludeDevices.contains(macAddress)) {
            synchronized(noBindDeviceCache) {
                val preRemove: ScanResult? =
                    noBindDeviceCache.find { it.bleDevice.macAddress == macAddress }
                preRemove?.let {
                    noBindDeviceCache.remove(it)
                }
            }
            return exIncludeDevices.add(macAddress)
        }
        return false
    }

    /**
     * 设备解绑后的处理
     */
    fun onDeviceUnbind(detail: DeviceDetail) {
        // Unbinding clears the type exclusion for the device's model and its MAC exclusion, so the
        // device can be offered for binding again.
        removeExceptType(detail)
        val removedDevice = bindingDevices.find { it.macAddress == detail.macAddress }
        if (removedDevice != null) {
            bindingDevices.remove(removedDevice)
        }
        removeFromExceptDevices(detail.macAddress)
    }

    fun refreshBindingDeviceList() {
        // When no home instance or logged-in user is present, the previous patientId and flags
        // stay; a user without a patientId gives id 0.
        HomeImpl.getInstance()?.let {
            it.loginUserInfo?.let { userInfo ->
                patientId = userInfo.patientId?.toInt() ?: 0
                isMale = "1" == userInfo.sexy
                isSubscribeHealth = userInfo.patientId?.let { id -> DeviceDbManager.findMenstruationBasicData(id) } != null
            }
        }

        bindingDevices.clear()
        bindingDevices.addAll(DeviceDbManager.listDevicesByPatient(patientId.toString()))
    }

    /**
     * 删除蓝牙弹窗的特殊设备
     */
    fun removeExceptType(rxBleDevice: RxBleDevice) {
        // Uses the same name-to-code mapping as addExceptType, applied to the connected device's
        // name.
        if (rxBleDevice.name?.startsWith(BleDeviceModelNames.ksM610Name) == true) {
            removeExceptType("4")
        } else if (rxBleDevice.name?.startsWith(BleDeviceModelNames.ksM6120Name) == true) {
            removeExceptType("4")
        } else if (rxBleDevice.name?.startsWith(BleDeviceModelNames.ksM6200Name) == true) {
            removeExceptType("5")
        } else if (rxBleDevice.name?.startsWith(BleDeviceModelNames.ks68Prefix) == true) {
            removeExceptType("3")
        } else if (rxBleDevice.name?.startsWith(BleDeviceModelNames.kspPrefix) == true) {
            removeExceptType("8")
        } else if (rxBleDevice.name?.startsWith(BleDeviceModelNames.vigourName) == true) {
            removeExceptType("8")
        } else if (rxBleDevice.name?.startsWith(BleDeviceModelNames.ksLfName) == true) {
            removeExceptType("7")
        }
    }

    /**
     * 从除外设备移除
     */
    fun removeFromExceptDevices(macAddress: String) {
        exIncludeDevices.remove(macAddress)
    }

    /**
     * 重新启动搜索
     */
    fun restartSearch() {
        // Only lifts the stopScan block; the scan itself starts at the next 10-tick check, and
        // only while the timer runs.
        canSearch = true
    }

    /**
     * 开启设备搜索，需要由外部告诉页面发起蓝牙的授权
     */
    fun startDeviceSearch(): Boolean {
        // Returns false without runtime scan permission so the caller can request it; otherwise
        // the timer starts 2 seconds later.
        return if (!client.isScanRuntimePermissionGranted) {
            false
        } else {
            delayAction(2000) {
                startDeviceSearchCountdown()
            }
            true
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        // The subject emits to the current scan; with canSearch false, the 10-tick check does not
        // start another one.
        canSearch = false
        scanTriggerSubject.onNext(Unit)
    }

    /**
     * 当前设备搜索是否正在运行
     */
    fun working(): Boolean {
        // Reports only the timer subscription, so it is false during the 2-second delay after
        // startDeviceSearch and true even while no scan is active.
        return countdownDisposable != null && countdownDisposable != null && !countdownDisposable!!.isDisposed
    }

    fun addExceptType(type: String) {
        // Skipping a code that is already present keeps one entry per code, so a single
        // removeExceptType call clears it.
        if (!exIncludeTypes.contains(type)) {
            exIncludeTypes.add(type)
        }
    }

    /**
     * Same mapping as the other overloads, applied to the stored device name; it is used by
     * onDeviceUnbind.
     */
    private fun removeExceptType(clinicalPartVO: DeviceDetail) {
        if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.ksM610Name) == true) {
            removeExceptType("4")
        } else if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.ksM6120Name) == true) {
            removeExceptType("4")
        } else if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.ksM6200Name) == true) {
            removeExceptType("5")
        } else if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.ks68Prefix) == true) {
            removeExceptType("3")
        } else if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.kspPrefix) == true) {
            removeExceptType("8")
        } else if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.vigourName) == true) {
            removeExceptType("8")
        } else if (clinicalPartVO.deviceName?.startsWith(BleDeviceModelNames.ksLfName) == true) {
            removeExceptType("7")
        }
    }

    fun removeExceptType(type: String) {
        if (exIncludeTypes.contains(type)) {
            AppLogger.logInfo("JustRush", "移除类型 = $type")
            exIncludeTypes.remove(type)
        }
    }
}
