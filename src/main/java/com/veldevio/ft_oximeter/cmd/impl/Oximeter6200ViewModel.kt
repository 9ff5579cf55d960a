/*
 * Drives a wrist pulse oximeter over BLE and publishes SpO2, pulse rate, steps, battery, firmware
 * version, sleep state and sync progress through LiveData. Each notification packet is routed by
 * its leading bytes either to a KSCommand handler or to a Wrist6200CmdTranslator parser. A
 * one-second timer started in init picks a status check and a collection step by firmware version.
 * For "1.0.0" the app builds the sleep record itself. For "1.0.1" the app sends start/stop
 * commands, then downloads the stored groups, finds gaps, requests resends and hands the samples
 * to an analyzer. Counters shared by these paths are cleared together by reset().
 */
package com.veldevio.ft_oximeter.cmd.impl

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevio.ft_oximeter.cmd.impl.wrist.AbstractWristAdapter
import com.veldevio.ft_oximeter.cmd.impl.wrist.WristDataAnalyzer
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion
import com.veldevio.lib_base.db.bean.oximeter.MidaLia
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_cmd.ks.KSCommand
import com.veldevio.lib_cmd.ks.oximeter.wrist.Wrist6200CmdTranslator
import com.veldevio.lib_cmd.ks.oximeter.wrist.WristSleepCommand
import com.veldevio.ft_oximeter.StringRes2
import app.data.repository.DeviceDbManager
import app.convert.DateUtils2
import util.DateFormatUtil
import io.netty.buffer.Unpooled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.oximeter.sleep.BleUuids
import app.oximeter.sleep.DeviceSettingHelper
import app.oximeter.sleep.RecordListener
import app.oximeter.sleep.SleepOxygenAnalyzer
import app.oximeter.sleep.SleepStatus
import app.oximeter.sleep.WristHistory
import app.oximeter.sleep.WristPacketParser
import app.oximeter.sleep.WristSleepStatusRecord
import app.oximeter.sleep.WristStepRecord
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import app.log.AppLogger
import app.device.StepHistoryListener
import com.veldevio.lib_ble.device.BleConnectCallback
import com.veldevio.lib_ble.device.BleWriteCallback
import app.ble.scan.ByteUtils
import protocol.ProtocolCode
import app.util2.CallTracer
import app.util2.EncryptedPrefs
import app.util2.StepCalculator
import app.util2.TextFormatter
import com.veldevio.lib_cmd.ks.oximeter.wrist.CommandType
import com.veldevio.lib_cmd.ks.oximeter.wrist.WristSleepRecord
import com.veldevio.lib_cmd.ks.oximeter.wrist.WristSleepRecordParser

/**
 * Uses members it does not declare here, such as controller, currentSpo2, analyzeSleepData,
 * sleepRecord and toastCallback. init starts the timer, and onCleared disposes it. The connection
 * chain begins with startReadMeasure: notify, then device info, then firmware version, then
 * settings, time, steps and reminders.
 */
class Oximeter6200ViewModel : AbstractAuthorizeControl() {

    private val TAG = "6200"
    private var historyStepListener: StepHistoryListener? = null
    /**
     * Set by initSyncSleepStatus when a download starts. On syncComplete it is handed to the
     * adapter or to checkData, and it supplies the record count used to split and time the
     * downloaded samples.
     */
    var wristSleepRecord: WristSleepRecord? = null
    /**
     * Last step count already saved. updateStep writes only when a new count differs, and
     * getHistoryStep seeds the value from the database at construction.
     */
    private var lastStep = 0
    /**
     * True while a lost segment is being resent. It switches the position formula in the sleepData
     * branch and skips the in-order check there. initSyncSleepStatus clears it, and so does the
     * analysis listener once analysis finishes.
     */
    var reSync = false
    // 循环包长度
    val CYCLES_RANGE = 255
    // 同步的数据
    var receivedData: Array<ByteArray?>? = null
    // 静态包头
    val KS_STATIC_HEAD = "4b53"
    /**
     * Sample count reported by the device for the record being synced. reSync uses it to work out
     * how many samples the final, partial group holds.
     */
    var syncDataCount = 0

    //静态的全局变量
    val DEFAULT_SLEEP_TIME = 1440
    /**
     * Firmware version string that selects the in-app recording path
     * (checkDeviceStatus/collectData). VERSION_1_0_1 selects the command-driven path, and versions
     * above 1.0.1 also get a wristAdapter.
     */
    val NOT_SLEEP_STORE_VERSION = "1.0.0"
    val VERSION_1_0_1 = "1.0.1"
    val VERSION_1_0_2 = "1.0.2"
    /**
     * Milliseconds between stored samples. It timestamps each replayed sample, counts samples
     * until the end time in sendStartSleepCmd, sets the analyzer interval, and converts a
     * segment's time span into an expected sample count.
     */
    val DEFAULT_TIME_STEP_IN_SLEEP_STORE_VERSION = 5000
    //每个指令的数据个数 是8个
    val DEFAULT_GROUP_SIZE_IN_TRANSLATE = 8
    /**
     * Marker for "none": lastGroupIndex before any group arrives, startGroup outside a gap in
     * findLoseDataPoint, and currentBattery while disconnected.
     */
    val DEFAULT_VALUE = -1
    val DEFAULT_VALUE_PROGRESS = -1
    /**
     * Posted to the progress LiveData when the link drops during a download, so observers can tell
     * a failure (-2) apart from idle (-1).
     */
    val PROGRESS_ERROR = -2
    /**
     * A battery level below this value makes checkBatteryStatusBeforeMonitor show a toast before
     * monitoring starts. The start itself goes ahead regardless.
     */
    val LOW_BATTERY_FOR_SLEEP_MONITOR = 70

    //默认的显示值
    private val DEFAULT_TEXT = "— — —"
    /**
     * Holds the timer subscription. onCleared disposes it so no tick runs after the ViewModel is
     * gone.
     */
    private var compositeDisposable = CompositeDisposable()

    // 设置的睡眠开始和结束时间
    var sleepStartTime: String = EncryptedPrefs.getInstance().getString("KEY_SLEEP_START_TIME", "22:00") ?: "22:00"
    /**
     * Both sleep window times are read from preferences at construction and again in
     * notifySleepTimeChanged. They drive isSleepTimeBySystem, isFinish and the stopByUser reset in
     * both status checks.
     */
    var sleepEndTime: String = EncryptedPrefs.getInstance().getString("KEY_SLEEP_END_TIME", "06:00") ?: "06:00"

    // 手动停止标志位，手动停止的情况下不要重新检测了
    var stopByUser = EncryptedPrefs.getInstance().getBoolean("KEY_STOP_BY_USER", false)

    //睡眠开始的时间
    private var dateStart = DateUtils2.applyHourMinute(Date(), sleepStartTime)

    //睡眠结束的时间
    private var dateEnd = DateUtils2.applyHourMinute(Date(), sleepEndTime)

    // 设备的版本
    private var version = ""
    //事实遍历的循环包序号
    var cycles = 0

    // 上次同步的组的位置
    var lastGroupIndex = -1

    /**
     * Seconds counted as stable (motion level at most 1) while analyzing. countSleepStable keeps
     * stable plus unstable from exceeding timeCount.
     */
    private var sleepStableCount = 0

    /**
     * Seconds with motion level above 1 while analyzing. This value goes into the conclusion as
     * unstableTime.
     */
    private var sleepUnstableCount = 0

    // 睡眠中，正常采集值的个数
    private var dataCount = 0

    //短暂丢失数据段的位置队列
    val loseDataGroupPos = ConcurrentLinkedQueue<String>()

    //血氧下降次数
    private var spo2DropCount: Int = 0

    /**
     * Created in onDeviceInitSuccess only for firmware above 1.0.1. While set, it takes over
     * deviceInfo parsing and syncComplete handling, and it limits sleepRecord replies to the
     * probeAlarm case. The timer sets it back to null on every tick without a connection.
     */
    var wristAdapter: AbstractWristAdapter? = null

    // 同步进度条
    protected val _syncProgressValue = MutableLiveData<Int>(-1)
    /**
     * Progress is -1 when idle, 0 to 99 while downloading, and -2 after a failed download.
     */
    val syncProgressData: LiveData<Int>
        get() = _syncProgressValue

    protected val _spoSleepValue = MutableLiveData<String>()
    val spoLiveData: LiveData<String>
        get() = _spoSleepValue

    protected val _prSleepValue = MutableLiveData<String>()
    val prLiveData: LiveData<String>
        get() = _prSleepValue

    private val _stepValue = MutableLiveData<Int>()
    val stepLive: LiveData<Int>
        get() = _stepValue

    private val _targetStep = MutableLiveData<Int>()
    val targetStep: LiveData<Int>
        get() = _targetStep

    /**
     * Starts idle. The two status checks, the start command's write callback, and the sync paths
     * move it through the SleepStatus values.
     */
    private val _sleepStatusData = MutableLiveData<Int>(SleepStatus.idle())
    val sleepStatusData: LiveData<Int>
        get() = _sleepStatusData

    private val _sleepTime = MutableLiveData<String>()
    val sleepTime: LiveData<String>
        get() = _sleepTime

    //血氧下降次数
    private val _spo2DropCountLive = MutableLiveData<String>()
    val spo2DropValue: LiveData<String>
        get() = _spo2DropCountLive

    // 固件版本号
    private val _versionLive = MutableLiveData<String>()
    val versionValue: LiveData<String>
        get() = _versionLive

    // 睡眠分析中累计的秒数
    var timeCount = 0L

    /**
     * 最近一次的睡眠数据是否已同步
     * 权限控制 同步成功后才可以点击开始睡眠，否则睡眠数据无法下载
     */
    private var hasSync = false
    /**
     * Running sums of valid SpO2 and pulse values. analyzeSleep divides them by dataCount to get
     * the averages; for example, 5700 / 60 gives 95.
     */
    private var totalSpo2: Long = 0
    private var totalPr: Long = 0
    /**
     * Counts ticks whose SpO2 falls in 0..89. Divided by dataCount and multiplied by 100, it
     * becomes the conclusion's o2Percent.
     */
    private var spo2LessThan90Second = 0

    /**
     * 睡眠分析中蓝牙断开的秒数
     */
    private var btDisconnectCount: Int = 0

    //正在采集数据
    var collectingData = false

    /**
     * 正在同步数据
     */
    private var isSyncSleepData = false

    //自己增加一个消息通道，将log直接打印到显示上
    protected val _logState = DeviceLogHelper.create("")
    /**
     * Same object as _logState, exposed read-only under the public name.
     */
    val logState: LogState = _logState

