package com.veldevio.lib_base.db.model

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.convert.OximeterMeasureExporter
import convert.OximeterRecordConverters
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_base.net.request.RequestMonthlySleepRecord
import com.veldevio.lib_base.ft_base.net.request.UploadBean
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.SleepBatchRecord
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_base.global.BaseGlobal
import com.veldevio.lib_base.vm.BaseViewModel
import util.DateFormatUtil
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

class DeviceViewModel : BaseViewModel() {
    private val _monthlyBatch = MutableLiveData<ArrayList<SleepBatchRecord>>()
    val monthlyData: LiveData<ArrayList<SleepBatchRecord>> = _monthlyBatch

    private val _currentSelectedSleepRecord = MutableLiveData<OximeterHistory>()
    val currentSelectedSleepRecord: LiveData<OximeterHistory> = _currentSelectedSleepRecord

    /**
     * 查询时间段内的睡眠记录
     */
    fun queryMonthlyRecords(startTime: String, endTime: String) {
        viewModelScope.launch {
            flow {
                val currDeviceDetailServer = BaseGlobal.getCurrDeviceDetail()
                // With no current device the flow completes without emitting, and monthlyData
                // keeps its old value.
                if (currDeviceDetailServer == null) {
                    LogUtils.d("--queryMonthlyRecords-- currDeviceDetailServer 为空")
                    return@flow
                }
                val request = RequestMonthlySleepRecord(currDeviceDetailServer.serialNum,
                    startTime, endTime
                )
                emitAll(querySleepMonthlyRecord(request))
            }.result(onNext = {
                _monthlyBatch.value = it.list<SleepBatchRecord>()?.let { it1 ->
                    (ArrayList(it1))
                } ?: arrayListOf()
            })
        }
    }

    /**
     * 切换账户
     */
    fun changePerson() {
        // Clears the previous account's data so its records are not shown for the new one.
        _monthlyBatch.value = arrayListOf()
        _currentSelectedSleepRecord.value = null
    }

    fun queryHistory(req: RequestDownloadRecord) = flow {
        emit(api.downloadRecords(req))
    }

    private fun querySleepMonthlyRecord(request: RequestMonthlySleepRecord) = flow {
        emit(api.queryMonthSleepRecord(request))
    }

    fun downSleepRecord(batchNum: String) {
        viewModelScope.launch {
            flow {
                // With no current device nothing is requested, and the selected record stays as it
                // was.
                val code = BaseGlobal.getCurrDeviceDetail()?.serialNum ?: return@flow

                emit(
                    api.downloadRecords(
                        RequestDownloadRecord(
                            serialNum = code,
                            batchNum = batchNum
                        )
                    )
                )
            }.result(doOther = {
                it.list<SleepBeanForEdf>()?.let { list ->
                    _currentSelectedSleepRecord.value = list.toEntity()
                }
            })
        }
    }

    var isUploadOfflineRecord = false

    /**
     * 搜索数据库中未上传的记录并上传
     */
    fun searchNoUploadData() {
        if (isUploadOfflineRecord) {
            return
        }
        val oximeter = OximeterServiceImpl.current()
        // Nothing is uploaded while there is no oximeter service or while a measurement is
        // running.
        if (oximeter == null || oximeter.isMeasuring()) {
            return
        }
        // The flag only covers the synchronous part of this method. The uploads below run in
        // coroutines and may still be in flight when the flag is cleared.
        isUploadOfflineRecord = true

        // Throws if there is no HomeImpl or no current member id.
        val patientId = HomeImpl.current()?.getCurrentMemberId()!!

        val noUpload = DeviceDbManager.listUnuploadedRecords(patientId)
        for (oximeterRecord in noUpload) {
            uploadSpoRecord(oximeterRecord)
        }
        uploadConnectTime()
        isUploadOfflineRecord = false
    }

    fun uploadConnectTime() {
        viewModelScope.launch {
            val connectTimes = DeviceDbManager.listUnuploadedConnectTimes()
            for (connectTime in connectTimes) {
                val bean = OximeterRecordConverters.connectTimeToUpload(connectTime)
                sendMeasureRecord(bean).result(
                    "/nurse/medical/uploadData",
                    save = object : BaseBooleanCollector(ConnectTimeRecord::class.java) {
                        override fun onSuccess(bean: ConnectTimeRecord) {
                            // Only successful uploads are marked. Failed connect times stay
                            // unuploaded and are picked up by the next searchNoUploadData.
                            ConnectTimeDbManager.instance.setUploaded(connectTime)
                        }

                        override fun onError(entity: ConnectTimeRecord?, message: String) {
                            // The same random string goes into both the crash log remark and the
                            // error report, so the two can be matched.
                            val randomString = DateFormatUtil.getRandomString()
                            CrashHandler.getInstance().saveThrowable(error = message,
                                remark = "nurse:uploadConnectTime()上传异常msg${randomString}", function = {
                                    flow { emit(UploadErrorBean(random = randomString, error = message)) }
                                        .errorResult(ignoredFirstSuccess = true) {

                                        }
                                })
                        }
                    }
                )
            }
        }
    }

