/*
 * Downloads a patient's measurement history, turns it into step records or device connection-time
 * records, and deletes records by batch number. Each public method starts a coroutine in
 * viewModelScope and builds a cold flow around one api call. It then hands that flow to result()
 * with an endpoint path and a collector. The collector writes the converted data into a private
 * MutableLiveData that the UI reads through its LiveData counterpart. Connection-time records are
 * also saved through DeviceDbManager while they are converted. A successful delete is reported
 * through _uiState.
 */
package com.veldevio.lib_base.db.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeleteMeasureRecord
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_base.net.result.MeasureHistory
import com.veldevio.lib_base.ft_base.net.result.MeasureKey
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import app.constants.OximeterCheckCodes
import app.constants.ReportStatusCodes
import app.data.repository.DeviceDbManager
import app.convert.DateUtils2 as DateUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import number.NumberParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 查询下载历史记录
 */
class HistoryDataModel : BaseViewModel() {
    val DEFAULT_FORMATTER_WITH_SECONDS = "yyyy-MM-dd HH:mm:ss"
    /**
     * Prefers the currently selected member over the logged-in patient; downloadConnectTimeData
     * reads LoginImpl directly instead of this field.
     */
    val patientId = HomeImpl.getInstance()?.currentMemberId ?: LoginImpl.getInstance()?.patientId

    private val _historyLiveData = MutableLiveData<MeasureHistory>()
    val historyLiveData: LiveData<MeasureHistory> = _historyLiveData

    private val _sportLiveData = MutableLiveData<ArrayList<StepRecord>?>()
    val sportLiveData: LiveData<ArrayList<StepRecord>?> = _sportLiveData

    private val _connectTimeData = MutableLiveData<ArrayList<ConnectTimeRecord>?>()
    val connectTimeData: LiveData<ArrayList<ConnectTimeRecord>?> = _connectTimeData


    /**
     * A new SimpleDateFormat is created on every call, using the default locale and time zone.
     */
    private fun formatDateToString(date: Date, formatter: String = DEFAULT_FORMATTER_WITH_SECONDS): String {
        return SimpleDateFormat(formatter).format(date)
    }

    /**
     * Fills one field per key, chosen by checkTypeCode; keys with any other code leave the record
     * unchanged, and a repeated code overwrites the earlier value.
     */
    private fun keyToStepRecord(stepRecord: StepRecord, key: MeasureKey) {
        when (key.checkTypeCode) {
            OximeterCheckCodes.step() -> {
                stepRecord.step = key.value.toInt()
            }

            OximeterCheckCodes.calorie() -> {
                stepRecord.calorie = NumberParser.parse(key.value)
            }

            OximeterCheckCodes.mile() -> {
                stepRecord.mile = NumberParser.parse(key.value)
            }
        }
    }

    //查询记录
    private fun queryHistory(record: RequestDownloadRecord) = flow {
        val result = api.downloadRecords(record)
        emit(result)
    }

