/*
 * Turns one oximeter record into a flat list of MeasureData entries, each tagged with the record's
 * deviceCode. buildMeasureData first resolves a status string from the registered device or,
 * failing that, from the record's own model. It then adds thirteen summary entries, but only when
 * the record's conclusion is present and complete, and ends with twelve per-record readings that
 * carry the resolved status. The max and min helpers stand alone and buildMeasureData does not
 * call them.
 */
package app.convert

import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_base.net.request.MeasureData
import app.constants.ConclusionLabels
import app.constants.OximeterCheckCodes
import app.constants.ReportStatusCodes

object OximeterMeasureExporter {

    /**
     * Returns first only when it is strictly greater, so on a tie second is returned, for example
     * max(5, 5) yields second.
     */
    fun max(first: Int, second: Int): Int {
        return if (first > second) first else second
    }

    /**
     * Returns first only when it is strictly smaller, so on a tie second is returned.
     */
    fun min(first: Int, second: Int): Int {
        return if (first < second) first else second
    }

    /**
     * Entries come out in a fixed order, with any conclusion entries first and then the twelve
     * readings, so the list holds either 12 or 25 items.
     */
    fun buildMeasureData(oximeterRecord: OximeterRecord): List<MeasureData> {
        val list = mutableListOf<MeasureData>()
        //检测报告状态：优先按已登记设备的类型，未登记时按记录中的设备型号
        var status =
            DeviceDbManager.findDeviceBySerial(oximeterRecord.deviceCode)?.let {
                // A registered device decides the status even when the record disagrees: a device
                // of type "2" gives the default status although deviceModel is "4".
                if (it.deviceType == "4") {
                    ReportStatusCodes.deviceTypeFourStatus().toString()
                } else {
                    ReportStatusCodes.defaultStatus().toString()
                }
            } ?: if (oximeterRecord.deviceModel == "4") {
                ReportStatusCodes.deviceTypeFourStatus().toString()
            } else {
                ReportStatusCodes.defaultStatus().toString()
            }

        // A null or incomplete conclusion skips all thirteen summary entries together, so no
        // partial summary is ever added.
        oximeterRecord.conclusion?.takeIf {
            it.isComplete
        }?.let {
            //血氧平均值
            list.add(MeasureData(ConclusionLabels.spo2Average(), ReportStatusCodes.defaultStatus().toString(),
                it.spo2Average.toString(), oximeterRecord.deviceCode))
            //脉率平均值
            list.add(MeasureData(ConclusionLabels.prAverage(), ReportStatusCodes.defaultStatus().toString(),
                it.prAverage.toString(), oximeterRecord.deviceCode))
            //睡眠指数
            list.add(MeasureData(ConclusionLabels.sleepScore(), ReportStatusCodes.defaultStatus().toString(),
                it.sleepScore.toString(), oximeterRecord.deviceCode))
            //睡眠时长
            list.add(MeasureData(ConclusionLabels.sleepTime(), ReportStatusCodes.defaultStatus().toString(),
                it.sleepTime.toString(), oximeterRecord.deviceCode))
            //氧降次数
            list.add(MeasureData(ConclusionLabels.o2DropCount(), ReportStatusCodes.defaultStatus().toString(),
                it.o2DropCount.toString(), oximeterRecord.deviceCode))
            //氧降百分比
            list.add(MeasureData(ConclusionLabels.o2Percent(), ReportStatusCodes.defaultStatus().toString(),
                it.o2Percent.toString(), oximeterRecord.deviceCode))
            //总时长（min）
            list.add(MeasureData(ConclusionLabels.totalTime(), ReportStatusCodes.defaultStatus().toString(),
                it.totalTime.toString(), oximeterRecord.deviceCode))
            //总平均SPO2
            list.add(MeasureData(ConclusionLabels.totalSpo2(), ReportStatusCodes.defaultStatus().toString(),
                it.totalSpo2.toString(), oximeterRecord.deviceCode))
            //总平均PR
            list.add(MeasureData(ConclusionLabels.totalPr(), ReportStatusCodes.defaultStatus().toString(),
                it.totalPr.toString(), oximeterRecord.deviceCode))
            //SPO2 ＜ 90 时长（s）
            list.add(MeasureData(ConclusionLabels.spo2LessThan90Second(), ReportStatusCodes.defaultStatus().toString(),
                it.spo2LessThan90Second.toString(), oximeterRecord.deviceCode))
            //稳定时长（min）
            list.add(MeasureData(ConclusionLabels.stableTime(), ReportStatusCodes.defaultStatus().toString(),
                it.stableTime.toString(), oximeterRecord.deviceCode))
            //不稳时长（min）
            list.add(MeasureData(ConclusionLabels.unstableTime(), ReportStatusCodes.defaultStatus().toString(),
                it.unstableTime.toString(), oximeterRecord.deviceCode))
            //蓝牙断开次数
            list.add(MeasureData(ConclusionLabels.btDisconnectCount(), ReportStatusCodes.defaultStatus().toString(),
                it.btDisconnectCount.toString(), oximeterRecord.deviceCode))
        }

        // The readings from here on use the resolved status, while the summary entries above
        // always use the default status whatever the device type.
        list.add(MeasureData(OximeterCheckCodes.spo2Max(), status, oximeterRecord.spo2Max.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.spo2Min(), status, oximeterRecord.spo2Min.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.prMax(), status, oximeterRecord.prMax.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.prMin(), status, oximeterRecord.prMin.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.piMax(), status, oximeterRecord.piMax.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.piMin(), status, oximeterRecord.piMin.toString(),
            oximeterRecord.deviceCode))

        // SPO2 last is read through the getSPO2Last() method, whereas the other readings come
        // straight from properties.
        list.add(MeasureData(OximeterCheckCodes.spo2Last(), status, oximeterRecord.getSPO2Last().toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.piLast(), status, oximeterRecord.piLast.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.prLast(), status, oximeterRecord.prLast.toString(),
            oximeterRecord.deviceCode))

        list.add(MeasureData(OximeterCheckCodes.startTime(), status, oximeterRecord.startTime.toString(),
            oximeterRecord.deviceCode))

        // The end time is taken from the record's entTime property.
        list.add(MeasureData(OximeterCheckCodes.endTime(), status, oximeterRecord.entTime.toString(),
            oximeterRecord.deviceCode))
        // The wave file path is passed as it is, without toString, so its value reaches
        // MeasureData unchanged.
        list.add(MeasureData(OximeterCheckCodes.waveFile(), status, oximeterRecord.waveFilePath,
            oximeterRecord.deviceCode))
        // The caller receives the mutable list typed as a read-only List.
        return list
    }

}