    /**
     * 获取睡眠中显示的数值
     */
    fun getSleepValue(value: Int): String {
        // Shows a value only while the last status check found all three signals valid. The 0..250
        // bound covers both SpO2 and pulse. For example, 97 gives "97", but 255 or any value while
        // not collecting gives DEFAULT_TEXT.
        if (collectingData) {
            return if (value in 0..250) {
                value.toString()
            } else {
                DEFAULT_TEXT
            }
        } else {
            return DEFAULT_TEXT
        }
    }

    /**
     * Reloads both window times and clears stopByUser, so the next tick can start monitoring in
     * the new window even after a manual stop. dateStart and dateEnd are left as they were.
     */
    fun notifySleepTimeChanged() {
        sleepStartTime = EncryptedPrefs.getInstance().getString("KEY_SLEEP_START_TIME", "22:00") ?: "22:00"
        sleepEndTime = EncryptedPrefs.getInstance().getString("KEY_SLEEP_END_TIME", "06:00") ?: "06:00"
        stopByUser = false
    }

    /**
     * Only publishes the target to observers; nothing else in this class reads it.
     */
    fun setTargetStep(step: Int) {
        _targetStep.value = step
    }

    /**
     * Entry point of the connection chain. Opening notifications comes first because every reply
     * to the later commands arrives through that channel.
     */
    override fun startReadMeasure() {
        getDataNotify()
    }

    /**
     * Disposing the timer first stops the per-second ticks. Dropping toastCallback and controller
     * then ensures no later callback reaches a released UI or device.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        toastCallback = null
        controller = null
    }

    /**
     * Subscribes to UUID_NOTIFY_DATA. Success sends the device-info request, and every packet
     * after that goes to parseWristData. On failure the error text is logged, the analysis
     * listener is run with a null record, and the link is disconnected.
     */
    private fun getDataNotify() {
        _logState.value = "打开Notify"
        AppLogger.d(TAG, Oximeter6200ViewModel::class.java.name + " ->" + this)
        val bondController = controller//获取到注册好的设备
        bondController?.notify(BleUuids.UUID_NOTIFY_DATA, object : BleConnectCallback {
            override fun onNotifySuccess() {
                getDeviceInfo()
            }

            override fun onNotifyFail(throwable: Throwable?) {
                if (null != throwable) {
                    throwable.message?.let {
                        _logState.value = it
                    }
                }
                // A null record leaves saved true in the listener, so its main-looper block still
                // resets the counters and sync flags and also sends clearHistoryCmd.
                analysisListener.onRecordAnalyzed(null)
                AppLogger.e(TAG, "通道报错", throwable)
                controller?.disconnect()
            }

            override fun onNotificationReceived(bytes: ByteArray?) {
                if (null != bytes) {
                    parseWristData(bytes)
                }
            }

        })
    }


