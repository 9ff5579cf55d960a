package com.veldevio.lib_base.db.model

import androidx.lifecycle.viewModelScope
import app.convert.OximeterConverters
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.request.RequestMonthlySleepRecord
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class DeviceViewModel : BaseViewModel() {

    /**
     * 上传文件
     *
     * @param file 文件
     */
    private suspend fun FlowCollector<ServiceResult<FileUploadResult>>.uploadFileCoroutine(file: File) {
        val body: RequestBody = file.asRequestBody()
        val files: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, body)
        var result = api.uploadFile(files)
        // The result is tagged with the endpoint path so results from different requests can be
        // told apart.
        result.requestPath = "/nurse/sys-file/upload"
        emit(result)
    }

    // 查询每月睡眠monthly
    private suspend fun loadMonthlySleep(
        startDate: String,
        stopDate: String,
    ) {
        // The start date is widened to its first second and the stop date to its last, so the
        // whole stop day is included.
        val startTime = "$startDate 00:00:00"
        val endTime = "$stopDate 23:59:59"
        val userId = HomeImpl.instance?.getCurrentMemberId()
        // With no current member, nothing is requested and the monthly data is left unchanged.
        if (userId != null) {
            val requestRecord = RequestMonthlySleepRecord(
                userId.toLong(),
                startTime, endTime = endTime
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
        // With a null path, nothing is sent and the record stays not uploaded.
        if (path != null) {
            result(
                sendMeasureRecord(OximeterConverters.stepRecordToUpload(record)),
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
        val patientId = LoginImpl.instance?.getPatientId()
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
            // Only after the server accepts the unbind is the local device row deleted; the state
            // then carries the serial number once and is reset to Success(null).
            result(unbindDevice(requestBody), "/nurse/device/unBind", onMiddle = {
                // 删除设备
                DeviceDbManager.instance.deleteDevice(device)
                _uiState.value = IUiState.Success(device.serialNum)
                _uiState.value = IUiState.Success(null)
            })
        } else {
            // Unlike the other requests, a missing patient id is reported as an error on the
            // unbind path instead of being skipped silently.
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
            val requestBody = OximeterConverters.oximeterRecordToUpload(device, record)
            // A record the converter cannot turn into a request is deleted locally, so it is never
            // retried.
            if (requestBody == null) {
                // 过滤异常血氧数据
                DeviceDbManager.instance.deleteOximeterRecord(record)

            } else {
                // The record is marked uploaded only on success; with isNoUp set, each successful
                // upload also starts a search for other records not yet uploaded.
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
        // The uploaded flag is set and saved only after the server accepts the data.
        result(sendMeasureRecord(ConnectTimeRecord.convertTo(record)),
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
        // The wave file is uploaded first, and its returned url is stored on the record before the
        // record is inserted and uploaded, so the oximeter record is not sent unless the file
        // upload succeeds.
        val waveFile = OximeterConverters.saveWaveFile(record)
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
}