    /**
     * 上传血氧记录
     */
    fun uploadSpoRecord(
        oximeterRecord: OximeterRecord
    ) {
        // A stored wave file path means the wave file was already sent, so only the record goes
        // up. Otherwise the wave file is sent first and its server path is attached to the record.
        if (!TextUtils.isEmpty(oximeterRecord.waveFilePath)) {
            uploadRecord(oximeterRecord)
        } else {
            viewModelScope.launch {
                flow {
                    val toList = OximeterRecordConverters.recordToWaveUpload(oximeterRecord)
                    val uploadFile = api.uploadFile(
                        RequestBody.create(
                            MediaType.parse("multipart/form-data"), toList
                        )
                    )
                    emit(uploadFile)
                }.result(
                    ignoredFirstSuccess = true,
                    save = object : BaseBooleanCollector(OximterUploadBean::class.java) {
                        override fun onSuccess(bean: OximterUploadBean?) {
                            // A null bean leaves waveFilePath null, and the record is still
                            // uploaded.
                            oximeterRecord.waveFilePath = bean?.filePath
                            // The path is saved before the record upload. If that upload fails, a
                            // later retry skips the wave file.
                            OximeterDbManager.instance.saveRecord(oximeterRecord)
                            uploadRecord(oximeterRecord)
                        }

                        override fun onError(entity: OximterUploadBean?, message: String) {
                            val randomString = DateFormatUtil.getRandomString()
                            CrashHandler.getInstance().saveThrowable(error = message,remark = "nurse:血氧记录上传异常msg${randomString}",function = {
                                flow { emit(UploadErrorBean(random = randomString, error = message)) }
                                    .errorResult(ignoredFirstSuccess = true)
                            })
                        }
                    })
            }
        }

    }

    /** 上传一条数据 */
    fun uploadRecord(oximeterRecord: OximeterRecord) {
        val uploadBean = UploadBean(
            oximeterRecord.userId.toLong(),
            oximeterRecord.deviceCode,
            DateFormatUtil.formatTime(oximeterRecord.startTime.toLong()),
            oximeterRecord.uuid,
            OximeterMeasureExporter.buildMeasureData(oximeterRecord)
        )
        viewModelScope.launch {
            sendMeasureRecord(uploadBean).result("/nurse/medical/uploadData", save = object : BaseBooleanCollector(OximeterRecord::class.java) {
                override fun onSuccess(bean: OximeterRecord) {
                    OximeterDbManager.instance.updateUploadState(oximeterRecord)
                }

                override fun onError(entity: OximeterRecord?, message: String) {
                    // The random string links this crash log entry to the UploadErrorBean sent
                    // with it.
                    val randomString = DateFormatUtil.getRandomString()
                    CrashHandler.getInstance().saveThrowable(error = message,remark = "nurse:血氧记录上传数据错误msg${randomString}",function = {
                        flow { emit(UploadErrorBean(random = randomString, error = message)) }
                            .errorResult(ignoredFirstSuccess = true)
                    })
                }
            })
        }
    }

    /**
     * The path is attached to the result that is passed on to result().
     */
    private fun sendMeasureRecord(bean: UploadBean) = flow {
        val uploadRecord = api.uploadRecord(bean)
        uploadRecord.requestPath = "/nurse/medical/uploadData"
        emit(uploadRecord)
    }

    private fun editDevice(bean: DeviceEditBean) = flow {
        emit(api.editDevice(bean))
    }

    private fun unbindDevice(bean: DeviceBean) = flow {
        val unbindDevice = api.unbindDevice(bean)
        unbindDevice.requestPath = "/nurse/device/unBind"
        emit(unbindDevice)
    }

    private fun bindDevice(bean: DeviceBean) = flow {
        val bindDevice = api.bindDevice(bean)
        bindDevice.requestPath = "/nurse/device/saveBind"
        emit(bindDevice)
    }

