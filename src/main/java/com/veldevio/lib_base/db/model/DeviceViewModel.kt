/*
 * Sends device, oximeter, step and connection-time data to the server and keeps the local database
 * and two LiveData fields in line with the answers. Each server call is a one-shot flow built here
 * and handed to the inherited result() with a request path and an onMiddle callback, which updates
 * DeviceDbManager or the LiveData. An oximeter record is uploaded in two steps: its wave file goes
 * first, the returned URL is stored on the record, and only then is the measurement sent.
 * searchNoUploadData sweeps the database for unsent records, guarded by isUploadOfflineRecord and
 * the measuring state. Public entry points launch their work in viewModelScope.
 */
package com.veldevio.lib_base.db.model

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.convert.OximeterMeasureExporter
import app.convert.connectTimeToUpload
import app.convert.recordToHistory
import app.convert.saveWaveFile
import app.convert.stepRecordToUpload
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_base.net.request.RequestMonthlySleepRecord
import com.veldevio.lib_base.ft_base.net.request.UploadBean
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.SleepBatchRecord
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import util.DateFormatUtil
import java.io.File

open class DeviceViewModel : BaseViewModel() {
    /**
     * monthlyData is this same object seen read-only; only loadMonthlySleep and changePerson write
     * it here.
     */
    val _monthlyBatch = MutableLiveData<ArrayList<SleepBatchRecord>>()
    val monthlyData: LiveData<ArrayList<SleepBatchRecord>> = _monthlyBatch

    /**
     * Written by uploadSpoRecord once a record's conclusion is complete, and cleared by
     * changePerson.
     */
    val _currentSelectedSleepRecord = MutableLiveData<OximeterHistory?>()
    val currentSelectedSleepRecord: LiveData<OximeterHistory?> = _currentSelectedSleepRecord

