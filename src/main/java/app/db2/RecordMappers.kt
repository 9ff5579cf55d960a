/*
 * Turns device measurement models into database records or a UserInfo; the record converters also
 * store what they build through DeviceDbManager, so calling one both converts and saves. The
 * device MAC comes from EncryptedPrefs: the BIND_WRIST_MAC key is used for wrist data and the
 * CONNECTED_MAC key otherwise. toOximeterRecord alone first looks in the OXYGEN_WRIST_MODEL table
 * and returns null without inserting when a matching start time is already there.
 * toWristOximeterRecord also saves a sleep summary when the wrist model reports isComplete.
 */
package app.db2

import android.database.Cursor
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.ft_base.net.result.UserInfo
import com.veldevio.lib_ble.BleDeviceModelNames
import com.ks.kshealthmon.model.OxygenModel
import com.ks.kshealthmon.model.OxygenWristModel
import com.ks.kshealthmon.model.SexType
import com.ks.kshealthmon.model.StepModel
import com.ks.kshealthmon.model.UserModel
import app.convert.DateUtils2
import app.util2.EncryptedPrefs
import app.data.repository.DeviceDbManager

/**
 * Converter helpers for Oximeter, Wristband and step data.
 */
fun OxygenModel.toOximeterRecord(
    userId: String
): OximeterRecord? {
    val record = OximeterRecord().apply {
        this.userId = userId
        this.prMax = this@toOximeterRecord.prMax
        this.prMin = this@toOximeterRecord.prMin
        this.spo2Max = this@toOximeterRecord.spo2Max
        this.spo2Min = this@toOximeterRecord.spo2Min
        this.piMax = this@toOximeterRecord.piMax
        this.piMin = this@toOximeterRecord.piMin
        this.startTime = this@toOximeterRecord.startTime.time
        this.entTime = this@toOximeterRecord.endTime.time
        this.deviceName = this@toOximeterRecord.deviceName

        // Data counts as wrist data if the model's own flag says so or if the device name equals
        // the ksM6200p model name. This choice sets both the MAC key that is read and the
        // deviceModel code ("5" or "4").
        val isWrist = this@toOximeterRecord.getIsWristData() || BleDeviceModelNames.instance.ksM6200pName == this.deviceName
        var existingRecordQuery = false
        if (isWrist) {
            val bindWristMac = EncryptedPrefs.getInstance().getString("BIND_WRIST_MAC", "")
            this.deviceCode = bindWristMac
            this.deviceMacAddress = bindWristMac
            this.deviceModel = "5"

            // Skip the record if wrist data with the same start second is already stored
            val startTimePrefix = this.startTime.toString().substring(0, 10)
            // startTime holds Date.time in milliseconds, so the prefix is the first ten digits,
            // for example 1234567890123 becomes "1234567890", and LIKE matches any stored
            // START_TIME beginning with them. substring throws if the value has fewer than ten
            // digits.
            val sql = "SELECT * FROM OXYGEN_WRIST_MODEL WHERE START_TIME LIKE '" + startTimePrefix + "%'"
            val cursor: Cursor = DaoManager.getDaoSession().database.rawQuery(sql, null)
            // moveToFirst is true when at least one row matched; the cursor is closed before the
            // result is used.
            existingRecordQuery = cursor.moveToFirst()
            cursor.close()
        } else {
            val connectedMac = EncryptedPrefs.getInstance().getString("CONNECTED_MAC", "")
            this.deviceCode = connectedMac
            this.deviceMacAddress = connectedMac
            this.deviceModel = "4"
        }

        // apply is inline, so this return leaves toOximeterRecord itself: nothing is inserted and
        // the caller gets null.
        if (existingRecordQuery) return null

        this.uploaded = true

        // The insert runs inside apply, so the record that is returned has already been stored.
        DeviceDbManager.insertOximeterRecord(this)
    }

    return record
}

/**
 * There is no duplicate check here; the record is inserted on every call, and a SleepConclusion is
 * built only when the receiver's isComplete is true.
 */
fun OxygenWristModel.toWristOximeterRecord(
    userId: String
): OximeterRecord {
    val record = OximeterRecord().apply {
        val bindWristMac = EncryptedPrefs.getInstance().getString("BIND_WRIST_MAC", "")
        this.deviceCode = bindWristMac
        this.deviceMacAddress = bindWristMac
        this.prMax = this@toWristOximeterRecord.prMax
        this.prMin = this@toWristOximeterRecord.prMin
        this.spo2Max = this@toWristOximeterRecord.spo2Max
        this.spo2Min = this@toWristOximeterRecord.spo2Min
        this.piMax = this@toWristOximeterRecord.piMax
        this.piMin = this@toWristOximeterRecord.piMin
        this.startTime = this@toWristOximeterRecord.startTime.time
        this.entTime = this@toWristOximeterRecord.endTime.time
        this.deviceName = this@toWristOximeterRecord.deviceName
        this.deviceModel = "5"
        this.userId = userId
        this.uploaded = true
    }

    val deviceDbManager = DeviceDbManager
    deviceDbManager.insertOximeterRecord(record)
    // isComplete is read from the OxygenWristModel receiver, not from the new record.
    if (isComplete) {
        val sleepConclusion = SleepConclusion().apply {
            this.isComplete = this@toWristOximeterRecord.isComplete
            this.spo2Average = this@toWristOximeterRecord.spo2Average
            this.prAverage = this@toWristOximeterRecord.prAverage
            this.sleepScore = this@toWristOximeterRecord.sleepScore
            this.sleepTime = this@toWristOximeterRecord.sleepTime
            this.o2DropCount = this@toWristOximeterRecord.o2DropCount
            this.o2Percent = this@toWristOximeterRecord.o2Percent
            this.totalTime = this@toWristOximeterRecord.totalTime
            this.stableTime = this@toWristOximeterRecord.stableTime
            this.unstableTime = this@toWristOximeterRecord.unstableTime
        }
        // The record has already been inserted above and is passed again here together with its
        // conclusion.
        deviceDbManager.saveOximeterRecord(record, sleepConclusion)
    }

    return record
}

fun StepModel.toStepRecord(
    userId: String
): StepRecord {
    val record = StepRecord().apply {
        this.step = this@toStepRecord.step
        this.calorie = this@toStepRecord.calorie
        this.mile = this@toStepRecord.mile
        this.deviceCode = this@toStepRecord.mac

        val calendar = this@toStepRecord.date
        // The date is moved to the start of its day before formatting, so a reading at 15:30 and
        // one at 08:00 on the same day get the same date string.
        this.date = DateUtils2.formatDateTime(DateUtils2.startOfDay(calendar))
        this.patientId = userId
    }

    DeviceDbManager.saveStepRecord(record)

    return record
}

fun UserModel.toUserInfo(): UserInfo {
    val info = UserInfo()
    info.height = height.toString()
    info.weight = weight.toString()
    info.nickName = name
    // Any value other than MALE maps to "0". For an enum, === compares the same way as ==.
    info.sexy = if (sex === SexType.MALE) "1" else "0"
    return info
}
