/*
 * Runs a filtered BLE scan through RxBleClient and reports matches to one BleNotifyListener on the
 * main thread. scan() checks the runtime scan permission, then after a 100 ms timer calls
 * scanForDelay, which tears down any previous scan, waits another 100 ms and subscribes to a
 * low-latency scan. A result whose name starts with one of the addDeviceName prefixes is
 * forwarded, and a result whose MAC equals the addDeviceMacAddress value also ends the scan.
 * compositeDisposable holds both the delay timer and the scan subscription, so disposing it stops
 * both, and isScanning reads its state.
 */
package com.veldevio.lib_ble.device

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.CopyOnWriteArrayList
import app.log.AppLogger

open class BleScanner(
    val client: RxBleClient,
    var permissionListener: BlePermissionListener?
)  : IBleScanner {
    /**
     * Set by addDeviceMacAddress and compared for equality with each named result's MAC; the check
     * is skipped while it is empty.
     */
    private var macAddress: String = ""
    private var scanListener: BleNotifyListener? = null
    /**
     * 要扫描的设备名字集合
     */
    private var deviceList: MutableList<String> = CopyOnWriteArrayList()

    /**
     * A new one is made by each scanForDelay; it owns the delayed start and the scan subscription,
     * and its disposed state is what isScanning reports.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Holds only the outer 100 ms timer started by scan(); the scan itself lives in
     * compositeDisposable.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Emitting on the current subject completes that scan through takeUntil; each scan gets a
     * fresh subject.
     */
    private var scanTriggerSubject: PublishSubject<Unit>? = null


    /**
     * Runs method on the main thread after time milliseconds; the timer sits in the current
     * compositeDisposable, so disposing it cancels the pending call.
     */
    private fun delayAction(time: Long, method: () -> Unit) {
        val delayDisposable = Observable.timer(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
            }
            .subscribe {
                method.invoke()
            }
        compositeDisposable?.add(delayDisposable)
        // Called while holding this object's monitor (from scanForDelay)
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Low latency, every matching callback, no filters; nothing starts until the observable is
     * subscribed.
     */
    private fun prepareScan(): Observable<ScanResult> {
        var settingsBuilder = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)

        val result = client.scanBleDevices(settingsBuilder.build())
        return result
    }

    /**
     * The old composite is disposed and the old trigger fired before the fields are reassigned,
     * because the delayed closure reads compositeDisposable and scanTriggerSubject when it runs.
     */
    @Synchronized
    private fun scanForDelay() {
        //先清空队列
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable?.dispose()
        }
        //提前解绑
        scanTriggerSubject?.onNext(Unit)
        scanTriggerSubject = PublishSubject.create()
        compositeDisposable = CompositeDisposable()
        // If the composite is disposed within these 100 ms, by stopScan or a newer scan, the timer
        // is cancelled and no radio scan starts.
        delayAction(100) {
            scanListener?.onScanStart()
            // This local shadows the scanDisposable field, so the scan subscription is reachable
            // only through compositeDisposable.
            val scanDisposable = prepareScan()
                .takeUntil(scanTriggerSubject!!)
                .observeOn(Schedulers.io())
                .doFinally {
                    // Whenever the scan ends, by takeUntil, error or dispose, the composite is
                    // disposed and isScanning turns false.
                    if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
                        compositeDisposable?.dispose()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { scanResult ->
                        val deviceName = scanResult.bleDevice.name
                        if (deviceName != null) {
                            // A name matching several prefixes is posted once per prefix: with
                            // "AB" and "ABC", the name "ABCD" triggers two onScanResult calls.
                            deviceList.forEach {
                                if (deviceName.startsWith(it)) {
                                    Handler(Looper.getMainLooper()).post {
                                        scanListener?.onScanResult(scanResult)
                                    }
                                }
                            }

                            // The MAC check runs only for results that have a name; a match
                            // disposes the composite first, ending the scan, then posts
                            // onScanTarget.
                            if (!TextUtils.isEmpty(macAddress) && scanResult.bleDevice.macAddress == macAddress) {
                                compositeDisposable?.dispose()
                                Handler(Looper.getMainLooper()).post {
                                    scanListener?.onScanTarget(scanResult)
                                }
                            }
                        }
                    },
                    { throwable ->
                        if (throwable is BleScanException) {
                            // Only BleScanException reaches onScanFailed; any other error ends the
                            // scan with no callback.
                            Handler(Looper.getMainLooper()).post {
                                scanListener?.onScanFailed(throwable)
                            }
                        }
                    }
                )
            compositeDisposable?.add(scanDisposable)
        }
    }

    override fun addBleScanListener(scanListener: BleNotifyListener): IBleScanner {
        this.scanListener = scanListener
        return this
    }

    open fun addDeviceMacAddress(macAddress: String): IBleScanner {
        this.macAddress = macAddress
        return this
    }

    /**
     * 添加要搜索的设备
     */
    override fun addDeviceName(vararg deviceName: String): IBleScanner {
        // Replaces rather than extends the prefixes; calling with no names leaves the list empty,
        // so no result is reported by name.
        deviceList.clear()
        deviceList.addAll(deviceName)
        return this
    }

    override fun isScanning(): Boolean {
        // This includes the 100 ms wait inside scanForDelay, before the radio scan has begun.
        return if (compositeDisposable != null) !compositeDisposable?.isDisposed!! else false
    }

    /**
     * Stops like stopScan but sends no onScanStop, and clears both listeners so later posted
     * callbacks do nothing.
     */
    override fun release() {
        scanDisposable?.dispose()
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable?.dispose()
        }
        permissionListener = null
        scanListener = null
    }

    override fun scan() {
        // Without the permission nothing is scheduled; the listener is handed the recommended
        // permissions, and scan() must be called again.
        if (!client.isScanRuntimePermissionGranted) {
            permissionListener?.requestPermission(client.recommendedScanRuntimePermissions)
            return
        }

        // The scan starts about 200 ms after this call: 100 ms here on io, then 100 ms in
        // scanForDelay on the main thread.
        scanDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe {
                scanForDelay()
            }
    }

    override fun stopScan() {
        scanDisposable?.dispose()
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed){
            compositeDisposable?.dispose()
        }
        // Called directly on the caller's thread, whether or not a scan was running.
        scanListener?.onScanStop()
    }

    /**
     * Same teardown as stopScan, but the listener is not told.
     */
    override fun stopScanWithoutResponse() {
        scanDisposable?.dispose()
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed){
            AppLogger.log("JustRush","停止搜索")
            compositeDisposable?.dispose()
        }
    }
}