    /**
     * 上传文件
     *
     * @param file 文件
     */
    private suspend fun FlowCollector<ServiceResult<FileUploadResult>>.uploadFileCoroutine(file: File) {
        // asRequestBody is given no media type, so the part carries none.
        val body: RequestBody = file.asRequestBody()
        val files: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, body)
        var result = api.uploadFile(files)
        result.requestPath = "/nurse/sys-file/upload"
        emit(result)
    }

    // 查询每月睡眠monthly
    private suspend fun loadMonthlySleep(
        startDate: String,
        stopDate: String,
    ) {
        // The day strings become a whole-day range: start D is sent as "D 00:00:00" and stop E as
        // "E 23:59:59", so the range covers all of the stop day.
        val startTime = "$startDate 00:00:00"
        val endTime = "$stopDate 23:59:59"
        val userId = HomeImpl.current()?.getCurrentMemberId()
        // Without a current member id, no request is made and _monthlyBatch keeps its old list.
        if (userId != null) {
            val requestRecord = RequestMonthlySleepRecord(
                userId.toLong(),
                startTime, checkTimeEnd = endTime
            )
            result(
                querySleepMonthlyRecord(requestRecord),
                "/nurse/medical/getHistoryDataByDate",
                onMiddle = {
                    _monthlyBatch.value = it
                })
        }
    }

    // 上传步数数据
    private suspend fun uploadStepRecord(path: String?, record: StepRecord) {
        // path carries the patient id from saveStep and is only checked for null. The record is
        // marked isUpload and saved again only inside onMiddle.
        if (path != null) {
            result(
                sendMeasureRecord(record.stepRecordToUpload()),
                "/nurse/medical/uploadData",
                onMiddle = {
                    record.isUpload = true
                    DeviceDbManager.instance.saveStepRecord(record)
                },
            )
        }
    }

    // 解绑设备
    private suspend fun deviceUnbinder(device: DeviceDetail) {
        // The unbind uses LoginImpl's patient id, not HomeImpl's current member id as the other
        // calls do.
        val patientId = LoginImpl.getInstance().getPatientId()
        if (patientId != null) {
            val requestBody = DeviceBean(
                device.deviceName,
                device.serialNum,
                device.deviceType,
                device.deviceModel,
                device.macAddress,
                device.deviceAlias,
                device.authorizeCode,
                patientId.toLong(),
                device.firmwareVersion
            )
            // The local device row is deleted only inside onMiddle. The serial is set as Success
            // and then replaced by Success(null), so the state does not keep this serial
            // afterwards.
            result(unbindDevice(requestBody), "/nurse/device/unBind", onMiddle = {
                // 删除设备
                DeviceDbManager.instance.deleteDevice(device)
                _uiState.value = IUiState.Success(device.serialNum)
                _uiState.value = IUiState.Success(null)
            })
        } else {
            // No request is sent, and the error is tagged with the unbind path.
            _uiState.value =
                IUiState.Error(
                    path = "/nurse/device/unBind",
                    data = null,
                    error = Exception("LoginImpl is not init")
                )

        }
    }

    // 上传血氧数据
    fun uploadRecord(
        device: DeviceDetail,
        record: OximeterRecord,
        isNoUp: Boolean
    ) {
        viewModelScope.launch {
            val requestBody = oximeterRecordToUpload(device, record)
            // A null request means the record's user id is missing or not a number. Such a record
            // is deleted locally, so no later sweep retries it.
            if (requestBody == null) {
                // 过滤异常血氧数据
                DeviceDbManager.instance.deleteOximeterRecord(record)

            } else {
                // After a successful send the record is marked uploaded. With isNoUp true, the
                // sweep for other unsent records starts from here.
                result(sendMeasureRecord(requestBody),
                    "/nurse/medical/uploadData",
                    onMiddle = {
                        // 只有正常数据才上稿
                        DeviceDbManager.instance.markOximeterRecordUploaded(record)
                        //未上传的数据，在此上传。
                        if (isNoUp) searchNoUploadData()
                    })

            }
        }
    }


    // 上传连接时长数据
    private suspend fun uploadConnectTime(record: ConnectTimeRecord) {
        // uploaded is set and the record saved only in onMiddle, so a failed send leaves the flag
        // unset.
        result(sendMeasureRecord(record.connectTimeToUpload()),
            "/nurse/medical/uploadData",
            onMiddle = {
                record.uploaded = true
                it.let { DeviceDbManager.instance.saveConnectTimeRecord(record) }
            })
    }

    // 上传血氧波形文件
    private suspend fun uploadWaveFile(
        record: OximeterRecord,
        device: DeviceDetail,
        isNoUp: Boolean
    ) {
        // The wave data is written to a file first. The measurement is sent from inside onMiddle,
        // after the URL has been stored and the record inserted, so it never goes up before its
        // file.
        val waveFile = record.saveWaveFile()
        result(
            getUploadFileFlow(waveFile),
            "/nurse/medical/uploadData",
            onMiddle = {
                record.waveFilePath = it.url
                DeviceDbManager.instance.insertOximeterRecord(record)
                // 此处需上传对应的血氧数据
                uploadRecord(device, record, isNoUp)

            })
    }

    /**
     * 查询时间段内的睡眠记录
     */
    fun queryMonthlyRecords(startTime: String, endTime: String) {
        viewModelScope.launch { loadMonthlySleep(startTime, endTime) }
    }

    /**
     * 切换账户
     */
    fun changePerson() {
        // Both LiveData are reset, so neither keeps the previous member's data.
        _monthlyBatch.value = arrayListOf()
        _currentSelectedSleepRecord.value = null
    }

    /**
     * Each flow builder here makes its API call only when collected and emits that one result.
     * Nothing is sent until result() or another collector collects it.
     */
    fun queryHistory(req: RequestDownloadRecord) = flow {
        emit(api.downloadRecords(req))
    }

    private fun querySleepMonthlyRecord(request: RequestMonthlySleepRecord) = flow {
        emit(api.queryMonthSleepRecord(request))
    }

    fun downSleepRecord(batchNum: String) {
        viewModelScope.launch {
            // With no current member nothing is requested, and the selected record stays as it was.
            val userId = HomeImpl.current()?.getCurrentMemberId() ?: return@launch
            // Handling of the answer is given to a HistoryCollector built on this model, not to an
            // onMiddle callback.
            result(queryHistory(RequestDownloadRecord(userId.toLong(), batchNumber = batchNum)),
                "/nurse/medical/getHistoryDataPage", HistoryCollector(this@DeviceViewModel))
        }
    }

    /**
     * Set only while the synchronous loop in searchNoUploadData runs. The uploads it starts are
     * launched coroutines and may still be running after it is cleared.
     */
    var isUploadOfflineRecord = false

    /**
     * 搜索数据库中未上传的记录并上传
     */
    fun searchNoUploadData() {
        if (isUploadOfflineRecord) {
            return
        }
        // Nothing is uploaded while a measurement is running.
        if (OximeterServiceImpl.getInstance().isMeasuring()) {
            return
        }
        isUploadOfflineRecord = true

        // Skips quietly if there is no HomeImpl or no current member id.
        val patientId = HomeImpl.current()?.getCurrentMemberId() ?: run {
            isUploadOfflineRecord = false
            return
        }

        // Each record goes through uploadSpoRecord(record), which passes false for the follow-up
        // sweep. Successes in this loop therefore do not start searchNoUploadData again.
        val noUpload = DeviceDbManager.listUnuploadedOximeterRecords(patientId)
        for (oximeterRecord in noUpload) {
            uploadSpoRecord(oximeterRecord)
        }
        uploadConnectTime()
        isUploadOfflineRecord = false
    }

    fun uploadConnectTime() {
        viewModelScope.launch {
            // Records are sent one after another in one coroutine, in the order the database
            // returns them.
            for (connectTime in DeviceDbManager.listUnuploadedConnectTimes()) {
                uploadConnectTime(connectTime)
            }
        }
    }

    /**
     * 上传血氧记录
     */
    fun uploadSpoRecord(oximeterRecord: OximeterRecord) {
        // The record goes up under its own device; a record of a device no longer bound is kept.
        val device = DeviceDbManager.findDeviceBySerial(oximeterRecord.deviceCode) ?: return
        uploadSpoRecord(device, oximeterRecord, false)
    }

    /** 上传一条数据 */
    fun uploadRecord(oximeterRecord: OximeterRecord) {
        // Unlike uploadSpoRecord, this skips the wave-file step, sends the measurement at once and
        // starts no follow-up sweep.
        val device = DeviceDbManager.findDeviceBySerial(oximeterRecord.deviceCode) ?: return
        uploadRecord(device, oximeterRecord, false)
    }

    /**
     * The record as an upload request under the device's serial number, or null when its user id
     * is not a number.
     */
    private fun oximeterRecordToUpload(device: DeviceDetail, record: OximeterRecord): UploadBean? {
        // A null here makes uploadRecord delete the record from the database.
        val userId = record.userId?.toLongOrNull() ?: return null
        return UploadBean(
            userId,
            device.serialNum,
            DateFormatUtil.formatTime(record.startTime.toLong()),
            record.uuid,
            OximeterMeasureExporter.buildMeasureData(record)
        )
    }

    private fun sendMeasureRecord(bean: UploadBean) = flow {
        val uploadRecord = api.uploadRecord(bean)
        // The path is set before emitting, as in unbindDevice and bindDevice. editDevice's result
        // gets no path.
        uploadRecord.requestPath = "/nurse/medical/uploadData"
        emit(uploadRecord)
    }

    fun editDevice(bean: DeviceEditBean) = flow {
        emit(api.editDevice(bean))
    }

    private fun unbindDevice(bean: DeviceBean) = flow {
        val unbindDevice = api.unbindDevice(bean)
        unbindDevice.requestPath = "/nurse/device/unBind"
        emit(unbindDevice)
    }

    /**
     * Only builds the flow. The caller must collect it, and nothing here saves the device locally.
     */
    fun bindDevice(bean: DeviceBean) = flow {
        val bindDevice = api.bindDevice(bean)
        bindDevice.requestPath = "/nurse/device/saveBind"
        emit(bindDevice)
    }

    /**
     * 删除数据库中绑定的设备，删除Mac缓存，以获取重新连接
     *
     * @param device 设备
     */
    fun unbindDevice(device: DeviceDetail) {
        viewModelScope.launch { deviceUnbinder(device) }
    }

    fun editDeviceAuthorizeCode(authorizeCode: String, deviceDetail: DeviceDetail) {
        // The caller's DeviceDetail is changed in place before the request, so it holds the new
        // value even if the server rejects the edit. The two methods below work the same way.
        deviceDetail.authorizeCode = authorizeCode
        editDevice(deviceDetail)
    }

    fun editDeviceFirmwareVersion(firmwareVersion: String, deviceDetail: DeviceDetail) {
        deviceDetail.firmwareVersion = firmwareVersion
        editDevice(deviceDetail)
    }

    /**
     * 编辑设备详情接口
     *
     * @param newName 新名字
     */
    fun editDeviceDetail(newName: String, deviceDetail: DeviceDetail) {
        deviceDetail.deviceAlias = newName
        editDevice(deviceDetail)
    }

    // Sends the device's alias, authorize code and firmware version; the local row is updated
    // only after the server accepts them.
    private fun editDevice(deviceDetail: DeviceDetail) {
        viewModelScope.launch {
            val request = DeviceEditBean(deviceDetail.serialNum, deviceDetail.deviceAlias,
                deviceDetail.authorizeCode, deviceDetail.firmwareVersion)
            // editDevice(request) resolves to the flow overload taking a DeviceEditBean, not to
            // this method.
            result(editDevice(request), "/nurse/device/edit", onMiddle = {
                DeviceDbManager.saveDeviceDetail(deviceDetail)
            })
        }
    }

    /**
     * Zero until the first upload, so the first saveStep always passes the one-minute check.
     */
    private var lastStepUploadTime = 0L

    //上传服务器，间隔1分钟
    private val TIME_FOR_UPLOAD_STEP = 1 * 60 * 1000

    //保存运动数据
    fun saveStep(time: String, deviceCode: String, step: Int, mile: Float, calorie: Float) {
        val patientId = HomeImpl.current()?.getCurrentMemberId()
        // The found record's counts are overwritten, not added to. It is saved locally on every
        // call, whether or not an upload follows.
        val findStepRecord = DeviceDbManager.findStepRecord(time, deviceCode)
        findStepRecord.apply {
            this.step = step
            this.mile = mile
            this.calorie = calorie
            this.deviceCode = deviceCode
            this.patientId = patientId
        }
        DeviceDbManager.saveStepRecord(findStepRecord)

        //上传时间未到
        if (lastStepUploadTime + TIME_FOR_UPLOAD_STEP >= System.currentTimeMillis() && lastStepUploadTime <= System.currentTimeMillis()) {
            // Returns when now lies within 60,000 ms after the stamp. With the stamp at 1,000 and
            // now at 50,000 it returns; at 62,000 it uploads. If the clock reads earlier than the
            // stamp, the second test fails and it uploads.
            return
        }

        // The time is stamped before the request is sent. A failed upload still holds off the
        // next try for a full minute.
        lastStepUploadTime = System.currentTimeMillis()
        // With a null patientId, uploadStepRecord sends nothing, yet the minute has already been
        // stamped.
        viewModelScope.launch { uploadStepRecord(patientId, findStepRecord) }
    }

    fun uploadSpoRecord(
        deviceDetail: DeviceDetail, oximeterRecord: OximeterRecord, uploadNoUpload: Boolean = true
    ) {
        //收到结论后立即显示在Dashboard上
        if (oximeterRecord.conclusion?.isComplete == true) {
            // LiveData.setValue must run on the main thread, so the update is posted to the main
            // looper.
            Handler(Looper.getMainLooper()).post {
                _currentSelectedSleepRecord.value = oximeterRecord.recordToHistory()
            }
        }

        // TextUtils.isEmpty is true for null or empty. A record with no stored wave URL therefore
        // has its file uploaded first, and uploadWaveFile then sends the measurement.
        if (!TextUtils.isEmpty(oximeterRecord.waveFilePath)) {
            uploadRecord(deviceDetail, oximeterRecord, uploadNoUpload)
        } else {
            viewModelScope.launch { uploadWaveFile(oximeterRecord, deviceDetail, uploadNoUpload) }
        }
    }

    /**
     * The file is sent as a multipart form part named "file".
     */
    fun getUploadFileFlow(file: File): Flow<ServiceResult<FileUploadResult>> = flow {
        // The extension runs with this flow's collector as its receiver, so its single emit
        // reaches whoever collects the returned flow.
        uploadFileCoroutine(file)
    }
}
