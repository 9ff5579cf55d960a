/*
 * Drives a connected 6120 pulse oximeter over BLE through a set of self-rescheduling reads, writes
 * and notifications, all started together by startReadMeasure once the link is up. Each callback
 * re-arms its own request from inside the callback, so polling continues until the controller
 * stops it, and failure counters shared across those callbacks decide when to disconnect. Pleth
 * wave packets are read every 20–40 ms into a queue that an 80 ms Rx timer drains and parses on
 * the main thread. Device configuration read from the device is saved to the database, merged with
 * the patient's alarm limits and written back, and the result is reported through
 * onCmdSuccess/onCmdFailed.
 */
package com.veldevio.ft_oximeter.cmd.impl

import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_cmd.ks.oximeter.OximeterCmdService
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6100Translator
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.veldevio.lib_ble.device.BleConnectCallback
import com.veldevio.lib_ble.device.BleReadCallback
import com.veldevio.lib_ble.device.BleWriteCallback
import app.log.AppLogger
import cmdcode.OximeterCmdCode
import cmdcode.OximeterCmdCode as OximeterCmdAlias
import app.device.DeviceSettingListener
import app.oximeter.sleep.OximeterUuids as BleUuids
import app.oximeter.sleep.DeviceSettingHelper
import protocol.OximeterUuids
import app.data.repository.DeviceDbManager
import app.ble.scan.ByteUtils

/**
 * Each polling loop below keeps its own consecutive-failure counter in a field, and
 * startReadMeasure zeroes all of them before restarting the loops.
 */
class Oximeter6120ControlImpl : AbstractAuthorizeControl() {

    // 获取配置
    private var settingConfigGetTimes = 0

    // 获取配置间隔时间
    private var readDeviceConfigTime = 0

    // 获取电量
    private var getPowerStateTime = 0

    // 获取实时体征数据
    private var getMeasureDataTime = 0

    // 实时波形读取
    private var readPlethWaveTime = 0

    // 波形缓存
    private val waveCache = LinkedBlockingQueue<ByteArray>()

    // 上次读取的波形数据 十六进制表示
    private var lastWave: String? = null

    // 电量读取频率 毫秒
    private var readBatteryTime: Long = 10 * 60 * 1000L

    // 倒计时合集
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * 获取血氧数据
     */
    private fun getMeasureData() {
        // The first argument, 3000 here and 1000 on retry, is passed as the delay before the
        // notification is enabled on the measure-data characteristic.
        controller?.notifyDelay(
            3000,
            OximeterUuids.measureData(),
            object : BleConnectCallback {
                override fun onNotifySuccess() {

                }

                /**
                 * 获取到的血氧值返回
                 */
                override fun onNotificationReceived(data: ByteArray?) {
                    // Any received notification counts as proof the channel works, so the failure
                    // streak restarts from zero even when data is null.
                    getMeasureDataTime = 0
                    // 获取到血氧值处理
                    data?.let {
                        AppLogger.d("6120", "notify 获取到体征数据，开始解析数据")
                        OximeterCmdService.parse6120Data(it, this@Oximeter6120ControlImpl)
                    }
                }

                override fun onNotifyFail(throwable: Throwable?) {
                    AppLogger.error("6120", "打开通知失败", throwable)
                    // The retry is queued before the counter check, so on the fourth consecutive
                    // failure a new notify request is already pending when disconnect is called.
                    controller?.notifyDelay(
                        1000,
                        OximeterUuids.measureData(),
                        this
                    )
                    // With the > 3 test, failures one to three only retry, and the fourth in a row
                    // disconnects.
                    getMeasureDataTime++
                    if (getMeasureDataTime > 3) {
                        controller?.disconnect()
                    }
                }
            }
        )
    }

    /**
     * 获取电量
     */
    private fun getPowerState() {
        // The first battery read waits 6000 ms, and each later one is scheduled from this
        // callback's own success or failure branch.
        controller?.readDelay(
            6000,
            OximeterUuids.power(),
            object : BleReadCallback {
                override fun onReadSuccess(data: ByteArray?) {
                    // Only the first byte of a non-empty response is treated as the battery value
                    // and sent to every registered status listener.
                    getPowerStateTime = 0
                    data?.let {
                        if (it.isNotEmpty()) {
                            iOximeterStatusList.forEach { item ->
                                item.onGetBattery(it[0].toInt())
                            }
                        }
                    }

                    // readBatteryTime is 10 * 60 * 1000 = 600000 ms, so after a success the next
                    // read comes ten minutes later.
                    controller?.readDelay(
                        readBatteryTime,
                        OximeterUuids.power(),
                        this
                    )
                }

                override fun onReadFail(throwable: Throwable?) {
                    // After a failure the read is retried in 10 seconds rather than ten minutes,
                    // and the counter only drops back to zero on a successful read.
                    getPowerStateTime++
                    controller?.readDelay(
                        10 * 1000L,
                        OximeterUuids.power(),
                        this
                    )
                    // Four failed reads in a row (counter 4 > 3) disconnect, though the 10-second
                    // retry has already been queued.
                    if (getPowerStateTime > 3) {
                        controller?.disconnect()
                    }
                }
            }
        )
    }