    /**
     * Sends the version and protocol request after a 1000 ms delay. The reply comes back as a
     * notification handled by parseWristInV1, whose firmwareVersion branch starts the settings
     * chain.
     */
    private fun getDeviceInfo() {
        //版本+协议版本
        val bytes = Wrist6200CmdTranslator().getDeviceInfo().build()
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG, bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    _logState.value = "下发获取设备信息"
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }
            })
    }


    /**
     * Chooses the parser by the hex form of the first bytes. Lowercasing makes the "4b53" match
     * work whether bytesToHex returns upper or lower case digits.
     */
    private fun parseWristData(data: ByteArray) {
        // 以 4b53 包头开头的是睡眠存储版本的数据
        if (ByteUtils.bytesToHex(data).lowercase(Locale.ROOT).startsWith(KS_STATIC_HEAD)) {
            AppLogger.d(TAG, ByteUtils.bytesToHex(data))
            parseWristInSleepStoreVersion(data)
        } else {
            // Errors from the V1 parser are only logged, so one malformed packet ends its own
            // handling without affecting the notify callback or later packets.
            try {
                parseWristInV1(data)
            } catch (e: Exception) {
                AppLogger.e(TAG, "解析数据失败", e)
            }
        }
    }

    /**
     * 处理睡眠存储版本的数据
     */
    private fun parseWristInSleepStoreVersion(data: ByteArray) {
        // Any Throwable from parsing or handling is caught. The packet's hex is added to the
        // on-screen log only when logging is enabled.
        try {
            val command = KSCommand()
            command.parse(data)
            this.dealSleepStoreData(command)
        } catch (throwable: Throwable) {
            AppLogger.e(TAG, "解析腕式数据出错", throwable)
            if (AppLogger.isEnabled()) {
                _logState.value = "解析腕式数据出错:\n" + ByteUtils.bytesToHex(data) + throwable.message + "\n"
            }
        }
    }


    /**
     * 第一个版本的数据处理
     *
     */
    private fun parseWristInV1(data: ByteArray) {
        // A new translator parses each packet. Each optional field is null when absent, so one
        // packet can update vital signs, motion, battery, wave and step history together. The key
        // checks at the end then return early, so at most one command result is handled.
        val translator = Wrist6200CmdTranslator()
        translator.parse(data)

        val oximeterData = translator.measureData

        if (oximeterData != null) {
            val spo2 = oximeterData.getSpo2()
            val pr = oximeterData.getPr()
            val pi = oximeterData.getPi()
            val probeAlarm = oximeterData.isProbeAlarm()
            val fingerAlarm = oximeterData.isAlarm()
            // A missing current step is passed on as 0, which updateStep treats like any other
            // changed count.
            onPersonSignGet(spo2, pr, pi, probeAlarm, fingerAlarm, translator.currentStep ?: 0)
        }
        val state = translator.motionState
        state?.let { onMotionStateGet(it.toInt()) }

        val battery = translator.battery
        if (battery != null) {
            val value = battery.toInt()
            // Stored for checkBatteryStatusBeforeMonitor. resetDeviceStatus sets it back to -1
            // whenever the link is down.
            currentBattery = value
            onGetBattery(value)
        }

        val waveData = translator.waveData
        waveData?.let {
            val wave = it.wave
            if (null != wave) {
                onWaveGet(it.counter, wave.array())
            }
        }

        val historySteps = translator.historySteps
        // Each history entry is saved by date and hour through DateFormatUtil.
        for (historyStep in historySteps) {
            DateFormatUtil.saveHistoryStep(
                historyStep.step, historyStep.hour, historyStep.date
            )
        }
        val cmdKey = translator.key
        // Generic command results are reported to the base class, and the method returns so no
        // later key check runs.
        if (cmdKey == CommandType.commonResult()) {
            if (translator.result) {
                onCmdSuccess(CommandType.commonResult())
            } else {
                onCmdFailed(CommandType.commonResult())
            }
            return
        }
        // Firmware version reply: the version is kept for the timer's path choice and saved to the
        // database if changed. Any stored DeviceSetting for this MAC is then written to the
        // device, which chains time sync, steps and reminders.
        if (cmdKey == CommandType.firmwareVersion()) {
            val firmVersion = translator.firmVersion
            if (firmVersion != null) {
                this.version = firmVersion
                this.saveVersion(firmVersion)

                controller?.bleDevice?.let {
                    val setting: DeviceSetting? = DeviceDbManager.getDeviceSetting(it.macAddress)
                    setting?.let { it1 -> writeSetting(it1) }
                }

                _versionLive.value = this.version
                AppLogger.d(TAG, "当前版本$version")
            }
            return
        }
        // onDeviceInitSuccess runs whether the init result was success or failure, so the adapter
        // choice and handshake always follow an init reply.
        if (cmdKey == CommandType.deviceInit()) {
            if (translator.result) {
                onCmdSuccess(CommandType.deviceInit())
            } else {
                onCmdFailed(CommandType.deviceInit())
            }
            onDeviceInitSuccess()
        }
    }


    /**
     * 固件版本变化时更新数据库中的设备信息
     */
    private fun saveVersion(firmVersion: String) {
        // Writes the database only when a device row exists for this patient and MAC and its
        // stored firmware differs. Any null in the chain (controller, device, MAC, login, patient
        // id) skips the update.
        controller?.bleDevice?.let { bleDevice ->
            bleDevice.macAddress?.let { macAddress ->
                LoginImpl.getInstance()?.getPatientId()?.let {
                    val command = DeviceDbManager.findDeviceByPatientAndMac(
                        it, macAddress
                    )
                    if (null != command && command.firmwareVersion != firmVersion) {
                        editDeviceFirmwareVersion(firmVersion, command)
                    }
                }
            }
        }
    }

    /**
     * Status step for the "1.0.0" path, run once per tick. A manual stop is cleared when the start
     * time comes round again. Inside the window, monitoring starts unless an alarm or invalid data
     * is seen first. Outside it, a finished session is saved and cleared.
     */
    private fun checkDeviceStatus() {
        //手动关闭，如果是开始时间是小时前，则恢复默认
        if (stopByUser && DateUtils2.isTimeNow(sleepStartTime)) {
            stopByUser = false
        }
        if (stopByUser) {
            if (isSleepTimeBySystem()) {
                analyzeSleepData = false
                _sleepStatusData.value = SleepStatus.stoppedByUser()
            } else {
                analyzeSleepData = false
                _sleepStatusData.value = SleepStatus.idle()
            }
        } else if (isSleepTimeBySystem()) {
            if (!analyzeSleepData && (probeAlarm || fingerAlarm)) {
                _sleepStatusData.value = SleepStatus.deviceAbnormal()
            } else if (!analyzeSleepData && (currentSpo2 !in 0..100) && (currentPr !in 0..250)) {
                _sleepStatusData.value = SleepStatus.invalidData()
            } else {
                _sleepStatusData.value = SleepStatus.monitoring()
                analyzeSleepData = true
            }
        } else {
            // saveSleepRecord runs before reset, because reset sets sleepRecord to null and clears
            // the counters the save reads.
            if (analyzeSleepData && isFinish()) {
                saveSleepRecord()
                reset()
                analyzeSleepData = false
            }
            _sleepStatusData.value = SleepStatus.idle()
        }
        // Computed after the status decision, so it reflects this tick's values. A pulse of 70,
        // SpO2 of 98 and PI of 0 count as collecting, because PI only has to be non-negative.
        collectingData = (currentSpo2 in 0..100) && (currentPr in 0..250) && (currentPi >= 0)
    }

    /**
     * sleepStoreVersion 的状态检查方法
     */
    private fun checkDeviceStatusV2() {
        // Status step for the "1.0.1" path. It is computed before the sync check so display values
        // stay current during a download. The branches are checked in priority order: syncing,
        // manual stop, a window set by command, the configured window, and outside any window.
        collectingData = (currentSpo2 in 0..100) && (currentPr in 0..250) && (currentPi >= 0)
        //1.判断是否正在同步数据
        if (isSyncSleepData) {
            _sleepStatusData.value = SleepStatus.syncing()
            return
        }
        //2.手动关闭，如果是开始时间是小时前，则恢复默认
        if (stopByUser && DateUtils2.isTimeNow(sleepStartTime)) {
            stopByUser = false
        }

        val sleepTimeBySystem = isSleepTimeBySystem()
        //3.是否有指令下发的开始和结束时间，有则判断当前时间是否在这范围内
        val sleepByCmd = isSleepByCmd()

        if (stopByUser) {
            if (sleepTimeBySystem) {
                _sleepStatusData.value = SleepStatus.stoppedByUser()
            } else {
                _sleepStatusData.value = SleepStatus.idle()
            }
            analyzeSleepData = false
        } else if (sleepByCmd) {
            // A window set by command is active, for example after an app restart during
            // monitoring. timeCount is rebuilt once from the stored start, and hasSync goes false
            // because the device now holds a record not yet downloaded.
            if (!analyzeSleepData) {
                restoreSleepTime()
            }
            analyzeSleepData = true
            hasSync = false
            _sleepStatusData.value = SleepStatus.monitoring()
        } else if (sleepTimeBySystem) {
            // Inside the configured window, but the device has not been started by command yet.
            // Alarms or invalid data only change the status.
            if (!analyzeSleepData && (probeAlarm || fingerAlarm)) {
                _sleepStatusData.value = SleepStatus.deviceAbnormal()
            } else if (!analyzeSleepData && (currentSpo2 !in 0..100) && (currentPr !in 0..250)) {
                _sleepStatusData.value = SleepStatus.invalidData()
            } else {
                // The start command is sent only after the previous record was handled (hasSync).
                // sendStartSleepCmd sets analyzeSleepData, so this fires once per window. Until
                // then the status is left unchanged.
                if (!analyzeSleepData) {//如果在睡眠时间内，则开启分析
                    if (hasSync) {
                        checkBatteryStatusBeforeMonitor()
                        sendStartSleepCmd()
                    }
                }
            }

        } else {
            //不在睡眠时间，本地有分析的数据
            if (analyzeSleepData) {
                // Sends the stop command only if analysis was running. For 1.0.1, the device's
                // stopSleep reply then triggers querySleepRecord, which can lead to a download.
                sendStopSleepCmd()
                analyzeSleepData = false
                reset()
            }
            _sleepStatusData.value = SleepStatus.idle()
        }
    }

    /**
     * Posted to the main looper before using the UI callback. currentBattery is -1 while
     * disconnected, so the tip also appears then.
     */
    private fun checkBatteryStatusBeforeMonitor() {
        // 电量过低时提示用户
        if (currentBattery < LOW_BATTERY_FOR_SLEEP_MONITOR) {
            Handler(Looper.getMainLooper()).post {
                toastCallback?.toast(StringRes2.lowBatteryTip)
            }
        }
    }

    /**
     * Collection step for the "1.0.0" path. resetDeviceStatus runs first so a lost link shows as
     * abnormal values. Nothing is recorded unless values are valid or analysis is running. Each
     * disconnected tick during analysis adds one second to btDisconnectCount.
     */
    private fun collectData() {
        try {
            //如果设备未连接 则重置
            resetDeviceStatus()
            if (!collectingData && !analyzeSleepData) {
                return
            }
            val targetController = controller
            if (targetController == null || !targetController.isConnected) {
                //如果断开BLE连接，记录断连的时长
                btDisconnectCount++
            }
            recordTime()
            recordSleepSpo2PrData(currentSpo2, currentPr, currentPi)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断存储数据版本的计时方法
     */
    private fun collectDataV2() {
        // Collection step for the "1.0.1" path, with three exclusive cases: live recording before
        // monitoring, time keeping while the device records, and failure detection during a
        // download. When no download is running, progress goes back to -1.
        try {
            //如果设备未连接 则重置
            resetDeviceStatus()
            // analyzeSleepData is false in this case, so recordTime does nothing and only the
            // record and detail rows are updated from live values.
            if (collectingData && !analyzeSleepData && hasSync) {
                recordTime()
                recordSleepSpo2PrData(currentSpo2, currentPr, currentPi)
                return
            }
            // While the device records by itself, the app only counts elapsed seconds, counts
            // disconnected seconds, and shows the latest values; no detail rows are written.
            if (analyzeSleepData) {//分析中
                val targetController = controller
                if (targetController == null || !targetController.isConnected) {
                    //如果断开BLE连接，记录断连的时长
                    btDisconnectCount++
                }
                recordTime()
                _spoSleepValue.value = getSleepValue(currentSpo2)
                _prSleepValue.value = getSleepValue(currentPr)
                return
            }
            // Losing the link during a download ends it. Both sync flags are cleared so the record
            // can be queried again, progress shows -2, and the status shows abnormal.
            if (isSyncSleepData) {
                //同步过程中断开连接，同步失败
                val targetController = controller
                if (targetController == null || !targetController.isConnected) {
                    isSyncSleepData = false
                    hasSync = false
                    _syncProgressValue.value = PROGRESS_ERROR
                    _sleepStatusData.value = SleepStatus.deviceAbnormal()
                    return
                }
            }
            if (!isSyncSleepData) {
                _syncProgressValue.value = DEFAULT_VALUE_PROGRESS
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recent SpO2 values for countSpo2Drop. It is kept in descending order and holds at most nine
     * values after each call.
     */
    private val spo2DropList: ArrayList<Int> = arrayListOf()

    /**
     * Stability is counted only while analyzing. The motion level is always published to the
     * vibration LiveData, including outside sleep.
     */
    override fun onMotionStateGet(motionState: Int) {
        super.onMotionStateGet(motionState)
        if (analyzeSleepData) {
            countSleepStable(motionState)
        }
        _vibrationValue.value = motionState
    }

    /**
     * The alarm flags are stored before the base call. SpO2, pulse and PI are checked against
     * their ranges, with out-of-range values replaced by VALUE_WHEN_ABNORMAL. The adapter and the
     * drop counter receive the raw values, not the replaced ones.
     */
    override fun onPersonSignGet(
        spo2: Int,
        pr: Int,
        pi: Float,
        probeAlarm: Boolean,
        fingerAlarm: Boolean,
        step: Int
    ) {
        this.probeAlarm = probeAlarm
        this.fingerAlarm = fingerAlarm
        super.onPersonSignGet(spo2, pr, pi, probeAlarm, fingerAlarm, step)
        _stepValue.value = step
        currentStep = step
        // Saves distance and calorie data only when the count changed since the last save.
        updateStep(DateFormatUtil.today(), step)

        // 探头脱落则直接置空
        if (!probeAlarm) {
            // Each value is checked on its own. For example, SpO2 127 with pulse 80 keeps pulse
            // and PI but marks SpO2 abnormal.
            if ((spo2 in 0..100)) {
                currentSpo2 = spo2
            } else {
                currentSpo2 = VALUE_WHEN_ABNORMAL
            }

            // PI is kept only together with a valid pulse; an invalid pulse also sets PI to 0.
            if ((pr in 0..250)) {
                currentPr = pr
                currentPi = pi
            } else {
                currentPr = VALUE_WHEN_ABNORMAL
                currentPi = 0F
            }
        } else {//数据置空
            currentSpo2 = VALUE_WHEN_ABNORMAL
            currentPr = VALUE_WHEN_ABNORMAL
            currentPi = 0F
        }

        // The adapter gets the raw, unvalidated values so it can make its own judgment about
        // whether the device is worn.
        wristAdapter?.let { wristAdapter ->
            wristAdapter.updateWornState(spo2, pr, pi, probeAlarm, fingerAlarm, step)
        }

        //记录血氧下降，如果测量过程中血氧下降超过4则记一次血氧下降次数
        if (analyzeSleepData && !probeAlarm && !fingerAlarm) {
            countSpo2Drop(spo2)
        }
    }

    /**
     * 记录血氧下降次数：
     * 收集最多10个血氧数据，新数据与当前最小值相差0~1时加入，
     * 若与最大值相差 >= 4，则下降次数加1，同时清空数据重新收集。
     */
    private fun countSpo2Drop(spo2: Int) {
        // Sorting puts the maximum at index 0 and the minimum last. Example: with [96,95,94,93], a
        // new 92 is 1 below the minimum and 4 below the maximum, so the count rises and the list
        // clears. A rise to 97 is outside 0..1 below the minimum, so tracking restarts from [97].
        spo2DropList.sortDescending()
        if (spo2DropList.size > 0) {
            val transFlag = spo2DropList[spo2DropList.size - 1] - spo2
            if (transFlag in 0..1) {//只将相邻的数据加上
                if (spo2DropList[0] - spo2 >= 4) {
                    spo2DropCount++
                    spo2DropList.clear()
                } else {
                    spo2DropList.add(spo2)
                }
                _spo2DropCountLive.value = spo2DropCount.toString()
            } else {
                spo2DropList.clear()
                spo2DropList.add(spo2)
            }
        } else {
            spo2DropList.add(spo2)
        }

        if (spo2DropList.size >= 10) {
            // A value appended in the adjacent branch is the new minimum, so the list stays
            // descending. At ten entries, removing index 0 drops the current maximum.
            spo2DropList.removeAt(0)
        }
    }

    /**
     * 睡眠时根据运动状态统计稳定和不稳定的时长
     */
    private fun countSleepStable(level: Int) {
        // Motion arrives per notification but timeCount per second, so the cap keeps stable plus
        // unstable within elapsed seconds. Example: timeCount 10, unstable 3, stable 7; a stable
        // sample gives 11 > 10, so stable stays at 10 - 3 = 7.
        if (level <= 1) {//稳定的时间不超过 总时间 减去 不稳定的时间
            if (sleepStableCount + 1 + sleepUnstableCount > timeCount) {
                sleepStableCount = timeCount.toInt() - sleepUnstableCount
            } else {
                sleepStableCount++
            }

        } else {
            if (sleepStableCount + sleepUnstableCount + 1 > timeCount) {
                sleepStableCount = timeCount.toInt() - sleepUnstableCount - 1
            }
            sleepUnstableCount++
        }
    }

    /**
     * 统计睡眠时心率和血氧值，并保存详情
     * 没有记录时，只有数据合法才会去创建记录
     */
    private fun recordSleepSpo2PrData(spo2: Int, pr: Int, pi: Float) {
        // With an open record, min, max and last values are updated from valid samples, and the
        // record, plus its conclusion while analyzing, is saved. Without a record, one is created
        // only if all three values are valid and PI > 0. A detail row is saved whenever a record
        // exists after this step, including one created just now.
        if (analyzeSleepData) {//如果是在分析的时候才显示
            _spoSleepValue.value = getSleepValue(spo2)
            _prSleepValue.value = getSleepValue(pr)
        }

        val detail = OximeterDetail()
        detail.spo2 = 0
        detail.pr = 0
        detail.pi = 0F
        detail.time = System.currentTimeMillis()

        val r = sleepRecord
        r?.let {
            detail.deviceCode = it.deviceMacAddress
            detail.deviceMacAddress = it.deviceMacAddress

            if ((spo2 in 0..100)) {
                dataCount++
                totalSpo2 += spo2
                if (it.spo2Max!!.toInt() < spo2)
                    it.spo2Max = spo2
                // Both SpO2Max and SpO2Min must be non-null here. A minimum of 0 counts as unset:
                // with spo2Min 0, a sample of 95 sets it to 95.
                if (it.spo2Min!!.toInt() > spo2)
                    it.spo2Min = spo2
                else if (it.spo2Min!!.toInt() == 0) {
                    it.spo2Min = spo2
                }
                detail.spo2 = spo2
                it.setSPO2Last(spo2)
            }

            if ((pr in 0..250)) {
                totalPr += pr
                if (it.prMax!!.toInt() < pr)
                    it.prMax = pr
                if (it.prMin!!.toInt() > pr)
                    it.prMin = pr
                else if (it.prMin!!.toInt() == 0) {
                    it.prMin = pr
                }

                if (it.piMax < pi)
                    it.piMax = pi
                //最小值大于当前值 或者 在数据初始化的情况下piMin = 0
                if (it.piMin > pi || it.piMin == 0F)
                    it.piMin = pi
                detail.pr = pr
                detail.pi = pi
                it.prLast = pr
                it.piLast = pi
            }
            // Seconds below 90 are counted from the raw argument, and the caller passes only
            // values already validated or replaced.
            if ((spo2 in 0..89)) {
                spo2LessThan90Second++
            }

            // The conclusion is recomputed only during analysis. Live recording before monitoring
            // just keeps min, max and last values current.
            if (analyzeSleepData) {
                analyzeSleep(it)
            }
            it.entTime = System.currentTimeMillis()

            // The returned id replaces the record's id on every save, so later saves and detail
            // rows refer to the stored row.
            it.id = DeviceDbManager.saveOximeterRecord(it, it.conclusion)

        } ?: run {
            // PI must be strictly positive to open a record, while later samples only need PI from
            // a valid pulse.
            if ((spo2 in 0..100) && (pr in 0..250) && pi > 0) {
                detail.spo2 = spo2
                detail.pr = pr
                detail.pi = pi
                createWristRecord(spo2, pr, pi)
            }
        }
        sleepRecord?.let {
            DeviceDbManager.saveOximeterDetail(it, detail)
        }

    }

    /**
     * Builds the sleep conclusion each tick. On the first pass, when the record has no conclusion
     * id, a seed conclusion is stored and the service is told sleep is active. Then all fields of
     * the attached conclusion are filled from the running counters.
     */
    private fun analyzeSleep(record: OximeterRecord) {

        if (record.conclusionId == null) {
            val conclusion = SleepConclusion()
            conclusion.spo2Average = this.currentSpo2

            conclusion.prAverage = this.currentPr
            conclusion.sleepScore = 0
            conclusion.o2Percent = conclusion.spo2LessThan90Second.toFloat() / dataCount * 100
            DeviceDbManager.saveOximeterRecord(record, conclusion)
            OximeterServiceImpl.getInstance()?.setSleepStatus(true)
        }

        if (record.conclusion != null) {
            // Averages are integer quotients, for example totalPr 4320 over dataCount 60 gives 72.
            // dataCount counts valid SpO2 samples only.
            record.conclusion.spo2Average = (totalSpo2 / dataCount).toInt()
            record.conclusion.prAverage = (totalPr / dataCount).toInt()
            record.conclusion.o2Percent = spo2LessThan90Second.toFloat() / dataCount * 100
            record.conclusion.o2DropCount = spo2DropCount
            // Disconnected seconds count as stable sleep. For example, 3000 stable plus 600
            // disconnected gives 60 minutes of sleepTime and 3600 seconds of stableTime.
            record.conclusion.sleepTime = (sleepStableCount + btDisconnectCount) / 60
            record.conclusion.totalTime = timeCount.toInt()
            record.conclusion.stableTime = sleepStableCount + btDisconnectCount
            record.conclusion.sleepScore =
                getSleepScore(timeCount.toInt(), sleepStableCount + btDisconnectCount)
            record.conclusion.unstableTime = sleepUnstableCount
            record.conclusion.totalSpo2 = totalSpo2
            record.conclusion.totalPr = totalPr
            record.conclusion.spo2LessThan90Second = spo2LessThan90Second
            record.conclusion.btDisconnectCount = btDisconnectCount
            // Completeness uses the same isEnoughTime test that analysisReport applies to the
            // device record's length.
            record.conclusion.isComplete = isEnoughTime(timeCount)
        }
    }

    /**
     * Two halves of 20 to 50 points each: stable hours, and stable share of total time. Example:
     * stable 23400 s of 28800 s is 6.5 h, worth 40, and 81.25 %, worth 40, for a score of 80. A
     * zero for either time returns 0.
     */
    private fun getSleepScore(sleepTotalTime: Int, sleepStableTime: Int): Int {
        //睡眠总时长相关
        var score = 0
        if (sleepTotalTime == 0 || sleepStableTime == 0) {
            return score
        }

        val sleepHour = sleepStableTime.toFloat() / 3600
        if (sleepHour >= 7) {
            score += 50
        } else if ((sleepHour >= 6) && (sleepHour < 7)) {
            score += 40
        } else if ((sleepHour >= 5) && (sleepHour < 6)) {
            score += 30
        } else if (sleepHour < 5) {
            score += 20
        }
        //稳定睡眠占比相关
        val percent: Float = sleepStableTime.toFloat() / sleepTotalTime * 100
        // Each half gets at least 20 because the last branch takes any value below its lower
        // bound.
        if (percent >= 85) {
            score += 50
        } else if ((percent >= 75) && (percent < 85)) {
            score += 40
        } else if ((percent >= 65) && (percent < 75)) {
            score += 30
        } else if (percent < 65) {
            score += 20
        }
        return score
    }


    /**
     * 设备断开时重置设备的数据状态
     */
    private fun resetDeviceStatus() {
        // A null controller counts as disconnected. Alarms are raised, battery goes to -1 and
        // values are marked abnormal, which makes collectingData false on the next status check.
        // When connected, nothing changes.
        val connect = controller?.isConnected
        if (connect != true) {
            probeAlarm = true
            fingerAlarm = true
            currentBattery = DEFAULT_VALUE
            currentPi = 0F
            currentPr = VALUE_WHEN_ABNORMAL
            currentSpo2 = VALUE_WHEN_ABNORMAL
        } else {
            return
        }
    }


    /**
     * 分析中每秒累加一次时长并更新显示
     */
    private fun recordTime() {
        // Formats elapsed seconds as HH:MM:SS; for example, 3725 shows as 01:02:05. It only counts
        // while analyzing, so a tick outside analysis leaves both the count and the display as
        // they were.
        if (analyzeSleepData) {//分析中才去开始记录时间
            timeCount++
            _sleepTime.value = String.format(
                Locale.ENGLISH, "%s:%s:%s", TextFormatter.twoDigits((timeCount / 3600).toInt()),
                TextFormatter.twoDigits((timeCount % 3600 / 60).toInt()),
                TextFormatter.twoDigits((timeCount % 60).toInt()),
            )
        }
    }


    /**
     * 创建并保存血氧记录
     */
    private fun createWristRecord(spo2: Int, pr: Int, pi: Float) {
        // Seeds min, max and last values from the first sample and adds that sample to the totals.
        // The record is assigned to the user of the current home member, or else to the logged-in
        // patient. It is saved with no conclusion, so analyzeSleep creates one later.
        AppLogger.d(TAG, "6200->创建记录")
        val r: OximeterRecord = OximeterRecord()
        val targetController = controller
        targetController?.let {
            val device = it.bleDevice
            device?.let {
                totalPr += pr
                totalSpo2 += spo2
                dataCount++

                r.deviceCode = device.macAddress
                r.deviceMacAddress = device.macAddress
                r.spo2Max = spo2
                r.spo2Min = spo2
                r.prMax = pr
                r.prMin = pr
                r.piMax = pi
                r.piMin = pi
                r.prLast = pr
                r.setSPO2Last(spo2)
                r.piLast = pi
                r.deviceName = device.name
                // The device name must be non-null because it is force-unwrapped for the model
                // lookup.
                r.deviceModel = deviceName2DeviceModel(device.name!!)
                r.startTime = System.currentTimeMillis()
                r.entTime = System.currentTimeMillis()
                val membesr = HomeImpl.getInstance()?.getCurrentMemberId()

                if (membesr != null) {
                    r.userId = membesr
                } else {
                    val patientId = LoginImpl.getInstance()?.getPatientId()
                    if (patientId != null) {
                        r.userId = patientId
                    }
                }
                r.id = DeviceDbManager.saveOximeterRecord(r, null)
            }
        }
        OximeterServiceImpl.getInstance()?.setMeasureStatus(r.deviceMacAddress, true)
        sleepRecord = r

    }


    /**
     * 根据指令启动睡眠的开始时间恢复已计时的时长
     */
    private fun restoreSleepTime() {
        // Reads the stored command start time ("yyyy-MM-dd HH:mm:ss"). If none is stored,
        // timeCount keeps its value.
        val startTimeData = EncryptedPrefs.getInstance().getString("KEY_SLEEP_START_TIME_BY_USER", null)
        startTimeData?.let {
            val calendar = Calendar.getInstance()
            calendar.time = DateUtils2.parseDate(it, "yyyy-MM-dd HH:mm:ss")!!

            // Elapsed whole seconds since the stored start. For example, a start of 23:00:00 read
            // at 23:30:00 gives 1800.
            timeCount = (Date().time - calendar.time.time) / 1000
            val device = controller?.bleDevice
            if (device != null) {
                OximeterServiceImpl.getInstance()?.setSleepStatus(true)
            }
        }

    }

    /**
     * Clears the manual stop and returns true once the start command is sent. Otherwise it returns
     * false, which happens when no version is known yet or the last record has not been handled
     * (hasSync false).
     */
    fun startByUser(): Boolean {
        stopByUser = false
        if (ifCanStartSleep()) {
            checkBatteryStatusBeforeMonitor()
            sendStartSleepCmd()
            return true
        } else {
            // Version-specific path that only checks the battery and returns true, leaving the
            // start to the timer.
            if (version == NOT_SLEEP_STORE_VERSION) {
                checkBatteryStatusBeforeMonitor()
                return true
            } else {
                AppLogger.w(TAG, "启动睡眠监测时，没有获取到版本，存在错误，需要解决")
            }
        }
        // Reaching here means monitoring was not started.
        return false

    }


    fun stopByUser() {
        stopByUser = true
        // On "1.0.0" the local record is saved right away. Other versions send the stop command
        // instead, which also clears the stored command window. reset then clears the session
        // counters in both cases.
        if (version == NOT_SLEEP_STORE_VERSION) {
            saveSleepRecord()
        } else {
            sendStopSleepCmd()
        }
        reset()
    }

    /**
     * 处理睡眠存储版本的数据
     */
    private fun dealSleepStoreData(command: KSCommand) {
        // Dispatches stored-data protocol replies by command: stop acknowledgement, device sleep
        // status, record summary, data groups, transfer end, and device info.
        if (command.cmd == CommandType.stopSleep()) {
            // The payload buffer is rewound before reading, so the first byte read is the result
            // flag even if parsing had moved the index. A value of 0 is the only one acted on.
            command.data?.resetReaderIndex()
            val result = command.data?.readByte()?.toInt()
            if (result == 0) {
                AppLogger.d(TAG, "关闭睡眠检测成功，开始查询睡眠监测数据")
                _logState.value = "关闭睡眠检测成功，开始查询睡眠监测数据"
                // Only 1.0.1 goes on to query the stored record after a stop. Other versions log
                // and stop there.
                if (version == VERSION_1_0_1) {
                    querySleepRecord()
                } else {
                    AppLogger.d(TAG, "1.0.2腕式，不响应睡眠监测停止逻辑")
                }
            }
        } else if (command.cmd == CommandType.sleepStatus()) {
            command.data?.resetReaderIndex()
            val integer = command.data?.readByte()?.toInt()
            // Sends another stop when the device reports idle, or when the app is no longer
            // analyzing, so the two sides end up in the same state.
            if ((integer != null && integer == SleepStatus.idle()) || !analyzeSleepData) {
                sendStopSleepCmd()
            }
        } else if (command.cmd == CommandType.sleepRecord()) {
            //如果正在同步数据则不响应了
            if (!isSyncSleepData) {
                // Summaries are ignored during a download so a second summary cannot restart it.
                val c = WristSleepRecordParser.parse(command)
                c?.let { r ->
                    if (wristAdapter == null) {
                        decideSyncData(r)
                    } else {
                        // With an adapter present, a summary leads to a sync decision only while
                        // probeAlarm is set.
                        if (probeAlarm) {
                            decideSyncData(r)
                        }
                    }
                }
            }
        } else if (command.cmd == CommandType.sleepData()) {
            // Maps the packet serial to a group slot. During a resend the serial is added to the
            // segment start, for example start 40 and serial 3 give slot 43. Otherwise calSerial
            // applies the current cycle.
            var currentPos: Int
            if (reSync) {
                //重新同步的情况下，从丢失段的起始位置开始计算
                currentPos = lastGroupIndex + command.serial
            } else {
                currentPos = calSerial(cycles, command.serial)
                if (lastGroupIndex > currentPos) {
                    currentPos = calSerial(cycles, command.serial)
                }
            }
            // A packet is in order when it lands exactly one slot after the last accepted group.
            var isRightSerial = lastGroupIndex + 1 == currentPos

            // Handles serial wrap-around. Example: lastGroupIndex 255 in cycle 0 and serial 0
            // gives slot 0. Trying cycle 1 gives 256, which is 255 + 1, so cycles becomes 1 and
            // the slot is 256.
            if (!isRightSerial && lastGroupIndex > currentPos) {
                //序号可能已进入下一个循环，按下一个周期校准
                val foreSeual = calSerial(cycles + 1, command.serial)
                AppLogger.d(TAG, "cycles + 1")
                AppLogger.d(
                    TAG,
                    "isRightSerial = $isRightSerial ,上一个数据的位置 = $lastGroupIndex , 数据上传位置$currentPos ,上传序号${command.serial}，周期${cycles}\n"
                )
                isRightSerial = (lastGroupIndex + 1 == foreSeual)
                if (isRightSerial) {
                    cycles += 1
                }
                currentPos = calSerial(cycles, command.serial)

                AppLogger.d(TAG, "是否可以正确校准位置 = $isRightSerial")
            }
            // Share of expected samples reached. For example, slot 50 with historyCount 810 gives
            // 400 / 810 * 100, truncated to 49. The extra 10 in historyCount keeps this below 100.
            val progress =
                ((currentPos * DEFAULT_GROUP_SIZE_IN_TRANSLATE).toFloat() / historyCount * 100).toInt()
            _syncProgressValue.value = progress

            // The first pass records groups in order; a resent group takes its place in the lost
            // segment.
            if (!reSync) {
                if (isRightSerial) {
                    lastGroupIndex = currentPos
                    command.data?.array()?.let {
                        receivedData?.set(currentPos, it)
                    }
                } else {
                    // An out-of-order group is not stored, but the expected slot still advances,
                    // so its slot stays null for findLoseDataPoint to report.
                    lastGroupIndex++
                }

            } else {
                // Resent groups fill their computed slot directly, with no order check.
                command.data?.array()?.let { receivedData?.set(currentPos, it) }
            }

        } else if (command.cmd == CommandType.syncComplete()) {
            AppLogger.d(TAG, "数据上传完成，开始检测数据")
            // Download finished. Without an adapter, checkData either asks for the next lost
            // segment or starts analysis, and each later syncComplete runs it again. Progress
            // shows 99 while the result is pending.
            val data = receivedData
            if (data != null) {
                wristSleepRecord?.let { sleepRecord ->
                    val adapter = wristAdapter
                    if (adapter != null) {
                        adapter.handleResponse(sleepRecord, data)
                    } else {
                        checkData()
                    }
                }
                _syncProgressValue.value = 99
            }
        } else if (command.cmd == CommandType.deviceInfo()) {
            val adapter = wristAdapter
            if (adapter != null) {
                adapter.parseCommandData(command)
            } else {
                handleDeviceInfoV2(command) //处理硬件信息
            }
        }
    }

    /**
     * 根据循环周期和包序号计算数据组的位置
     */
    private fun calSerial(cycles: Int, serial: Int): Int {
        // Each cycle spans 256 slots, since 255 * cycles + cycles = 256 * cycles. For example,
        // cycle 1 with serial 3 gives 259.
        return CYCLES_RANGE * cycles + serial + cycles
    }

    private fun handleDeviceInfoV2(command: KSCommand) {
        val data = command.data
        if (data != null) {
            data.resetReaderIndex()
            // Reads tag/value pairs until the payload runs out. An unknown tag consumes only its
            // own byte, and the loop carries on with the next one.
            while (data.readableBytes() > 0) {
                val readByte = data.readByte()
                // The protocol-version tag carries one byte. Receiving it is what starts the
                // record query or status query for this connection.
                if (readByte.toInt() == ProtocolCode.protocolVersion().toInt()) {
                    val protocolVersion = data.readByte()
                    _logState.value = "协议版本号：${protocolVersion.toInt()}\n"
                    AppLogger.d(TAG, "协议版本号 = ${protocolVersion.toInt()}")
                    decideQueryHistoryWhenV1()
                    AppLogger.d(TAG, "当前状态 hasSync = $hasSync，analyzeSleepData = $analyzeSleepData")
                    continue
                }
                // The firmware tag carries a 16-bit value, read as a number and logged only; the
                // version field used elsewhere is not changed here.
                if (readByte.toInt() == ProtocolCode.firmwareVersion().toInt()) {
                    val firmware = data.readShort().toString()
                    AppLogger.d(TAG, "固件软件版本号：$firmware\n")
                    _logState.value = "固件软件版本号：$firmware\n"
                    continue
                }
                if (readByte.toInt() == ProtocolCode.serialNumber().toInt()) {
                    // The length is an unsigned byte, kept within the bytes that arrived.
                    val length = minOf(data.readByte().toInt() and 0xFF, data.readableBytes())
                    val bytes = ByteArray(length)
                    data.readBytes(bytes)
                    val serial = String(bytes, Charsets.UTF_8)
                    AppLogger.d(TAG, "序列号：$serial,序列号长度:$length\n")
                    _logState.value = "序列号：$serial,序列号长度:$length\n"
                }
            }
        }
    }

    /**
     * While analyzing, the device status is queried, and an idle reply leads to a stop. Otherwise
     * the stored record summary is queried, and its reply goes to decideSyncData.
     */
    private fun decideQueryHistoryWhenV1() {
        if (analyzeSleepData) {
            AppLogger.d(TAG, "当前版本为1.0.1,查询状态记录")
            queryDeviceSleepStatus()
            return
        }
        AppLogger.d(TAG, "没有处于睡眠分析中，查询是否有记录")
        querySleepRecord()
    }

    /**
     * 根据设备上的睡眠记录决定是否同步数据
     */
    private fun decideSyncData(sleepRecord: WristSleepRecord) {
        //如果记录开始的时间在数据库中已存在，则不再同步
        if (sleepRecord.isEnable) {
            // A record is downloaded only if it is enabled, has a start time, and no local record
            // exists on that day. In every other case hasSync becomes true, which allows the next
            // start command.
            val startTime = sleepRecord.startTime
            if (startTime != null) {
                // An unparseable start time is passed on as 0 to the day lookup.
                val time = DateUtils2.parseDate(startTime, "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
                AppLogger.d(TAG, "设备记录的开始时间是$time")
                if (!DeviceDbManager.hasOximeterRecordOnDay(time)) {
                    initSyncSleepStatus(sleepRecord)
                    // The denominator for progress is the sample count plus 10, and syncDataCount
                    // keeps the exact count for sizing the final group on resend.
                    historyCount = sleepRecord.getCount() + 10
                    _sleepStatusData.value = SleepStatus.syncing()
                    _syncProgressValue.value = 0
                    syncDataCount = sleepRecord.getCount()
                    AppLogger.d(TAG, "没有处于测量中，开始同步数据记录个数 ${sleepRecord.getCount()}")
                    syncSleepRecord(0, sleepRecord.getCount())
                } else {
                    AppLogger.d(TAG, "设备记录已经同步过了")
                    hasSync = true
                }
            } else {
                hasSync = true
            }
        } else {//无效记录，不需要同步，直接将同步标志位置true
            hasSync = true
        }
    }

    private fun initSyncSleepStatus(sleepRecord: WristSleepRecord) {
        wristSleepRecord = sleepRecord
        // One slot per group of eight samples, rounded up. For example, 803 samples give 101
        // slots, and the last slot holds 3.
        val groupCount = Math.ceil(sleepRecord.getCount().toDouble() / DEFAULT_GROUP_SIZE_IN_TRANSLATE).toInt()
        lastGroupIndex = DEFAULT_VALUE
        cycles = 0
        receivedData = arrayOfNulls(groupCount)
        reSync = false
        isSyncSleepData = true
    }

    // 总共需要同步的数据个数
    private var historyCount = 0

    /**
     * 检查同步的数据，有丢失则重新同步，否则开始分析
     */
    private fun checkData() {
        // Position tracking is cleared here, and reSync then sets it again to the start of the
        // segment it requests.
        lastGroupIndex = DEFAULT_VALUE
        cycles = 0
        // The gap scan runs only when no lost segments are still queued. If it finds any, it
        // starts a resend and returns without analysing; a queued segment is asked for next.
        if (loseDataGroupPos.size == 0) {
            findLoseDataPoint()
            _logState.value = "数据检查完成，数据丢失段$loseDataGroupPos"
            if (loseDataGroupPos.size > 0) {
                reSync()
                return
            }
            AppLogger.d(TAG, "数据传输完成，开始分析数据")
            _logState.value = "数据传输完成，开始分析数据"

            wristSleepRecord?.also { sleepRecord ->
                receivedData?.also { data ->
                    analysisReport(sleepRecord, data)
                }
            }
        } else {
            // Segments left over from an earlier scan are requested one at a time before any new
            // scan runs.
            reSync()
        }
    }

    /**
     * 版本大于1.0.1时使用适配器处理数据
     */
    private fun onDeviceInitSuccess() {
        // Compares numeric versions. "1.0.2" is 10002, greater than 10001, so it gets an adapter;
        // "1.0.1" is not greater, so the built-in handlers stay in use. The handshake is sent in
        // both cases.
        if (isVersionGreaterThanCompareVersion(version, VERSION_1_0_1)) {
            controller?.let {
                wristAdapter = WristDataAnalyzer(it, this, analysisListener)
            }
        }
        getDeviceInfoV2()
    }

    /**
     * Sends the handshake after 1000 ms. Its reply arrives as a deviceInfo KSCommand and carries
     * the protocol version that triggers the history query.
     */
    fun getDeviceInfoV2() {
        AppLogger.d(TAG, "getDeviceInfoV2")
        val bytes = WristSleepCommand().shakeHand().build()
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG, bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    data?.let {
                        _logState.value = "获取设备信息:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }
            })

    }

    /**
     * 比较设备版本是否大于目标版本
     */
    private fun isVersionGreaterThanCompareVersion(
        currentVersion: String,
        targetVersion: String
    ): Boolean {
        // The version numbers are logged before the comparison, and both are recomputed for the
        // return value.
        AppLogger.d(
            "6200",
            "currentVersion = ${getNumberVersion(currentVersion)},targetVersion = ${
                getNumberVersion(targetVersion)
            }"
        )
        return (getNumberVersion(currentVersion) > getNumberVersion(targetVersion))
    }

    private fun getNumberVersion(version: String): Int {
        try {
            val subVersion = version.split(".")
            // Encodes major, minor and patch as major*10000 + minor*100 + patch; for example,
            // "1.0.2" gives 10002. A string with fewer than three dot-separated parts gives 0.
            return subVersion[0].toInt() * 10000 + subVersion[1].toInt() * 100 + subVersion[2].toInt()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Shared completion callback for the analyzer, the adapter and a notify failure. It saves the
     * analyzed record, and the finally block always queues the state cleanup on the main looper,
     * whether the save succeeded, failed, or there was no record.
     */
    private val analysisListener: RecordListener = object : RecordListener {
        override fun onRecordAnalyzed(record: OximeterRecord?) {
            // Starts as true so a null record counts as handled and the device history is cleared.
            var saved = true
            try {
                if (record != null) {
                    AppLogger.d(TAG, "数据解析完成，开始上传数据 = $record")
                    saveSleepRecord(record)
                } else {
                    AppLogger.d(TAG, "没有解析到数据，结束分析")
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "数据保存出错", e)
                saved = false
            } finally {
                // Posted because the callback can run on the analyzer's thread, while
                // LiveData.value and the sync flags are otherwise only changed on the main thread.
                Handler(Looper.getMainLooper()).post {
                    _syncProgressValue.value = DEFAULT_VALUE_PROGRESS
                    reset()
                    // These run on the main looper too, including for a null record. When the
                    // record could not be saved, the device history is kept and hasSync stays false.
                    if (saved) {
                        clearHistoryCmd()
                    }
                    isSyncSleepData = false
                    hasSync = saved
                    reSync = false
                }
                AppLogger.d(TAG, "数据分析完成，重置状态")
            }
        }
    }

    /**
     * Sent after 500 ms, and only after a successful save, so the device keeps any history the app
     * failed to store.
     */
    fun clearHistoryCmd() {
        val bytes = WristSleepCommand().clearHistory().build()
        controller?.writeDelay(
            500,
            BleUuids.UUID_WRITE_CONFIG, bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    data?.let {
                        _logState.value = "发送清除数据:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }

    /**
     * 解析同步到的原始数据，并交给分析器生成分析报告
     */
    private fun analysisReport(
        sleepRecord: WristSleepRecord,
        receivedData: Array<ByteArray?>
    ) {
        // Needs the latest device of type "5" for the logged-in patient to build the analyzer. If
        // none is found, only a log line is written.
        LoginImpl.getInstance()?.getPatientId()?.let {
            DeviceDbManager.findLatestDeviceByType(
                it,
                "5"
            )
        }?.also {
            _syncProgressValue.value = 99
            val parser = SleepOxygenAnalyzer(it)
            // Each stored sample covers 5 seconds, so, for example, 5760 samples count as 28800
            // seconds for the duration test.
            parser.setSleepActive(isEnoughTime(sleepRecord.getCount() * 5L))
            parser.sampleIntervalMs = DEFAULT_TIME_STEP_IN_SLEEP_STORE_VERSION
            parser.setCallback(analysisListener)
            // The analyzer runs on its own thread and receives samples from parseSleepData on this
            // thread until stop() is called.
            Thread(parser).start()
            parseSleepData(sleepRecord, parser, receivedData)

        } ?: run {
            AppLogger.d(TAG, "分析报告时，获取不到设备信息")
            _logState.value = "分析报告时，获取不到设备信息"
        }
    }

    /**
     * Opens a segment timed from the marker. Its sample bytes begin 8 bytes past the marker's
     * position.
     */
    private fun addNewRecord(history: WristHistory, index: Int, lastTime: Long) {
        val record = WristStepRecord()
        record.startTime = lastTime
        record.startInx = index + 8
        AppLogger.d(TAG, "添加数据段记录 -> $record")
        history.records.add(record)
    }

    /**
     * Joins the received groups into one buffer, skipping null slots. It then splits the buffer
     * into time segments at each marker, estimates the samples lost in each segment, and replays
     * every 4-byte sample to the analyzer with timestamps 5000 ms apart, adding filler samples
     * where data was lost.
     */
    private fun parseSleepData(
        sleepRecord: WristSleepRecord,
        parser: SleepOxygenAnalyzer,
        receivedData: Array<ByteArray?>
    ) {
        val data = Unpooled.buffer(sleepRecord.getCount())
        for (receivedDatum in receivedData) {
            receivedDatum?.let {
                data.writeBytes(it)
            }
        }

        //按时间戳把数据分成若干段
        val wristHistory = WristHistory()
        var realCount = 0
        var timestampCount = 0
        // The first byte is peeked and the index restored, so a marker is read whole by
        // readTimestamp and a sample is skipped as 4 bytes.
        while (data.readableBytes() > 0) {
            val readerIndex = data.readerIndex()
            val i = data.readUnsignedByte().toInt()
            data.readerIndex(readerIndex)
            // A leading 0xfa byte is handled as a timestamp marker. It closes the open segment and
            // starts a new one at this position.
            if (i == 0xfa) {
                timestampCount++
                val endTime = WristPacketParser.readTimestamp(data)
                //结束上一个数据段，并计算丢失的数据个数
                wristHistory.records.lastOrNull()?.let {
                    if (it.endInx == 0) {
                        it.endInx = readerIndex
                        it.endTime = endTime
                        // Expected samples from the time span minus samples actually present.
                        // Example: 60000 ms gives 60000/5000 + 1 = 13 expected, and 40 bytes hold
                        // 10 samples, so 3 are lost.
                        it.loseDataCount = ((it.endTime - it.startTime) / DEFAULT_TIME_STEP_IN_SLEEP_STORE_VERSION + 1L - (it.endInx - it.startInx) / 4).toInt()
                        _logState.value = "丢失数据数量 = ${it.loseDataCount} , 数据段信息 -> $it"
                        AppLogger.d(TAG, "丢失数据数量 = ${it.loseDataCount} , 数据段信息 -> $it")
                    }
                }
                addNewRecord(wristHistory, readerIndex, endTime)
            } else {
                // realCount only feeds the log. Both branches skip the same 4 bytes, so data
                // beyond the reported count is still passed over.
                if (realCount + timestampCount < sleepRecord.getCount()) {
                    realCount += 1
                } else {
                    AppLogger.d(TAG, "数据已经超出了上传的数据个数，剩下的可能是空白数据，sleepRecord.sleepCount = ${sleepRecord.getCount()}, realCount = $realCount , timestampCount = $timestampCount")
                }
                data.readBytes(4)
            }
        }
        // A last segment with no closing marker ends at count * 4 bytes, and its endTime stays 0,
        // so calculateInterval leaves it out.
        wristHistory.records.lastOrNull()?.let {
            if (it.endInx == 0) {
                it.endInx = sleepRecord.getCount() * 4
                _logState.value = "计算到的尾部索引是 ${it.endInx}"
            }
        }
        //算一下补值间距
        val interval = calculateInterval(sleepRecord, wristHistory)
        // Sample times start at the first segment's timestamp and advance by 5000 ms per sample
        // across all segments.
        var sleepCurrentTime = wristHistory.records.first().startTime
        var index = 0
        var oldStatus: WristSleepStatusRecord? = null
        wristHistory.records.forEach {

            data.readerIndex(it.startInx)
            // Each segment is replayed from its start index up to its end index.
            while (data.readerIndex() < it.endInx) {
                index++
                //按补值间距用上一个数据补上丢失的数据
                if (interval > 0 && index % interval == 0 && oldStatus != null) {
                    // Every interval-th sample, the previous sample is resubmitted with the next
                    // time slot, spreading filler evenly. For example, an interval of 99 inserts a
                    // copy before samples 99, 198, and so on.
                    sleepCurrentTime += DEFAULT_TIME_STEP_IN_SLEEP_STORE_VERSION
                    oldStatus!!.currentTimeMillis = sleepCurrentTime
                    AppLogger.d(
                        TAG,
                        "补值间距$interval ,插值 ->${
                            DateUtils2.formatDate(
                                Date(sleepCurrentTime),
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        }"
                    )
                    parser.submitSample(oldStatus!!)
                }

                sleepCurrentTime += DEFAULT_TIME_STEP_IN_SLEEP_STORE_VERSION
                val status = WristPacketParser.readStatus(sleepCurrentTime, data)
                parser.submitSample(status)
                // A clone is kept so later changes to the submitted object do not alter the copy
                // used for filling.
                oldStatus = status.clone()
            }
        }

        // Tells the analyzer that no more samples will come, so it can finish and call the
        // listener.
        parser.stop()
    }

    /**
     * 根据丢失的数据个数计算补值的间距
     */
    private fun calculateInterval(sleepRecord: WristSleepRecord, wristHistory: WristHistory): Int {
        // Divides the samples between markers evenly among the lost ones. Example: 1000 samples, 2
        // closed segments and 9 lost give (1000 - 4) / 10 = 99. No loss gives 0, which turns
        // filling off.
        var loseCount = 0
        var groupCount = 0
        wristHistory.records.forEach {
            //只统计已经结束的数据段
            if (it.endTime != 0L) {
                loseCount += it.loseDataCount
                groupCount++
            }
        }

        if (loseCount > 0) {
            AppLogger.d(TAG, "总共丢失数据个数$loseCount ,总数据段数 = $groupCount ,计算补值间距 ->${
                (sleepRecord.getCount() - (groupCount + 1) * 2) / (loseCount + 1)
            }")
            _logState.value = "总共丢失数据个数$loseCount ,总数据段数 = $groupCount ,计算补值间距 ->${
                (sleepRecord.getCount() - (groupCount + 1) * 2) / (loseCount + 1)
            }"
        } else {
            _logState.value = "总共丢失数据个数$loseCount ,总数据段数 = $groupCount ,数据未丢失"
        }
        return if (loseCount > 0) {
            (sleepRecord.getCount() - groupCount * 2) / (loseCount + 1)
        } else {
            0
        }

    }


    private fun sendStopSleepCmd() {
        CallTracer.trace(TAG)
        val build = WristSleepCommand().stopSleep().build()
        // The command window is cleared before the write, so isSleepByCmd returns false from the
        // next tick on, even if the write fails.
        EncryptedPrefs.getInstance().putString2("KEY_SLEEP_START_TIME_BY_USER", null)
        EncryptedPrefs.getInstance().putString2("KEY_SLEEP_STOP_TIME_BY_USER", null)
        val targetController = controller
        if (targetController?.bleDevice != null) {
            OximeterServiceImpl.getInstance()?.setSleepStatus(false)
        }
        // Sent after 2000 ms. The device's stopSleep reply drives the record query in
        // dealSleepStoreData.
        controller?.writeDelay(
            2000,
            BleUuids.UUID_WRITE_CONFIG, build, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    data?.let {
                        _logState.value = "停止睡眠监测:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }
            })
    }

    /**
     * Sets hasSync to false and analyzeSleepData to true before writing, so the timer does not
     * send the start again while the write is pending.
     */
    private fun sendStartSleepCmd() {
        hasSync = false
        analyzeSleepData = true
        val currentDate = Date()
        //结束时间早于当前时间时，按第二天计算
        var sleepRecordTimeUseCurrentTime = DateUtils2.applyHourMinute(Date(),
            EncryptedPrefs.getInstance().getString("KEY_SLEEP_END_TIME", "06:00")!!)

        val currentTimeStr = DateUtils2.formatDate(currentDate, "yyyy-MM-dd HH:mm:ss")

        // An end time already past today moves to tomorrow. For example, at 22:00 with an end of
        // 06:00, the end is tomorrow at 06:00.
        if (sleepRecordTimeUseCurrentTime.before(currentDate)) {
            val calendar = Calendar.getInstance()
            calendar.setTime(sleepRecordTimeUseCurrentTime)
            calendar.add(Calendar.DATE, 1)
            sleepRecordTimeUseCurrentTime = calendar.getTime()
        }
        // 到结束时间为止的采样个数
        val cha = (sleepRecordTimeUseCurrentTime.time - currentDate.time) / (DEFAULT_TIME_STEP_IN_SLEEP_STORE_VERSION)
        // The sample count sent is the remaining time divided by 5000 ms. In that example, 8 hours
        // gives 28,800,000 / 5000 = 5760 samples.
        val endTimeStr = DateUtils2.formatDate(sleepRecordTimeUseCurrentTime, "yyyy-MM-dd HH:mm:ss")

        // The stored start and stop strings set the command window read by isSleepByCmd and
        // restoreSleepTime.
        EncryptedPrefs.getInstance().putString2(
            "KEY_SLEEP_START_TIME_BY_USER",
            currentTimeStr
        )

        EncryptedPrefs.getInstance().putString2(
            "KEY_SLEEP_STOP_TIME_BY_USER",
            endTimeStr
        )
        AppLogger.d(TAG, "启动睡眠监测指令 -> ${currentTimeStr},${endTimeStr}")
        val build = WristSleepCommand().startSleep(currentDate, cha.toInt()).build()
        controller?.writeDelay(
            500,
            BleUuids.UUID_WRITE_CONFIG, build, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    val targetController = controller
                    if (targetController?.bleDevice != null) {
                        OximeterServiceImpl.getInstance()?.setSleepStatus(true)
                    }
                    // Monitoring status is published only once the write succeeds; the analysis
                    // flags were already set before the write.
                    _sleepStatusData.value = SleepStatus.monitoring()
                    data?.let {
                        _logState.value = "启动睡眠监测:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }

                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }

    /**
     * 查找未收到数据的组，记录丢失的数据段 "起始:结束"
     */
    private fun findLoseDataPoint() {
        // Stores each gap as "start:end". For a gap before a received group, end is the index of
        // that received group; for a gap at the tail, end is the last missing index. Example: [a,
        // null, null, b, null] gives "1:3" and "4:4".
        var lastLoseIndex = DEFAULT_VALUE
        var startGroup = DEFAULT_VALUE
        var index = 0
        receivedData?.forEach {
            if (it == null) {
                AppLogger.d(TAG, "数据丢包位置$index")
                if (startGroup == DEFAULT_VALUE) {
                    AppLogger.d(TAG, "第一个丢数据的位置$index")
                    startGroup = index
                } else {
                    AppLogger.d(TAG, "丢数据的段$startGroup:$index")
                }
                lastLoseIndex = index
            } else if (startGroup != DEFAULT_VALUE) {
                AppLogger.d(TAG, "丢数据的段起始位置$startGroup，结束位置$index")
                // The queue is concurrent, but it is filled here and drained one entry at a time
                // by reSync.
                val pos = "$startGroup:$index"
                AppLogger.d(TAG, "丢数据的段$pos")
                loseDataGroupPos.add(pos)
                startGroup = DEFAULT_VALUE
            }
            index++
        }
        if (startGroup != DEFAULT_VALUE) {
            AppLogger.d(TAG, "丢数据的段起始位置$startGroup，结束位置$lastLoseIndex")
            val pos = "$startGroup:$lastLoseIndex"
            AppLogger.d(TAG, "丢数据的段$pos")
            loseDataGroupPos.add(pos)
        }
    }

    private fun reSync() {
        reSync = true
        AppLogger.d(TAG, "数据丢包，尝试重传，丢失数据段数${loseDataGroupPos.size}")
        // Takes one segment per call; the rest stay queued for checkData to request after the next
        // transfer ends.
        val dataValue: String? = loseDataGroupPos.poll()
        val group = dataValue?.split(":")
        group?.let { g ->
            val startCount = g[0].toInt() * DEFAULT_GROUP_SIZE_IN_TRANSLATE

            // For a segment that does not end at the last slot, the end is (end + 1) * 8. For
            // example, "1:3" requests samples 8 to 32.
            val targetCount =
                if (g[1].toInt() == (receivedData?.size ?: 0) - 1) {
                    //丢了最后一组，需要补上余数
                    _logState.value =
                        "丢了数据末尾，需要补余数 ${syncDataCount % DEFAULT_GROUP_SIZE_IN_TRANSLATE}\n"
                    // A segment ending at the last slot stops at the exact sample count. Example:
                    // 5 slots and 35 samples give 4*8 + (34 % 8) + 1 = 35.
                    g[1].toInt() * DEFAULT_GROUP_SIZE_IN_TRANSLATE + (syncDataCount - 1) % DEFAULT_GROUP_SIZE_IN_TRANSLATE + 1
                } else {
                    (g[1].toInt() + 1) * DEFAULT_GROUP_SIZE_IN_TRANSLATE
                }

            // The segment start becomes the base that resent serials are added to in the sleepData
            // branch.
            lastGroupIndex = g[0].toInt()
            _logState.value = "还原丢数据的段数起始位置 $lastGroupIndex\n"

            // The cycle is derived from the start slot using 255 as the divisor.
            cycles = g[0].toInt() / CYCLES_RANGE
            _logState.value = "开始同步数据的位置 $startCount,$targetCount\n"

            syncSleepRecord(startCount, targetCount)
        }
    }

    /**
     * Requests the sample range from startP to endP after 2000 ms. The data arrives as sleepData
     * packets followed by syncComplete.
     */
    fun syncSleepRecord(startP: Int, endP: Int) {
        val build = WristSleepCommand().syncSleepRecord(startP, endP).build()
        controller?.writeDelay(
            2000,
            BleUuids.UUID_WRITE_CONFIG, build, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    data?.let {
                        _logState.value = "同步睡眠监测:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }

    /**
     * 查询睡眠监测状态
     */
    fun queryDeviceSleepStatus() {
        // The reply is handled in the sleepStatus branch, which can send a stop.
        AppLogger.d(TAG, "查询睡眠监测状态")
        val build = WristSleepCommand().querySleepStatus().build()
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG, build, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    data?.let {
                        _logState.value = "获取设备信息:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }

    fun querySleepRecord() {
        // The reply is a sleepRecord summary, handled by decideSyncData unless a download is
        // already running.
        CallTracer.trace(TAG)

        val build = WristSleepCommand().querySleepRecord().build()
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG, build, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    data?.let {
                        _logState.value = "查询睡眠监测:" + "\n" + ByteUtils.bytesToHex(it) + "\n"
                    }
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }


    /**
     * Clears per-session counters, the open record and the sleep display. hasSync,
     * isSyncSleepData, version and the download buffers are left unchanged.
     */
    fun reset() {
        sleepRecord = null
        collectingData = false
        analyzeSleepData = false
        spo2LessThan90Second = 0
        btDisconnectCount = 0
        spo2DropCount = 0
        sleepUnstableCount = 0
        sleepStableCount = 0
        totalPr = 0
        totalSpo2 = 0
        dataCount = 0
        timeCount = 0
        _spo2DropCountLive.value = DEFAULT_TEXT
        _spoSleepValue.value = DEFAULT_TEXT
        _prSleepValue.value = DEFAULT_TEXT
        _sleepTime.value = DEFAULT_TEXT
        spo2DropList.clear()
    }

    /**
     * Override called when the base class saves a wrist record; it clears the session afterwards.
     */
    override fun onSaveWristRecord() {
        reset()
    }


    fun asyncRemindRecord(reminds: ArrayList<MidaLia>) {

        val times: ArrayList<String> = arrayListOf()
        reminds.forEach {
            // Each entry becomes "hour:minute" in list order. A disabled entry becomes "255:255",
            // so it still fills its slot and later entries keep their positions.
            if (it.getIsOn()) {
                times.add("${it.hour}:${it.minute}")
            } else {
                times.add("255:255")
            }

        }
        val bytes = Wrist6200CmdTranslator().addClock(times).build()
        AppLogger.d(TAG, "asyncRemindRecord before-> ${ByteUtils.bytesToHex(bytes)}")
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG, bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    AppLogger.d(TAG, "asyncRemindRecord -> ${data?.let { ByteUtils.bytesToHex(it) }}")
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })

    }

    /**
     * 设备初始化时需要的指令
     */
    fun writeSetting(setting: DeviceSetting) {
        // The patient's reference limits replace the alarm thresholds in the passed setting before
        // it is encoded.
        LoginImpl.getInstance()?.getPatientId()?.let {
            val reference = DeviceDbManager.getOximeterReference(
                it
            )
            setting.prMax = (reference.prMax)
            setting.prMin = (reference.prMin)
            setting.spo2Max = (reference.spo2Max)
            setting.spoMin = (reference.spo2Min)
        }

        val setB = DeviceSettingHelper.toSettingInfo(setting)

        val bytes = Wrist6200CmdTranslator().setConfigure(
            setB
        ).build()
        controller?.writeDelay(
            2000,
            BleUuids.UUID_WRITE_CONFIG, bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    // The time sync is chained on success, so it runs only after the configuration
                    // was written.
                    asyncTime()
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }

    private fun asyncTime() {
        val bytes = Wrist6200CmdTranslator().asyncTime().build()
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG, bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    _logState.value = "同步设备时间"
                    //拉取一次步数数据
                    getStep()

                    //拉取步数历史
                    getStepHistory()

                    //同步闹钟提醒，没有则创建默认的提醒
                    val patientId = LoginImpl.getInstance()?.getPatientId()
                    // Needs a connected controller with a device and MAC; both are
                    // force-unwrapped.
                    val macAddress = controller!!.bleDevice!!.macAddress
                    val reminds = DeviceDbManager.listWristReminds(
                        patientId,
                        macAddress!!
                    )

                    // Default reminders are created and stored when none exist, so the device
                    // always receives a reminder list.
                    if (reminds.isEmpty()) {
                        reminds.addAll(
                            DeviceDbManager.createDefaultWristReminds(
                                patientId,
                                macAddress
                            )
                        )
                    }

                    asyncRemindRecord(reminds)
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }

            })
    }


    private fun getStep() {
        val bytes = Wrist6200CmdTranslator().asyncCurrentStep().build()
        // Uses writeInterval with 10000 ms instead of the one-off writeDelay used by the other
        // commands.
        controller?.writeInterval(
            10000,
            BleUuids.UUID_WRITE_CONFIG,
            bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }
            })
    }

    /**
     * Requests stored step history; its entries arrive in parseWristInV1 and are saved by date and
     * hour.
     */
    private fun getStepHistory() {
        val bytes = Wrist6200CmdTranslator().asyncStepHistory().build()
        controller?.writeDelay(
            1000,
            BleUuids.UUID_WRITE_CONFIG,
            bytes, object :
                BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                }
            })

    }

    /**
     * 读取缓存的步数和固件版本
     */
    private fun getHistoryStep() {
        // Loads the cached step count and firmware version at construction, so the timer can
        // choose its path before the device replies. With no cached version, version stays empty
        // and neither sleep path runs.
        LoginImpl.getInstance()?.getPatientId()?.let { patientId ->
            val detail = DeviceDbManager.findLatestDeviceByType(patientId, "5")
            if (detail != null) {
                lastStep = DeviceDbManager.findStepRecord(DateFormatUtil.today(), detail.serialNum).step
                version = detail.firmwareVersion ?: ""
                AppLogger.d(TAG, "获取到缓存的版本信息 = $version")
                _versionLive.value = detail.firmwareVersion
                _stepValue.value = lastStep
            }
        }
    }

    /**
     * 步数变化时计算距离和卡路里并保存
     */
    private fun updateStep(time: String, step: Int) {
        if (step != lastStep) {
            val memberInfo = HomeImpl.getInstance()?.getMemberInfo()
            // Any value other than "0", including a missing member, counts as true for the gender
            // flag.
            val gender = memberInfo?.sexy != "0"
            // Missing or unparseable height and weight fall back to 170 and 60. Fractional text
            // such as "172.5" is parsed as a double, then truncated to 172.
            val height = memberInfo?.height?.toDoubleOrNull()?.toInt() ?: 170
            val weight = memberInfo?.weight?.toDoubleOrNull()?.toInt() ?: 60
            val distance = StepCalculator.getDistance(step, gender, height)
            val calorie = StepCalculator.getCalorie(distance, weight)
            controller?.bleDevice?.macAddress?.let {
                saveStep(time, it, step, distance, calorie)
            }
            lastStep = step
        }
    }


    /**
     * 每隔一秒检查设备状态并采集数据
     */
    private fun startTimer() {
        // Ticks every 1000 ms and delivers on the main thread, so the status and collection steps
        // can set LiveData.value directly. Only versions "1.0.0" and "1.0.1" run sleep logic.
        // Every tick either sends the current values to the registered listeners or, when
        // disconnected, drops the adapter.
        Flowable.interval(1000, TimeUnit.MILLISECONDS)
            .onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (version == NOT_SLEEP_STORE_VERSION) {
                    AppLogger.d(TAG, "执行非睡眠存储代码")
                    checkDeviceStatus()
                    collectData()
                } else if (version == VERSION_1_0_1) {
                    checkDeviceStatusV2()
                    collectDataV2()
                }
                val connectStatus = controller?.isConnected

                if (connectStatus == true) {
                    iOximeterStatusList.forEach {
                        it.onPersonSignGet(
                            currentSpo2,
                            currentPr,
                            currentPi,
                            probeAlarm,
                            fingerAlarm,
                            currentStep
                        )
                    }
                } else {
                    // Dropping the adapter here means a reconnect builds a new one, from the next
                    // deviceInit reply.
                    wristAdapter = null
                }
            }.let {
                compositeDisposable.add(it)
            }
    }

    /**
     * True once the current time is past dateEnd, or when the current time is outside the
     * configured window. dateEnd is computed once at construction.
     */
    private fun isFinish(): Boolean {
        if (DateUtils2.isAfter(Date(System.currentTimeMillis()), dateEnd)
            || !DateUtils2.isInTimeRange(sleepStartTime, sleepEndTime))
        {
            return true
        } else {
            return false
        }
    }

    /**
     * Performs the same test as isFinish.
     */
    private fun isFinishV2(): Boolean {
        if (DateUtils2.isAfter(Date(System.currentTimeMillis()), dateEnd)
            || !DateUtils2.isInTimeRange(sleepStartTime, sleepEndTime))
        {
            return true
        } else {
            return false
        }

    }


    /**
     * 非睡眠存储版本可以直接开始，其他版本需要有版本号并且已同步
     */
    fun ifCanStartSleep(): Boolean {
        // "1.0.0" can always start. Other versions need a known version and a handled record
        // (hasSync).
        return when (version) {
            NOT_SLEEP_STORE_VERSION -> {
                true
            }

            else -> {
                if (TextUtils.isEmpty(version)) {
                    false
                } else {
                    hasSync
                }
            }
        }
    }

    /**
     * True only for the two versions the timer runs sleep logic for.
     */
    fun showSleepMonitor(): Boolean {
        return version == NOT_SLEEP_STORE_VERSION || version == VERSION_1_0_1
    }

    /**
     * 判断当前时间是否在系统设置的睡眠时间内
     */
    private fun isSleepTimeBySystem(): Boolean {
        // Requires the configured window to contain now, and the moment one second ago to be no
        // later than the window end.
        val s = DateUtils2.isInTimeRange(sleepStartTime, sleepEndTime)
        if (s) {
            val from = Date(System.currentTimeMillis() - 1000)
            val currentDate = Date()

            // Besides being inside the configured range, the moment one second ago must not be
            // later than the end time, which falls on the next day for a window crossing midnight.
            var endDate = DateUtils2.applyHourMinute(currentDate, sleepEndTime)
            // Example window 22:00 to 06:00, checked at 23:00: today's 06:00 is before 22:00 and
            // before 22:59:59, so the end moves to tomorrow and the check passes. At 05:00 no
            // shift is needed.
            if (endDate.before(DateUtils2.applyHourMinute(currentDate, sleepStartTime))
                && DateUtils2.isAfter(from, endDate)) {
                val calendar = Calendar.getInstance()
                calendar.time = endDate
                calendar.add(Calendar.DATE, 1)
                endDate = calendar.time
            }
            return (!DateUtils2.isAfter(
                from,
                endDate
            ))
        }
        return false
    }

    private fun isSleepByCmd(): Boolean {

        //判断指令启动睡眠的开始和结束时间是否存在，存在则以此为准
        val startTime = EncryptedPrefs.getInstance().getString("KEY_SLEEP_START_TIME_BY_USER", null)
        val stopTime = EncryptedPrefs.getInstance().getString("KEY_SLEEP_STOP_TIME_BY_USER", null)

        // With no stored stop time there is no command window; sendStopSleepCmd clears both keys.
        if (TextUtils.isEmpty(stopTime)) {
            return false
        }

        val calendar = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()

        // Both stored strings must parse as "yyyy-MM-dd HH:mm:ss", because both are
        // force-unwrapped.
        val startTimeDate = DateUtils2.parseDate(startTime, "yyyy-MM-dd HH:mm:ss")!!
        val stopTimeDate = DateUtils2.parseDate(stopTime, "yyyy-MM-dd HH:mm:ss")!!

        calendar.time = startTimeDate
        calendar2.time = stopTimeDate
        val currentTime = Date()

        // Both comparisons are strict, so the exact start and stop instants fall outside the
        // window.
        val isAfterStartD: Boolean = currentTime.after(calendar.time)
        val isBeforeEndD: Boolean = currentTime.before(calendar2.time)

        AppLogger.d(TAG, "startTime = $startTime ,isAfterStartD = $isAfterStartD ,stopTime =  $stopTime, isBeforeEndD = $isBeforeEndD")
        return isAfterStartD && isBeforeEndD

    }

    init {
        // Cached values are loaded before the timer starts, so the first tick already sees the
        // last known version.
        getHistoryStep()
        startTimer()
    }
}
