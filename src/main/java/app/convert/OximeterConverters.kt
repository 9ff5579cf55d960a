/*
 * Converts oximeter data between server results, local database beans, history view models, upload
 * requests and an XML wave file. Server device results become DeviceDetail beans, which
 * attachDeviceId links to the patient's stored entry by serial number before saving. Server
 * measure items and local records both become OximeterHistory objects. Measure items arrive as a
 * flat list of code/value pairs, and measureItemToHistory sorts them into vital-sign fields or a
 * SleepConclusion with the help of isSleepCheckCode and setConclusionField. Connection-time and
 * step records are packed into UploadBean requests, and a record's point data can be written to an
 * XML file.
 */
package app.convert

import android.util.Log
import android.util.Xml
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.ft_base.net.request.MeasureData
import com.veldevio.lib_base.ft_base.net.request.UploadBean
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import com.veldevio.lib_base.ft_base.net.result.MeasureHistory
import com.veldevio.lib_base.ft_base.net.result.MeasureItem
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import app.data.repository.DeviceDbManager
import app.util.toDate
import app.constants.ConclusionLabels
import app.constants.OximeterCheckCodes
import app.constants.ReportStatusCodes
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Copies the server fields one to one onto a new bean. The bind time is the only field that needs
 * parsing.
 */
fun DeviceResult.toDeviceDetail(): DeviceDetail {
    val detail = DeviceDetail()
    detail.deviceType = this.deviceTypeCode
    detail.deviceName = this.deviceName
    detail.serialNum = this.deviceCode
    detail.macAddress = this.bluetoothAddress
    detail.deviceAlias = this.deviceAliasName
    detail.patientID = this.patientId
    detail.authorizeCode = this.authCode
    detail.deviceModel = this.deviceModel
    detail.deviceImg = this.deviceImage
    detail.firmwareVersion = this.version
    detail.deviceId = this.id
    val bindTime = this.bindTime
    // bindTime is set only when it is present and toDate returns a date; otherwise the bean keeps
    // its default value.
    if (bindTime != null) {
        val bindDate = bindTime.toDate()
        if (bindDate != null) {
            detail.bindTime = bindDate.time
        }
    }
    return detail
}

fun DeviceDetail.attachDeviceId(patientId: String): DeviceDetail {
    // Looks for a device with the same serial number among those already stored for this patient.
    val existing = DeviceDbManager.listDevicesByPatient(patientId).firstOrNull {
        it.serialNum.equals(this.serialNum)
    }
    if (existing != null) {
        // Copies the stored id onto this bean so the saved entry carries the existing id instead
        // of a new one. Without a match, the bean is saved with whatever id it already has. The
        // same instance is returned either way.
        this.id = existing.id
        DeviceDbManager.saveDevice(this)
    } else {
        DeviceDbManager.saveDevice(this)
    }
    return this
}

/**
 * Builds one history per measure item in the same order. An item list with no records gives an
 * empty list.
 */
fun MeasureHistory.toHistoryList(): ArrayList<OximeterHistory> {
    val list = arrayListOf<OximeterHistory>()
    for (item in this.records) {
        val history = measureItemToHistory(item)
        list.add(history)
    }
    return list
}

fun OximeterRecord.recordToHistory(): OximeterHistory {
    // When a sleep conclusion is present, its averages replace the last SpO2 and PR readings. For
    // example, a last SpO2 of 97 with a conclusion average of 95 gives spo2Last = 95.
    var spo: Number? = this.getSPO2Last()
    this.conclusion?.let { spo = it.spo2Average }
    var pr: Number? = this.prLast
    this.conclusion?.let { pr = it.prAverage }
    // Copies the point data into a new list, so adding to or removing from the history's list
    // leaves the record's list unchanged.
    val list = ArrayList<OximeterDetail>()
    list.addAll(this.pointData)
    return OximeterHistory(
        spo2Min = this.spo2Min.toInt(),
        spo2Max = this.spo2Max.toInt(),
        spo2Last = spo!!.toInt(),
        prMin = this.prMin.toInt(),
        prMax = this.prMax.toInt(),
        prLast = pr!!.toInt(),
        piMin = this.piMin.toFloat(),
        piMax = this.piMax.toFloat(),
        piLast = this.piLast.toFloat(),
        startTime = this.startTime.toLong(),
        endTime = this.entTime.toLong(),
        deviceCode = this.deviceCode,
        conclusion = this.conclusion,
        waveUrl = this.waveFilePath,
        batchNumber = null,
        wavePoint = list
    )
}

/**
 * Gathers one history from a flat list of code/value records. A code that never appears leaves its
 * field at 0, 0F, 0L or null. If a code appears twice, the later value wins. In the numeric
 * branches, text that cannot be parsed throws from toInt, toFloat or toLong, and nothing here
 * catches it.
 */