    /**
     * 绑定设备
     *
     * @param deviceModel      设备型号
     * @param bluetoothAddress MAC地址
     */
    fun bindDevice(
        deviceName: String?,
        deviceCode: String?,
        deviceTypeCode: String,
        deviceModel: String?,
        bluetoothAddress: String?,
        deviceAliasName: String,
        authCode: String?,
        firmwareVersion: String?,
    ) {
        viewModelScope.launch {
            flow {
                // A missing member id throws inside the flow, so no bind request is sent.
                val currentMemberId = HomeImpl.current()?.getCurrentMemberId()
                    ?: throw NullPointerException("patientId null")

                val request = DeviceBean(
                    deviceName = deviceName,
                    serialNum = deviceCode,
                    deviceType = deviceTypeCode,
                    deviceModel = deviceModel,
                    deviceAliasName = deviceAliasName,

                    bluetoothMacAddress = bluetoothAddress,
                    authorizeCode = authCode,
                    firmwareVersion = firmwareVersion,
                    memberIdList = arrayListOf(currentMemberId)
                )
                // On success, memberIdList?.get(0) throws if the server returns an empty list. A
                // null list gives a null memberId.
                emitAll(bindDevice(bean = request))
            }.result(
                ignoredFirstSuccess = true,
                onNext = {
                    val message = it.bindDeviceId
                    val detail = DeviceDetail(
                        memberId = it.memberIdList?.get(0),
                        deviceName = deviceName,
                        deviceCode = deviceCode,
                        deviceModel = deviceModel,
                        deviceTypeCode = deviceTypeCode,
                        macAddress = bluetoothAddress,
                        authorizeCode = authCode,
                        aliasName = deviceAliasName,
                        deviceId = message,
                        firmwareVersion = firmwareVersion
                    )
                    DeviceDetailDbManager.instance.saveDeviceDetail(detail)
                })
        }
    }

    /**
     * 删除数据库中绑定的设备，删除Mac缓存，以获取重新连接
     *
     * @param device 设备
     */
    fun unbindDevice(device: DeviceDetail) {
        viewModelScope.launch {
            flow {

                // 亲情云解绑逻辑
                BaseGlobal.clearCurrDeviceDetail(device.macAddress)
                VoiceUtils.getInstance().removeAllTask()
                VoiceUtils.getInstance().voiceReset()

                // A missing member id throws inside the flow, so no unbind request is sent.
                val currentMemberId = HomeImpl.current()?.getCurrentMemberId()
                    ?: throw NullPointerException("patientId null")
                val request = DeviceBean(
                    deviceId = device.deviceId,
                    memberIdList = arrayListOf(currentMemberId),
                    serialNum = device.deviceCode,
                    bluetoothMacAddress = device.macAddress,
                )
                emitAll(unbindDevice(bean = request))
            }.result(ignoredFirstSuccess = true,
                onNext = {
                    DeviceDetailDbManager.instance.deleteByDeviceMac(device.macAddress)
                    //解绑应该删除设备数据库在删除mac_cache,不然可能出现重连还是旧的mac_cache
                    MacCacheDbManager.instance.deleteFromSn(device.deviceCode)
                })
        }
    }

    fun editDeviceAuthorizeCode(
        authorizeCode: String,
        deviceDetail: DeviceDetail
    ) {
        viewModelScope.launch {
            flow {
                val request = DeviceEditBean(
                    deviceId = deviceDetail.deviceId, serialNum = authorizeCode
                )
                emitAll(editDevice(request))
            }.result(ignoredFirstSuccess = true, onNext = {
                deviceDetail.authorizeCode = authorizeCode
                DeviceDetailDbManager.instance.updateDeviceDetail(deviceDetail)
            })
        }
    }

    fun editDeviceFirmwareVersion(
        firmwareVersion: String,
        deviceDetail: DeviceDetail
    ) {
        viewModelScope.launch {
            flow {
                val request = DeviceEditBean(
                    deviceId = deviceDetail.deviceId, firmwareVersion = firmwareVersion
                )
                emitAll(editDevice(request))
            }.result(ignoredFirstSuccess = true, onNext = {
                deviceDetail.firmwareVersion = firmwareVersion
                DeviceDetailDbManager.instance.updateDeviceDetail(deviceDetail)
            })
        }
    }

    /**
     * 编辑设备详情接口
     *
     * @param newName 新名字
     */
    fun editDeviceDetail(newName: String, deviceDetail: DeviceDetail) {
        viewModelScope.launch {
            flow {
                val request = DeviceEditBean(
                    deviceAliasName = newName, deviceId = deviceDetail.deviceId
                )
                emitAll(editDevice(request))
            }.result(ignoredFirstSuccess = true, onNext = {
                deviceDetail.aliasName = newName
                DeviceDetailDbManager.instance.updateDeviceDetail(deviceDetail)

            })
        }
    }

    private var lastStepUploadTime = 0L

    //上传服务器，间隔1分钟
    private val TIME_FOR_UPLOAD_STEP = 1 * 60 * 1000

