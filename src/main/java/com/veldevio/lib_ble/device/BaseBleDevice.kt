/*
 * Manages one BLE device link on top of RxAndroidBle: a connect call records the device, starts a
 * main-thread connection-state listener, then opens a connection, discovers services, requests an
 * MTU, builds an authorizer and tells listeners the device is ready. Two PublishSubjects end the
 * streams: disconnectTriggerSubject stops the connection and disconnectedTriggerSubject stops
 * state listening. disconnected() fires both, disposes compositeDisposable and creates fresh
 * subjects and a fresh composite, so a later connect starts clean. Registered BleConnectListeners
 * receive every lifecycle callback. connectionObservable is lateinit, so setMtu needs a prior
 * connect.
 */
package com.veldevio.lib_ble.device

import android.bluetooth.BluetoothGattService
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.veldevio.lib_ble.BleDeviceModelNames
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.scan.ScanResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.log.AppLogger
import app.ble.auth.DeviceAuthorizer
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

/**
 * Shared by the AppLogger and android Log calls below.
 */
private const val TAG = "BleTrace"

/**
 * 蓝牙设备基类
 */
abstract class BaseBleDevice(val client: RxBleClient,
        var permissionListener: BlePermissionListener?) : BleDevice {
    /**
     * The default scanner is built from the constructor arguments; setBleScanner can replace it.
     */
    private var bleScanner: IBleScanner = BleScanner(client, permissionListener)

    /** 重连次数 */
    private var tryReconnectTime: Int = 0

    /**
     * Set true only when the state stream reports CONNECTED; cleared by disconnect(), a
     * DISCONNECTED state and the connection pipeline's doFinally.
     */
    private var connected = false

    /** 设备MAC地址 */
    private var macAddress = ""

    /** 设备序列号 */
    private var sn = ""

    /** 设备型号 */
    private var model = -1

    /** 授权实体 */
    var deviceAuthorizer: DeviceAuthorizer? = null

    /** Rx设备实体 */
    lateinit var rxBleDevice: RxBleDevice

    /** 连接后的设备实体 */
    lateinit var connectionObservable: Observable<RxBleConnection>

    override fun getBleDevice(): RxBleDevice? {
        return getBleDevice(macAddress)
    }

    /**
     * An empty address returns null without asking the client; otherwise the client's device for
     * that address is returned.
     */
    override fun getBleDevice(macAddress: String): RxBleDevice? {
        if (TextUtils.isEmpty(macAddress)) {
            return null
        }
        return client.getBleDevice(macAddress)
    }

    /** 是否需要重连 */
    private var isReconnect: Boolean = false
    /**
     * While non-null, connect(RxBleDevice) rejects new attempts; doFinally and disconnected() set
     * it back to null.
     */
    var connectDisposable: Disposable? = null

    // 监听设备连接状态
    var listenStatusDisposable: Disposable? = null
    /**
     * Set only by connect(ScanResult); initAuthorizer reads its advertised name before the device
     * name.
     */
    private var scanResult: ScanResult? = null
    var compositeDisposable = CompositeDisposable()
    /**
     * A PublishSubject only affects subscribers present when it emits, so each connect must
     * subscribe before these fire.
     */
    private var disconnectTriggerSubject: PublishSubject<Unit> = PublishSubject.create()
    private var disconnectedTriggerSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * A concurrent deque, so it can be iterated while callbacks add and remove listeners.
     */
    private val connectListeners = LinkedBlockingDeque<BleConnectListener>()

    /**
     * Subscribes to state changes on the main thread until disconnectedTriggerSubject emits. When
     * the stream ends by trigger or error, doFinally also reports DISCONNECTED to every listener.
     */
    private fun listenBleStatus() {
        // 监听蓝牙状态
        listenStatusDisposable = rxBleDevice.observeConnectionStateChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .takeUntil(disconnectedTriggerSubject)
            .doFinally {
                listenStatusDisposable?.dispose()
                listenStatusDisposable = null
                connectListeners.forEach {
                    it.onBleStatusChanged(RxBleConnectionState.DISCONNECTED)
                }
            }
            .doOnError {
                it.printStackTrace()
            }
            .subscribe({ status ->
                try {
                    // disconnected() runs before listeners hear onDisconnected, so subjects and
                    // disposables are already replaced when they react.
                    if (status == RxBleConnectionState.DISCONNECTED) {
                        connected = false
                        disconnected()
                        connectListeners.forEach {
                            it.onDisconnected(rxBleDevice)
                        }
                    } else if (status == RxBleConnectionState.CONNECTED) {
                        connected = true
                    }
                    connectListeners.forEach {
                        it.onBleStatusChanged(status)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }, {
                // A failure of the state stream itself is reported as a connection failure.
                it.printStackTrace()
                connectListeners.forEach { listener ->
                    listener.onConnectedFailed(it)
                }
            }
        )
    }

    /**
     * autoConnect is false, so this is a direct connection attempt, and it completes when
     * disconnectTriggerSubject emits.
     */
    private fun prepareConnectionObservable(device: RxBleDevice): Observable<RxBleConnection> {
        return device
            .establishConnection(false)
            .takeUntil(disconnectTriggerSubject)
            .compose(ConnectionTransformer.create())
    }

    /** 是否需要授权 */
    private fun shouldAuthorize(bluetoothName: String): Boolean {
        // && binds tighter than ||, so names ending in h match (checked in lower case), as do
        // 9-character names that start with the model prefix, compared with the original case.
        bluetoothName.lowercase(Locale.getDefault()).apply {
            return endsWith("h") ||
                    bluetoothName.startsWith(BleDeviceModelNames.instance.getKs6866Name())
                            && bluetoothName.length == 9
        }
    }

    /** 初始化授权实体 */
    private fun initAuthorizer(): Boolean {
        // Name source order: the scan record's advertised name, then the device's cached name.
        val device = getBleDevice()
        // 优先获取广播数据中设备名称
        val bluetoothName = scanResult?.scanRecord?.deviceName
            ?: device?.name

        // With no name at all, any earlier deviceAuthorizer is left unchanged.
        bluetoothName?.let { name ->
            if (shouldAuthorize(name)) {
                deviceAuthorizer = DeviceAuthorizer().also {
                    it.loadDeviceDetail(name, macAddress)
                }
            } else {
                deviceAuthorizer = null
            }
        }
        // Every path returns false, and connect ignores the result.
        return false
    }

    /**
     * Duplicates are ignored; returning this allows chained calls.
     */
    final override fun addConnectListener(connectListener: BleConnectListener): BleDevice {
        if (!this.connectListeners.contains(connectListener)) {
            this.connectListeners.add(connectListener)
        }
        return this
    }

    override fun connect(macAddress: String): Boolean {
        val rxBleDevice = client.getBleDevice(macAddress)
        return connect(rxBleDevice)
    }

    private var isDelayConnect = false
    /**
     * Only one delayed connect can be pending. Later calls return false until the timer fires or is
     * cancelled. The timer sits in compositeDisposable, so disconnected() cancels it.
     */
    override fun connectDelay(macAddress: String, delayTime: Long): Boolean {
        if (isDelayConnect) {
            return false
        }
        isDelayConnect = true

        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnDispose { isDelayConnect = false }
            .subscribe {
                // The flag is cleared before connecting, so a new connectDelay is accepted from
                // that point on.
                isDelayConnect = false
                connect(macAddress)
            }
            .let {
                compositeDisposable.add(it)
            }
        return true
    }

    /**
     * macAddress and rxBleDevice are overwritten even when the guard below rejects the call.
     */
    override fun connect(rxBleDevice: RxBleDevice): Boolean {
        this.macAddress = rxBleDevice.macAddress
        this.rxBleDevice = rxBleDevice
        if (this.connectDisposable != null) {
            return false
        }

        AppLogger.logger.info(TAG, "连接${this.macAddress}")

        // 监听链接状态
        listenBleStatus()

        // 执行链接设备
        this.connectionObservable = prepareConnectionObservable(rxBleDevice)

        // Pipeline: the connection is established, then a 200 ms pause, then service discovery,
        // with results handled on the main thread. doOnSubscribe reports onConnecting, and
        // doFinally resets the state so that a later connect call is accepted.
        this.connectDisposable = this.connectionObservable
            .delay(200, TimeUnit.MILLISECONDS)
            .flatMapSingle { rxBleConnection: RxBleConnection -> rxBleConnection.discoverServices() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                connectListeners.forEach { listener ->
                    listener.onConnecting()
                }
            }.doFinally {
                connectListeners.forEach { listener ->
                    listener.onDisconnected(rxBleDevice)
                }
                connected = false
                connectDisposable?.dispose()
                connectDisposable = null
            }
            .doOnError {
               it.printStackTrace()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ rxBleDeviceServices: RxBleDeviceServices ->
                services.clear()

                try {
                    AppLogger.logger.d(
                        TAG,
                        "size: ${rxBleDeviceServices.bluetoothGattServices.size}"
                    )
                    // Zero discovered services counts as a bad link: MTU drops to 23, the link is
                    // dropped, and a reconnect runs on the main thread after about 900 ms in total.
                    // Listeners get no onBleReady on this path.
                    isReconnect = rxBleDeviceServices.bluetoothGattServices.size == 0
                    services.addAll(rxBleDeviceServices.bluetoothGattServices)

                    if (isReconnect) {
                        setMtu(23)
                        // Sleeps 200 ms on the main thread between the MTU request and dropping
                        // the link.
                        SystemClock.sleep(200)
                        disconnect()
                        // By the time the 700 ms delay runs out, doFinally has cleared
                        // connectDisposable, so this connect passes the guard.
                        AndroidSchedulers.mainThread().scheduleDirect({
                            connect(rxBleDevice)
                        }, 700, TimeUnit.MILLISECONDS)
                    } else {
                        // A link that found services asks for an MTU of 200.
                        setMtu(200)
                    }

                    // 授权实体
                    initAuthorizer()

                    // 设备已准备完毕，可以进行进行通信
                    if (!isReconnect) connectListeners.forEach { listener ->
                        listener.onBleReady()
                        listener.onServiceDiscoverSuccess()
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }, { e: Throwable ->
                if (e.message != null) {
                    this.disconnectTriggerSubject.onNext(Unit)
                    this.disconnectedTriggerSubject.onNext(Unit)
                }
                connectListeners.forEach { listener ->
                    listener.onServiceDiscoverFailed(macAddress, e)
                }
            })
        return true
    }

    override fun connect(scanResult: ScanResult): Boolean {
        // Stored before connecting so the authorizer can use the advertised name.
        this.scanResult = scanResult
        val rxBleDevice = scanResult.bleDevice
        return connect(rxBleDevice)
    }

    /**
     * Only ends the connection stream; the state listener keeps running until it sees DISCONNECTED
     * and calls disconnected().
     */
    override fun disconnect() {
        Log.d(TAG, "主动断开")
        connected = false
        this.disconnectTriggerSubject.onNext(Unit)
    }

    /**
     * Each call subscribes again to the shared connectionObservable. Keeping the subscription in
     * compositeDisposable lets disconnected() cancel it.
     */
    override fun setMtu(mtu: Int) {
        this.connectionObservable
            .flatMapSingle { it.requestMtu(mtu) }
            .subscribe({ _ -> }, { e: Throwable -> e.printStackTrace() })
            .let {
                this.compositeDisposable.add(it)
            }
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a new one is created.
     * New subjects are created too, so the next connect can be torn down again.
     */
    override fun disconnected() {
        disconnect()
        disconnectedTriggerSubject.onNext(Unit)

        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        this.listenStatusDisposable = null
        this.connectDisposable = null
        this.compositeDisposable = CompositeDisposable()
        this.disconnectedTriggerSubject = PublishSubject.create()
        this.disconnectTriggerSubject = PublishSubject.create()
    }

    override fun isConnected(): Boolean {
        return this.connected
    }

    /**
     * True after a connect starts its pipeline and before the state stream reports CONNECTED.
     */
    override fun isConnecting(): Boolean {
        return !this.connected && this.connectDisposable != null
    }


    override fun getAuthorizer(): DeviceAuthorizer? {
        return this.deviceAuthorizer
    }

    override fun removeConnectListener(connectListener: BleConnectListener) {
        if (this.connectListeners.contains(connectListener)) {
            this.connectListeners.remove(connectListener)
        }
    }

    open fun setBleScanner(scanner: IBleScanner) {
        this.bleScanner = scanner
    }

    override fun getBleScanner(): IBleScanner {
        return this.bleScanner
    }

    /**
     * Listeners are cleared before disconnect(), so teardown callbacks after this reach no one.
     */
    override fun onDestroy() {
        this.permissionListener = null
        getBleScanner().release()
        getBleScanner().stopScan()
        this.connectListeners.clear()
        disconnect()
    }

    /**
     * Matching is exact string equality with UUID.toString(), which is lower case, so an
     * upper-case input such as "0000180A-…" never matches.
     */
    override fun containsBluetoothGattService(uuidStr: String): Boolean {
        for (service in services) {
            if (uuidStr == service.uuid.toString()) {
                return true
            }
        }
        return false
    }

    override fun setSerialNum(serialNum: String) {
        this.sn = serialNum
    }

    override fun getConnectedSerialNum(): String {
        return this.sn
    }

    override fun setConnectedModel(model: Int) {
        this.model = model
    }

    override fun getConnectedModel(): Int {
        return this.model
    }

    /**
     * Gives the count from the latest discovery, and it is 0 before the first one.
     */
    override fun getBluetoothGattServiceSize(): Int {
        return this.services.size
    }


    /**
     * Cleared and refilled on every successful discovery in connect.
     */
    private var services: ArrayList<BluetoothGattService> = ArrayList<BluetoothGattService>()
}