fun measureItemToHistory(item: MeasureItem): OximeterHistory {
    var deviceCode = item.deviceCode
    var batchNumber = item.batchNumber
    var spo2Max = 0
    var spo2Min = 0
    var spo2Last = 0
    var prMax = 0
    var prMin = 0
    var prLast = 0
    var piMin = 0F
    var piMax = 0F
    var piLast = 0F
    var timeBegin = 0L
    var timeEnd = 0L
    var waveFilePath: String? = null
    var sleepMonitoringRecord: SleepConclusion? = null
    item.records.forEach {
        when(it.checkTypeCode) {
            OximeterCheckCodes.spo2Max() -> {
                spo2Max = it.value.toInt()
            }
            OximeterCheckCodes.spo2Min() -> {
                spo2Min = it.value.toInt()
            }
            OximeterCheckCodes.spo2Last() -> {
                spo2Last = it.value.toInt()
            }
            OximeterCheckCodes.prMax() -> {
                prMax = it.value.toInt()
            }
            OximeterCheckCodes.prMin() -> {
                prMin = it.value.toInt()
            }
            OximeterCheckCodes.prLast() -> {
                prLast = it.value.toInt()
            }
            OximeterCheckCodes.piMax() -> {
                piMax = it.value.toFloat()
            }
            OximeterCheckCodes.piMin() -> {
                piMin = it.value.toFloat()
            }
            OximeterCheckCodes.piLast() -> {
                piLast = it.value.toFloat()
            }
            OximeterCheckCodes.startTime() -> {
                timeBegin = it.value.toLong()
            }
            OximeterCheckCodes.endTime() -> {
                timeEnd = it.value.toLong()
            }
            // Both the wave-file code and the literal "wave_data" set the wave path.
            OximeterCheckCodes.waveFile(), "wave_data" -> {
                waveFilePath = it.value
            } else -> {
                // Once a conclusion exists, every other unmatched code is passed to it, and
                // setConclusionField ignores codes it does not know. Before one exists, a
                // conclusion is created only by a code that passes isSleepCheckCode, and other
                // unmatched codes are dropped.
                sleepMonitoringRecord?.let { record ->
                    record.setConclusionField(it.checkTypeCode, it.value)
                }?:run {
                    if (isSleepCheckCode(it.checkTypeCode)) {
                        sleepMonitoringRecord = SleepConclusion().also { record ->
                            record.setConclusionField(it.checkTypeCode, it.value)
                        }
                    }
                }
            }
        }
    }

    // The result is built without wavePoint, unlike recordToHistory, which fills it from the
    // record's points.
    return OximeterHistory(
        spo2Min = spo2Min,
        spo2Max = spo2Max,
        spo2Last = spo2Last,
        prMin = prMin,
        prMax = prMax,
        prLast = prLast,
        piMin = piMin,
        piMax = piMax,
        piLast = piLast,
        startTime = timeBegin,
        endTime = timeEnd,
        deviceCode = deviceCode,
        conclusion = sleepMonitoringRecord,
        waveUrl = waveFilePath,
        batchNumber = batchNumber
    )
}

/**
 * Accepts exactly the 13 labels that setConclusionField assigns, so a conclusion is created only
 * for a code that will fill one of its fields.
 */
fun isSleepCheckCode(checkTypeCode: String): Boolean {
    return checkTypeCode == ConclusionLabels.spo2Average()
            || checkTypeCode == ConclusionLabels.unstableTime()
            || checkTypeCode == ConclusionLabels.btDisconnectCount()
            || checkTypeCode == ConclusionLabels.prAverage()
            || checkTypeCode == ConclusionLabels.stableTime()
            || checkTypeCode == ConclusionLabels.sleepScore()
            || checkTypeCode == ConclusionLabels.sleepTime()
            || checkTypeCode == ConclusionLabels.o2DropCount()
            || checkTypeCode == ConclusionLabels.totalSpo2()
            || checkTypeCode == ConclusionLabels.spo2LessThan90Second()
            || checkTypeCode == ConclusionLabels.o2Percent()
            || checkTypeCode == ConclusionLabels.totalTime()
            || checkTypeCode == ConclusionLabels.totalPr()
}

/**
 * Parses the value to the field's type and stores it, with the label choosing the field. Unknown
 * labels do nothing.
 */