    //保存运动数据
    fun saveStep(time: String, deviceCode: String, step: Int, mile: Float, calorie: Float) {
        val patientId = HomeImpl.current()?.getCurrentMemberId()
        val findStepRecord =
            DeviceDbManager.findStepRecord(readableTime = time, deviceCode = deviceCode)
        findStepRecord.apply {
            this.step = step
            this.mile = mile
            this.calorie = calorie
            this.deviceCode = deviceCode
            // patientId is null when there is no current member, and the row is still saved.
            this.patientId = patientId
        }
        // The reading is stored locally before the throttle check, so every call keeps its data
        // even when the upload is skipped.
        DeviceDbManager.saveStepRecord(findStepRecord)

        //上传时间未到
        if (lastStepUploadTime + TIME_FOR_UPLOAD_STEP >= System.currentTimeMillis() && lastStepUploadTime <= System.currentTimeMillis()) {
            return
        }

        // The time is stamped before the request is sent. A failed or empty upload still holds off
        // the next try for a full minute.
        lastStepUploadTime = System.currentTimeMillis()
        //上传当月的当天的数据
        viewModelScope.launch {
            flow {
                // Formats as a four-digit year, a hyphen and a two-digit month. This is the key
                // the month's step rows are looked up by.
                val sdf =
                    java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.SIMPLIFIED_CHINESE)
                val month = sdf.format(System.currentTimeMillis())
                val stepList = DeviceDbManager.findMonthStepRecord(
                    month = month, memberId = patientId
                )
                // With no rows for the month nothing is sent, but lastStepUploadTime has already
                // advanced.
                if (stepList == null) {
                    return@flow
                }
                val request = RequestStepList(
                    stepList = stepList
                )
                emit(api.uploadStepRecord(request))
            }.result(onNext = {
                if (it.isSuccess()) {
                    DeviceDbManager.setUploaded(findStepRecord)
                }
            })
        }
    }

    fun uploadSpoRecord(
        deviceDetail: DeviceDetail, oximeterRecord: OximeterRecord, uploadNoUpload: Boolean = true
    ) {
        //收到结论后立即显示在Dashboard上
        if (oximeterRecord.conclusion?.isComplete == true) {
            // LiveData.value must be set on the main thread, and this method may be called from
            // elsewhere, so the update is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                _currentSelectedSleepRecord.value =
                    OximeterRecordConverters.recordToHistory(oximeterRecord)
            }
        }

        // Same wave-file-then-record order as the other uploadSpoRecord, but the serial number
        // comes from deviceDetail.
        if (!TextUtils.isEmpty(oximeterRecord.waveFilePath)) {
            uploadRecord(deviceDetail, oximeterRecord,uploadNoUpload)
        } else {
            viewModelScope.launch {
                flow {
                    val toList = OximeterRecordConverters.recordToWaveUpload(oximeterRecord)
                    val uploadFile = api.uploadFile(
                        RequestBody.create(
                            MediaType.parse("multipart/form-data"), toList
                        )
                    )
                    emit(uploadFile)
                }.result(
                    ignoredFirstSuccess = true,
                    save = object : BaseBooleanCollector(OximterUploadBean::class.java) {
                        override fun onSuccess(bean: OximterUploadBean?) {
                            oximeterRecord.waveFilePath = bean?.filePath
                            OximeterDbManager.instance.saveRecord(oximeterRecord)
                            uploadRecord(deviceDetail, oximeterRecord,uploadNoUpload)
                        }

                        override fun onError(entity: OximterUploadBean?, message: String) {
                            val randomString = DateFormatUtil.getRandomString()
                            CrashHandler.getInstance().saveThrowable(error = message,remark = "nurse:血氧记录上传异常msg${randomString}",function = {
                                flow { emit(UploadErrorBean(random = randomString, error = message)) }
                                    .errorResult(ignoredFirstSuccess = true) {}
                            })
                        }
                    })
            }

        }

    }

    fun uploadRecord(deviceDetail: DeviceDetail, record: OximeterRecord, uploadNoUpload: Boolean = true) {
        // The device code comes from deviceDetail.serialNum, not from record.deviceCode.
        val uploadBean = UploadBean(
            record.userId.toLong(),
            deviceDetail.serialNum,
            DateFormatUtil.formatTime(record.startTime.toLong()),
            record.uuid,
            OximeterMeasureExporter.buildMeasureData(record)
        )
        viewModelScope.launch {
            sendMeasureRecord(uploadBean).result(
                "/nurse/medical/uploadData",
                save = OximeterSaveCollector(record,uploadNoUpload))
        }
    }

    /**
     * The file is sent as the raw body with a multipart/form-data media type.
     */
    fun getUploadFileFlow(file: File): Flow<ServiceResult> =
        flow {
        val uploadFile = api.uploadFile(RequestBody.create(
            MediaType.parse("multipart/form-data"), file
        )
        )
        emit(uploadFile)
    }
}