    /**
     * 获取版本号
     */
    private fun getVersion() {
        // The version request is built with the 6100 translator and written after a 3000 ms delay,
        // and the reply is then fetched separately by readVersion.
        val data = Oximeter6100Translator().readVersion().build()
        controller?.writeDelay(3000, BleUuids.write(), data, object : BleWriteCallback {
            override fun onWriteStart(uuid: UUID, data: ByteArray?) {

            }

            // The write only sends the request, so the version is read back from the same
            // characteristic once the write succeeds.
            override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                readVersion()
            }

            // A failed write ends the version query by reporting the version command code as
            // failed, with no retry.
            override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                onCmdFailed(OximeterCmdCode.version())
            }
        })
    }

    /**
     * 读取设备配置
     */
    private fun readDeviceConfig(deviceSetting: DeviceSetting?) {
        // Each attempt reads the config characteristic after 500 ms and keeps repeating until a
        // setting has been obtained.
        controller?.readDelay(
            500,
            OximeterUuids.config(),
            object : BleReadCallback {
                override fun onReadSuccess(data: ByteArray?) {
                    // 获取没有设置，则继续尝试获取
                    var get = false
                    // A null response leaves settingConfigGetTimes unchanged and only leads to
                    // another read.
                    data?.let {
                        // A response shorter than 10 bytes is counted as a failed attempt, and one
                        // of 10 or more bytes is handed to the parser.
                        if (it.size >= 10) {
                            OximeterCmdService.parse6120DeviceSetting(it, object :
                                DeviceSettingListener {
                                override fun onDeviceSettingGet(
                                    backTime: Int,
                                    backLuminance: Int,
                                    spo2AlarmMin: Int,
                                    spo2AlarmMax: Int,
                                    prAlarmMin: Int,
                                    prAlarmMax: Int,
                                    isPulseSound: Boolean,
                                    isGravity: Boolean,
                                    isVoiceBroadcast: Boolean,
                                    isAutoOn: Boolean
                                ) {
                                    // When the database held no setting for this device, a fresh
                                    // DeviceSetting is created so the parsed values still have
                                    // somewhere to go.
                                    var deviceSettingSaved = deviceSetting
                                    // 保存数据
                                    if (deviceSettingSaved == null) {
                                        deviceSettingSaved = DeviceSetting()
                                    }
                                    // The MAC is taken from the live connection, so a reused saved
                                    // setting is tagged with the current device address.
                                    deviceSettingSaved.deviceMacAddress =
                                        controller?.getBleDevice()?.macAddress

                                    deviceSettingSaved.backlightingTime = backTime
                                    deviceSettingSaved.backlightingLuminance = backLuminance
                                    deviceSettingSaved.isSound = isPulseSound
                                    deviceSettingSaved.isGravity = isGravity
                                    deviceSettingSaved.isVoiceBroadcast = isVoiceBroadcast
                                    deviceSettingSaved.isAutoOn = isAutoOn
                                    // get only ends the retry loop if the parser calls this
                                    // listener before parse6120DeviceSetting returns, because the
                                    // check below runs right after it.
                                    get = true

                                    // 存入数据库
                                    DeviceDbManager.saveDeviceSetting(deviceSettingSaved)

                                    // Once saved, the setting is written straight back to the
                                    // device with the patient's alarm limits merged in.
                                    setParameter(deviceSettingSaved)
                                }
                            })
                            // The counter is reset for any response of 10 or more bytes, even if
                            // the listener never fires.
                            settingConfigGetTimes = 0
                        } else {
                            settingConfigGetTimes++
                        }
                        // The count must exceed 20, so disconnect happens on the 21st short
                        // response in a row, and only while no measurement record exists.
                        if (settingConfigGetTimes > 20) {
                            // 连续20次获取失败，没有测量记录时断开连接
                            if (spoRecord == null) {
                                controller?.disconnect()
                            }
                        }
                    }

                    // Reading continues even after a disconnect and even on a null response, as
                    // long as no setting was delivered.
                    if (!get) {
                        readDeviceConfig(deviceSetting)
                    }
                }

                override fun onReadFail(throwable: Throwable?) {
                    // A read failure retries with the same saved setting and changes no counter.
                    readDeviceConfig(deviceSetting)
                }
            }
        )
    }

    /**
     * 读取波形数据
     */
    private fun readPlethWave() {
        // The first wave read is sent immediately, and each later one is scheduled from the
        // previous result.
        controller?.read(
            OximeterUuids.pleth(),
            object : BleReadCallback {
                override fun onReadSuccess(data: ByteArray?) {
                    readPlethWaveTime = 0
                    // The hex string of each packet is compared with the one before it, so an
                    // identical packet is not queued twice.
                    val waveStr = data?.let { ByteUtils.toHexString(it) }
                    // A repeat is re-read after 20 ms instead of 40 ms. A null response while
                    // lastWave is still null (its starting value) also takes this branch.
                    if (lastWave == waveStr) {
                        // 波形重复
                        controller?.readDelay(
                            20,
                            OximeterUuids.pleth(),
                            this
                        )
                    } else {
                        // New data schedules the next read 40 ms out, which is 25 reads per second
                        // against the timer's 12.5 polls per second.
                        controller?.readDelay(
                            40,
                            OximeterUuids.pleth(),
                            this
                        )
                        // Only non-empty packets are queued, but lastWave is still updated below
                        // for null or empty ones.
                        if (data != null) {
                            if (data.isNotEmpty()) {
                                // 存到缓存中 等待解析
                                AppLogger.d("6120", "读取到波形数据")
                                waveCache.offer(data)
                            }
                        }
                    }
                    // lastWave is updated on both branches, so a packet counts as a repeat only
                    // when it matches the one read just before it.
                    lastWave = waveStr
                }

                override fun onReadFail(throwable: Throwable?) {
                    if (throwable != null) {
                        AppLogger.error("6120", "读取波形出错", throwable)
                    }
                    // 读取失败
                    readPlethWaveTime++
                    controller?.readDelay(
                        5000,
                        OximeterUuids.pleth(),
                        this
                    )
                }
            }
        )
    }

    /**
     * 获取版本号
     */
    private fun readVersion() {
        // The version reply is read from the same characteristic the request was written to and
        // parsed with a new 6100 translator.
        controller?.read(
            BleUuids.write(),
            object : BleReadCallback {
                override fun onReadSuccess(data: ByteArray?) {
                    data?.let {
                        val translator = Oximeter6100Translator()
                        translator.parse(it)
                        val deviceInfo = translator.deviceInfo
                        if (deviceInfo != null) {
                            // The firmware version is stored only when a patient is logged in, a
                            // MAC is known and a matching device record exists, and it is passed
                            // on to editDeviceFirmwareVersion.
                            LoginImpl.getInstance()?.patientId?.let { patientId ->
                                controller?.getBleDevice()?.macAddress?.let { macAddress ->
                                    // 根据用户id和mac地址获取设备
                                    DeviceDbManager.findDeviceByPatientAndMac(patientId, macAddress)
                                        ?.let { detail ->
                                            detail.firmwareVersion = deviceInfo.firmVersion
                                            AppLogger.d(
                                                "6120",
                                                "读取到版本号${deviceInfo.firmVersion}"
                                            )
                                            editDeviceFirmwareVersion(
                                                deviceInfo.firmVersion,
                                                detail
                                            )
                                        }
                                }
                            }
                            // Success is reported whenever the reply parses to device info, even
                            // if no database record was updated.
                            onCmdSuccess(OximeterCmdCode.version())
                        } else {
                            onCmdFailed(OximeterCmdCode.version())
                        }
                    } ?: let {
                        // A null reply is reported as a failure, the same as an unparsable one.
                        onCmdFailed(OximeterCmdCode.version())
                    }
                }

                override fun onReadFail(throwable: Throwable?) {
                    onCmdFailed(OximeterCmdCode.version())
                }
            }
        )
    }

    /**
     * 发送开始读取指令
     */
    private fun sendReadMeasureCommand() {
        // After the first start-measure write (sent after 1000 ms), this callback resends the
        // command every 5000 ms on success and every 1000 ms on failure.
        controller?.writeDelay(
            1000,
            OximeterUuids.write(),
            Oximeter6100Translator().startMeasure().build(),
            object : BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                // Each success schedules the next write with this same callback, so the command
                // keeps being sent for as long as the writes go on.
                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    // 5秒后再次发送开始测量指令
                    controller?.writeDelay(
                        5000,
                        BleUuids.write(),
                        Oximeter6100Translator().startMeasure().build(),
                        this
                    )
                }

                // A failed write is retried after 1000 ms with no failure count and no disconnect.
                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                    controller?.writeDelay(
                        1000,
                        BleUuids.write(),
                        Oximeter6100Translator().startMeasure().build(),
                        this
                    )
                }
            }
        )
    }

    /**
     * 开启循环
     */
    private fun startTimer() {
        // Packets left over from an earlier session are cleared so they are not parsed against the
        // new one.
        waveCache.clear()

        // Any previous timer is disposed before a new container is made, so restarting never
        // leaves two timers draining the queue.
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()

        // At most one cached packet is taken per 80 ms tick and parsed on the main thread, with
        // the 6100 parser.
        val disposable = Flowable
            .interval(80, TimeUnit.MILLISECONDS)
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                // 从缓存中获取波形数据并解析
                waveCache.poll()?.let {
                    // A parse exception is only printed, so one bad packet does not end the
                    // subscription.
                    try {
                        OximeterCmdService.parse6100Data(it, this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


        compositeDisposable?.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Only the wave timer is disposed here, and the BLE loops are not cancelled by this
        // method.
        compositeDisposable?.dispose()
    }

    /**
     * 读取设置数据结果
     */
    fun readSetParamResult() {
        // The result of a parameter write is read back from the write characteristic, and any
        // non-null reply counts as success.
        controller?.read(
            OximeterUuids.write(),
            object : BleReadCallback {
                override fun onReadSuccess(data: ByteArray?) {
                    // Only a null reply counts as failure here, and the content is not checked.
                    if (data != null) {
                        onCmdSuccess(OximeterCmdAlias.setParameter())
                    } else {
                        onCmdFailed(OximeterCmdAlias.setParameter())
                        // A null reply is reported as failed and then read again, so a later
                        // non-null reply can still report success.
                        controller?.read(
                            OximeterUuids.write(),
                            this
                        )
                    }
                }

                override fun onReadFail(throwable: Throwable?) {
                    // A read error reports failure once, without retrying.
                    onCmdFailed(OximeterCmdAlias.setParameter())
                }
            }
        )
    }

    /**
     * 设置参数
     */
    fun setParameter(deviceSetting: DeviceSetting) {
        // 获取警报限制并设置
        LoginImpl.getInstance()?.patientId?.let { patientId ->
            val alarmData = DeviceDbManager.getOximeterReference(patientId)
            // When a patient is logged in, the stored alarm limits replace those in the setting.
            // Otherwise the setting's own limits are sent.
            deviceSetting.prMax = alarmData.prMax
            deviceSetting.prMin = alarmData.prMin
            deviceSetting.spo2Max = alarmData.spo2Max
            deviceSetting.spoMin = alarmData.spo2Min
        }

        // The full setting, limits included, is turned into the 6120 command and written with no
        // delay.
        val data = DeviceSettingHelper.toOximeter6120Command(deviceSetting)
        controller?.write(
            OximeterUuids.write(),
            data,
            object : BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                // A successful write is confirmed only by the read-back in readSetParamResult,
                // which reports under the setParameter code.
                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    readSetParamResult()
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                    // A write failure is reported under OximeterCmdCode.setting(), while the
                    // read-back reports under setParameter().
                    onCmdFailed(OximeterCmdCode.setting())
                }
            }
        )
    }

    /**
     * Called once connected, it restarts every polling loop with fresh failure counters.
     */
    override fun startReadMeasure() {
        // 读取数据
        AppLogger.d("6120", "已连接上，开始读取数据")
        // The counters are reset before the connection check, so they are zeroed even when nothing
        // is started.
        settingConfigGetTimes = 0
        // 获取配置间隔时间
        readDeviceConfigTime = 0
        // 获取电量
        getPowerStateTime = 0
        // 获取实时体征数据
        getMeasureDataTime = 0
        readPlethWaveTime = 0

        // Nothing is started unless the controller reports a live connection.
        if (controller?.isConnected() == true) {
            // The requests are staggered by their delays: wave read at once, config after 500 ms,
            // version and notify after 3000 ms, battery after 6000 ms. Any exception here is
            // swallowed, so loops started before it keep running.
            try {
                // 获取参数
                controller?.getBleDevice()?.macAddress?.let { macAddress ->
                    readDeviceConfig(
                        DeviceDbManager.getDeviceSetting(macAddress)
                    )
                }
                // 获取版本号
                getVersion()
                // 开启循环
                startTimer()
                // 获取波形
                readPlethWave()
                // 获取血氧数据
                getMeasureData()
                // 获取电量
                getPowerState()
            } catch (e: Exception) {
                // 未知异常
            }
        }

    }
}