fun SleepConclusion.setConclusionField(checkTypeCode: String, value: String) {
    try {
        when(checkTypeCode) {
            ConclusionLabels.spo2Average() ->
                this.spo2Average = value.toInt()
            ConclusionLabels.prAverage() ->
                this.prAverage = value.toInt()
            ConclusionLabels.sleepScore() ->
                this.sleepScore = value.toInt()
            ConclusionLabels.o2DropCount() ->
                this.o2DropCount = value.toInt()
            ConclusionLabels.o2Percent() ->
                this.o2Percent = value.toFloat()
            ConclusionLabels.totalTime() ->
                this.totalTime = value.toInt()
            ConclusionLabels.totalPr() ->
                this.totalPr = value.toLong()
            ConclusionLabels.totalSpo2() ->
                this.totalSpo2 = value.toLong()
            ConclusionLabels.spo2LessThan90Second() ->
                this.spo2LessThan90Second = value.toInt()
            ConclusionLabels.sleepTime() ->
                this.sleepTime = value.toInt()
            ConclusionLabels.stableTime() ->
                this.stableTime = value.toInt()
            ConclusionLabels.unstableTime() ->
                this.unstableTime = value.toInt()
            ConclusionLabels.btDisconnectCount() ->
                this.btDisconnectCount = value.toInt()
        }
    } catch (e: Exception) {
        Log.d("DBExpand", "睡眠监测数据转换出错", e)
    }
}

/**
 * Wraps the connection time in a one-record upload, tagged with the connection-status kind.
 */
fun ConnectTimeRecord.connectTimeToUpload(): UploadBean {
    val dataList = arrayListOf<MeasureData>()
    val data = MeasureData(
        checkTypeCode = OximeterCheckCodes.connectionTime(),
        checkKindCode = ReportStatusCodes.connectionStatus().toString(),
        value = this.connectionTime.toString(),
        deviceCode = this.deviceCode
    )
    dataList.add(data)
    return UploadBean(
        patientId = this.userId.toLong(),
        deviceCode = this.deviceCode,
        checkDate = String.format("%s 00:00:00", this.checkTime),
        batchNumber = this.uuid,
        records = dataList)
}

/**
 * Builds three records for step, distance and calorie, all sharing the activity-status kind code,
 * device code and batch uuid.
 */
fun StepRecord.stepRecordToUpload(): UploadBean {
    val dataList = arrayListOf<MeasureData>()
    val activityStatus = ReportStatusCodes.activityStatus().toString()
    val stepData = MeasureData(
        checkTypeCode = OximeterCheckCodes.step(),
        checkKindCode = activityStatus,
        value = this.step.toString(),
        deviceCode = this.deviceCode

    )
    dataList.add(stepData)

    val mileData = MeasureData(
        checkTypeCode = OximeterCheckCodes.mile(),
        checkKindCode = activityStatus,
        value = String.format(Locale.ENGLISH, "%.2f", this.mile),
        deviceCode = this.deviceCode
    )
    dataList.add(mileData)

    val calorieData = MeasureData(
        checkTypeCode = OximeterCheckCodes.calorie(),
        checkKindCode = activityStatus,
        value = String.format(Locale.ENGLISH, "%.2f", this.calorie),
        deviceCode = this.deviceCode
    )
    dataList.add(calorieData)

    return UploadBean(
        patientId = this.patientId.toLong(),
        deviceCode = this.deviceCode,
        checkDate = this.date,
        batchNumber = this.uuid,
        records = dataList
    )
}

/**
 * Writes the record's points to "<deviceName>_<startTime>.xml" in the wave directory and returns
 * that file. The output is one wave element holding one point element per sample, with spo, pr, pi
 * and time attributes.
 */
fun OximeterRecord.saveWaveFile(): File {
    val filename = "${this.deviceName}_${this.startTime}.xml"
    val xmlSerializer = Xml.newSerializer()
    val dir = MainImpl.instance.getWavePath()!!
    val file = File(dir, filename)
    if (!file.exists()) {
        file.createNewFile()
    }
    // FileOutputStream truncates an existing file, so a second call for the same name replaces its
    // content. use closes the stream even if serializing throws.
    FileOutputStream(file).use { fileOutputStream ->
    xmlSerializer.setOutput(fileOutputStream, Charsets.UTF_8.displayName())
    // The document is declared UTF-8 and standalone, matching the encoding passed to setOutput.
    xmlSerializer.startDocument(Charsets.UTF_8.displayName(), true)
    xmlSerializer.startTag(null, "wave")

    this.pointData.forEach {
        xmlSerializer.startTag(null, "point")
        xmlSerializer.attribute(null, "spo", it.spo2.toString())
        xmlSerializer.attribute(null, "pr", it.pr.toString())
        xmlSerializer.attribute(null, "pi", it.pi.toString())
        xmlSerializer.attribute(null, "time", it.time.toString())
        xmlSerializer.endTag(null, "point")
    }
    xmlSerializer.endTag(null, "wave")
    // endDocument closes any open tags and flushes the serializer before use closes the stream.
    xmlSerializer.endDocument()
    }
    return file
}