    /**
     * Moves the date to the last millisecond of its day in the default time zone, so the range end
     * includes the whole day.
     */
    private fun setHourMinuteSecondMax(date: Date): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999
        return cal.time
    }

    /**
     * Moves the date to midnight of its day, so the range start includes the whole day.
     */
    private fun setHourMinuteSecondMin(date: Date): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    /**
     * The device check sits inside the key loop, so each key of a matching record yields its own
     * entry. A matching record with 3 keys gives 3 entries that share one uuid and checkTime. Each
     * entry is saved as soon as it is built, and records from other devices are skipped.
     */
    private fun toConnectionRecord(deviceCode: String, history: MeasureHistory): ArrayList<ConnectTimeRecord> {
        val connectionRecords = ArrayList<ConnectTimeRecord>()
        for (record in history.records) {
            val measureKeys = record.records
            for (value in measureKeys) {
                if (record.deviceCode == deviceCode) {
                    val result = ConnectTimeRecord()
                    result.uuid = record.batchNumber
                    // Parses the server timestamp with the seconds pattern and reformats it with
                    // DateUtils' default output format.
                    result.checkTime = DateUtils.formatDate(
                        DateUtils.parseDate(record.checkTime, DEFAULT_FORMATTER_WITH_SECONDS)
                    )
                    result.deviceCode = deviceCode
                    result.connectionTime = value.value.toInt()
                    connectionRecords.add(result)
                    DeviceDbManager.saveConnectTimeRecordForUser(result)
                }
            }
        }
        return connectionRecords
    }

    /**
     * Builds exactly one StepRecord per history record, keeping the server checkTime string as its
     * date, even if none of its keys match a step code.
     */
    private fun toSportData(history: MeasureHistory): ArrayList<StepRecord> {
        val stepWithDateData = ArrayList<StepRecord>()
        for (record in history.records) {
            val stepRecord = StepRecord()
            val measureKeys = record.records
            stepRecord.date = record.checkTime
            for (value in measureKeys) {
                keyToStepRecord(stepRecord, value)
            }
            stepWithDateData.add(stepRecord)
        }

        return stepWithDateData
    }

    //删除测量记录
    private fun deleteMeasureRecord(record: DeleteMeasureRecord) = flow {
        val result = api.deleteRecords(record)
        emit(result)
    }

    /**
     * Wraps the single batch number in a one-element list, because the request carries a list.
     */
    fun deleteMeasureRecord(batchNum: String) {
        viewModelScope.launch {
            val recordList = ArrayList<String>()
            recordList.add(batchNum)
            val record = DeleteMeasureRecord(recordList)
            deleteMeasureRecord(record)
                .result("/nurse/device/measureRecords/delete", collector = object :
                    FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        // Success carries the request object, so observers can tell which batch
                        // was deleted.
                        _uiState.value = IUiState.Success(record)
                    }
                })
        }
    }

    fun downloadConnectTimeData(deviceCode: String) {
        // The double-bang operators throw if no user is logged in or the patient id is null.
        val patientId = LoginImpl.getInstance()!!.patientId!!
        val typeCodes = java.util.ArrayList<String>()
        typeCodes.add(ReportStatusCodes.connectionStatus().toString())
        val cal: Calendar = Calendar.getInstance()
        // Adding 0 days leaves the calendar at the current moment.
        cal.add(Calendar.DAY_OF_YEAR, 0)
        val endDate = setHourMinuteSecondMax(cal.time)
        val end = formatDateToString(endDate)
        // Going back 6 days gives a seven-day window. If today is the 10th, the range runs from
        // the 4th at 00:00:00 to the 10th at 23:59:59.
        cal.add(Calendar.DAY_OF_YEAR, -6)
        val startDate = setHourMinuteSecondMin(cal.time)
        val start = formatDateToString(startDate)
        val data = RequestDownloadRecord(
            patientId.toLong(),
            typeCodes,
            checkTimeStart = start,
            checkTimeEnd = end
        )
        viewModelScope.launch {
            queryHistory(data).result("/nurse/medical/getHistoryDataPage", collector = object :
                FlowCollector<MeasureHistory> {
                override suspend fun emit(value: MeasureHistory) {
                    _connectTimeData.value = toConnectionRecord(deviceCode, value)
                }
            })
        }
    }

    /**
     * The raw history is published unchanged, unlike queryStep, which converts it into step
     * records.
     */
    fun downloadHistory(bean: RequestDownloadRecord) {
        viewModelScope.launch {
            queryHistory(bean).result("/nurse/medical/getHistoryDataPage", collector = object :
                FlowCollector<MeasureHistory> {
                override suspend fun emit(value: MeasureHistory) {
                    _historyLiveData.value = value
                }
            })
        }
    }

    fun queryStep(bean: RequestDownloadRecord) {
        viewModelScope.launch {
            queryHistory(bean).result("/nurse/medical/getHistoryDataPage", collector = object :
                FlowCollector<MeasureHistory> {
                override suspend fun emit(value: MeasureHistory) {
                    _sportLiveData.value = toSportData(value)
                }
            })
        }
    }
}
