/*
 * Wraps a shared BLE connection in callback-style operations: characteristic notifications, reads,
 * writes and scanning, each with a delayed or timed variant. Every operation subscribes to the
 * inherited connectionObservable and adds its subscription to compositeDisposable, and results
 * reach the listeners on the Android main thread. The delayed and repeating variants only start a
 * timer that calls the immediate method later, so the connection check happens when the timer
 * fires, not when the method is called.
 */
package com.veldevio.lib_ble.device

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID
import java.util.concurrent.TimeUnit


/**
 * 对外使用的BLE设备操作类
 */
open class BleDeviceController(client: RxBleClient, permissionListener: BlePermissionListener) :
    BaseBleDevice(client, permissionListener) {

    /**
     * 初始化监听
     */
    open fun notify(uuid: UUID, notifyListener: BleConnectCallback) {
        // When not connected, it returns without calling any listener method, so the caller gets
        // no failure callback.
        if (!isConnected()) {
            return
        }
        // 订阅特征通知，成功后先回调onNotifySuccess，再逐条回调收到的数据
        compositeDisposable.add(
            connectionObservable
                .flatMap { rxBleConnection -> rxBleConnection.setupNotification(uuid) }
                .doOnNext { notifyListener.onNotifySuccess() }
                .flatMap { notificationObservable -> notificationObservable }
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bytes -> notifyListener.onNotificationReceived(bytes) },
                    { throwable -> notifyListener.onNotifyFail(throwable) })
        )
    }

    /**
     * 初始化监听，超过time毫秒仍未收到数据则回调失败
     */
    open fun notifyAutoThrowError(time: Long, uuid: UUID, notifyListener: BleConnectCallback) {
        // This flag is set only by non-empty packets, and the timer below reads it; null or empty
        // packets are dropped and never forwarded.
        var getData = false
        notify(uuid, object : BleConnectCallback {
            override fun onNotificationReceived(bytes: ByteArray?) {
                if (bytes != null && bytes.isNotEmpty()) {
                    getData = true
                    notifyListener.onNotificationReceived(bytes)
                }
            }

            override fun onNotifyFail(throwable: Throwable?) {
                notifyListener.onNotifyFail(throwable)
            }

            override fun onNotifySuccess() {
                notifyListener.onNotifySuccess()

            }
        })
        // The timer fires once. For example, with time=3000 and the first packet at 3500 ms,
        // onNotifyFail fires at 3000 ms, but the notification stays subscribed and the packet is
        // still forwarded at 3500 ms. If notify returned early because there was no connection,
        // this still reports failure.
        compositeDisposable.add(
            Observable
                .timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Observable.timer emits on the computation scheduler; observeOn moves this
                    // check onto the main thread, where notification data is delivered.
                    if (!getData) {
                        notifyListener.onNotifyFail(Throwable("notify pass time"))
                    }
                }
        )
    }

    /**
     * 延迟time毫秒后初始化监听
     */
    open fun notifyDelay(time: Long, uuid: UUID, notifyListener: BleConnectCallback) {
        // There is no observeOn here, so notify is called on the timer's thread; its own callbacks
        // still arrive on the main thread.
        compositeDisposable.add(
            Observable
                .timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    notify(uuid, notifyListener)
                })
    }


    /**
     * 读取数据
     */
    open fun read(uuid: UUID, readListener: BleReadCallback) {
        if (!isConnected()) {
            return
        }
        // firstOrError takes only the first connection emitted, so this performs one read and then
        // completes.
        compositeDisposable.add(
            connectionObservable
                .firstOrError()
                .flatMap { rxBleConnection: RxBleConnection -> rxBleConnection.readCharacteristic(uuid) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bs -> readListener.onReadSuccess(bs) },
                    { readListener.onReadFail(it) })
        )
    }

    /**
     * 延迟time毫秒后读取数据
     */
    open fun readDelay(time: Long, uuid: UUID, readListener: BleReadCallback) {
        // Whether the device is connected is checked only when read runs after the delay.
        compositeDisposable.add(
            Observable
                .timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { read(uuid, readListener) })
    }

    /**
     * 延迟delayTime毫秒后开始扫描
     */
    open fun scanDelay(delayTime: Long) {
        compositeDisposable.add(
            Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { bleScanner.scan() })
    }
    /**
     * 开始扫描
     */
    open fun startScan(vararg deviceNames: String) {
        // The names are added before the scan starts.
        bleScanner.addDeviceName(*deviceNames)
        bleScanner.scan()
    }

    /**
     * 写入数据
     */
    open fun write(uuid: UUID, data: ByteArray, writeListener: BleWriteCallback) {
        if (!isConnected()) {
            return
        }
        compositeDisposable.add(
            connectionObservable
                .firstOrError()
                .flatMap { rxBleConnection ->
                    writeListener.onWriteStart(uuid, data)
                    // onWriteStart runs inside flatMap on the connection's emitting thread, not
                    // the main thread. On failure, the listener gets the original data.
                    rxBleConnection.writeCharacteristic(uuid, data)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bs -> writeListener.onWriteSuccess(uuid, bs) },
                    { writeListener.onWriteFailed(uuid, data, it) })
        )
    }

    /**
     * 延迟time毫秒后写入数据
     */
    open fun writeDelay(time: Long, uuid: UUID, data: ByteArray, writeListener: BleWriteCallback) {
        compositeDisposable.add(
            Observable
                .timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { write(uuid, data, writeListener) })
    }

    /**
     * 每隔time毫秒写入一次数据
     */
    open fun writeInterval(time: Long, uuid: UUID, data: ByteArray, writeListener: BleWriteCallback) {
        // The first write happens after one interval and then repeats every time ms, for example
        // at 1 s, 2 s and 3 s for time=1000, until the subscription is disposed. Ticks that occur
        // while disconnected are skipped silently by write's connection check.
        compositeDisposable.add(
            Observable
                .interval(time, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { write(uuid, data, writeListener) })
    }


}
