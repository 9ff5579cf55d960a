/*
 * Base oximeter ViewModel that keeps live readings (SpO2, pulse rate, perfusion, vibration,
 * battery, waveform, command results and measure status) in protected mutable holders that
 * subclasses write, while views observe the read-only LiveData and StateFlow views. When
 * probeAlarm changes from false to true and no sleep analysis is running, the pending sleepRecord
 * is stored in DeviceDbManager. The service's measure and sleep flags are then cleared and the
 * record goes to uploadSpoData. The upload runs only when a patient id and a device matching the
 * record's MAC are found.
 */
package com.veldevio.ft_oximeter.cmd.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.model.DeviceViewModel
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl

import app.data.repository.DeviceDbManager


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 血氧通用模块 ViewModel
 */
abstract class AbstractOximeterViewModel : DeviceViewModel() {

    /**
     * Pending record. While null, a probe detach saves nothing.
     */
    protected var sleepRecord: OximeterRecord? = null

    protected val _spoValue = MutableLiveData<Int>()

    /**
     * 血氧值，异常为 255
     */
    val spoData: LiveData<Int> = _spoValue

    protected val _prValue = MutableLiveData<Int>()

    /**
     * 脉率值，异常为 255
     */
    val prData: LiveData<Int> = _prValue

    protected val _piValue = MutableLiveData<String>()

    /**
     * 脉灌注值
     */
    val piLiveData: LiveData<String> = _piValue

    protected val _vibrationValue = MutableLiveData<Int>()

    /**
     * 脉搏震动值
     */
    val vibrationLiveData: LiveData<Int> = _vibrationValue

    protected val _batteryValue = MutableLiveData<Int>()

    val batteryLiveData: LiveData<Int> = _batteryValue

    /**
     * Starts as an empty array, so collectors get a zero-length wave before any data arrives.
     */
    protected val _waveFlow = MutableStateFlow(ByteArray(0))

    /**
     * 波形图数据
     */
    val plethWave: StateFlow<ByteArray> = _waveFlow

    /**
     * Being a StateFlow, emitting the same command value twice in a row notifies collectors only
     * once.
     */
    protected val _sccuessCmd = MutableStateFlow(0)

    /**
     * 成功命令
     */
    val successCmd: StateFlow<Int> = _sccuessCmd

    protected val _failedCmd = MutableStateFlow(0)

    /**
     * 失败命令
     */
    val failedCmd: StateFlow<Int> = _failedCmd

    protected val _currentMeasureStatus = MutableLiveData(MeasureStatus.LOOSE)

    /**
     * 测量状态
     */
    val currentMeasureStatus: LiveData<MeasureStatus> = _currentMeasureStatus

    /**
     * 是否是分析睡眠
     */
    var analyzeSleepData: Boolean = false

    protected var currentBattery: Int = -1
    protected var currentSpo2: Int = 255
    protected var currentPr: Int = 255
    protected var currentPi: Float = 0f
    protected var currentStep: Int = 0
    /**
     * Only a false-to-true change triggers saving; setting true again while already true does
     * nothing. sleepRecord is not cleared here, so a later transition would save the same record
     * again.
     */
    protected var probeAlarm: Boolean = true
        set(value) {
            // 传感器脱落 准备存储睡眠数据
            if (!field && value) {
                if (!analyzeSleepData) {
                    if (sleepRecord != null) {
                        // Computed before saving. If the times are invalid, saveSleepRecord
                        // already calls onSaveWristRecord and validTimes is false, so the hook
                        // runs exactly once either way.
                        val validTimes = sleepRecord?.let { it.entTime > it.startTime } == true
                        saveSleepRecord()
                        //这里是用户脱落
                        if (validTimes) onSaveWristRecord()
                    }
                }
            }
            // Assigned after the save, so probeAlarm still reads false while the save runs.
            field = value
        }

    protected var fingerAlarm: Boolean = true

    /**
     * 检查时长（秒）是否足够
     * 如果符合 返回 true 否则 返回 false
     */
    fun isEnoughTime(time: Long): Boolean {
        // Time is in seconds and the bound is inclusive: 14398 returns true, 14397 false.
        return time >= 14398L
    }

    protected val VALUE_WHEN_ABNORMAL = 255

    /**
     * 手环模块脱落时记录
     */
    open fun onSaveWristRecord() {
    }

    /**
     * 存储睡眠数据
     */
    protected fun saveSleepRecord() {
        sleepRecord?.let {
            // 开始时间和结束时间相同 或者 没有有效睡眠
            if (it.startTime == it.entTime || it.entTime < it.startTime) {
                // Zero or negative duration: the record is deleted and never uploaded.
                DeviceDbManager.removeOximeterRecord(it)
                onSaveWristRecord()
                return
            }
            // 设置传感器状态为false
            //这里是把探头脱落状态改为了false
            OximeterServiceImpl.instance?.setMeasureStatus(it.deviceMacAddress, false)
            OximeterServiceImpl.instance?.setSleepStatus(false)
            // With a conclusion the record is saved together with it; otherwise it is inserted
            // alone.
            if (it.conclusionId != null) {
                // Times are in milliseconds and the division truncates: 14,398,999 ms gives 14398
                // s, which counts as complete.
                it.conclusion.isComplete = isEnoughTime((it.entTime - it.startTime) / 1000)
                DeviceDbManager.saveOximeterRecord(it, it.conclusion)
            } else {
                DeviceDbManager.insertOximeterRecord(it)
            }
            uploadSpoData(it)
        }
    }

    /**
     * 保存血氧值
     */
    protected fun saveSleepRecord(record: OximeterRecord, uploadNoUpload: Boolean = true) {
        // 设置传感器状态为false
        OximeterServiceImpl.instance?.setMeasureStatus(record.deviceMacAddress, false)
        OximeterServiceImpl.instance?.setSleepStatus(false)
        // Unlike the no-argument overload, this skips the time check, so zero or negative
        // durations are stored and uploaded too.
        if (record.conclusionId != null) {
            record.conclusion.isComplete = isEnoughTime((record.entTime - record.startTime) / 1000)
            DeviceDbManager.saveOximeterRecord(record, record.conclusion)
        } else {
            DeviceDbManager.insertOximeterRecord(record)
        }
        uploadSpoData(record, uploadNoUpload)
    }

    /**
     * 上传血氧数据
     */
    protected fun uploadSpoData(spo2Record: OximeterRecord, uploadNoUpload: Boolean = true) {
        // Without a patient id nothing is uploaded, and the caller is not told.
        LoginImpl.instance?.patientId?.let {
            val device = DeviceDbManager.findDeviceByPatientAndMac(it, spo2Record.deviceMacAddress)
            // No device for this patient and MAC means the upload is skipped.
            device?.let {
                uploadSpoRecord(device, spo2Record, uploadNoUpload)
            }
        }
    }

}
