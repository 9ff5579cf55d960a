/*
 * Builds the outgoing frames for wrist sleep-monitoring commands on top of KSCommand. Each method
 * picks a command code from CommandType, sometimes fills a payload buffer into data, and returns
 * the same instance. A caller can chain that instance into build(), which logs the bytes it
 * produces.
 */
package com.veldevio.lib_cmd.ks.oximeter.wrist

import com.veldevio.lib_cmd.ks.KSCommand

import io.netty.buffer.Unpooled

import java.util.Calendar
import java.util.Date

import app.log.AppLogger

import app.ble.scan.ByteUtils

class WristSleepCommand : KSCommand() {

    /**
     * These fixed header fields apply to every command built by this class and are handed
     * unchanged to the base class.
     */
    init {
        type = 1
        model = 2
        end = 25197
    }

    /**
     * The base class does the encoding; the finished frame is logged as a readable byte string
     * under the SleepTrace tag and returned unchanged.
     */
    override fun build(): ByteArray {
        return super.build().also {
            AppLogger.log("SleepTrace", "腕式数据下发 -> ${ByteUtils.bytesToString(it)}")
        }
    }

    // 握手指令
    fun shakeHand(): KSCommand {
        cmd = CommandType.shakeHandCmd()
        return this
    }

    // 查询睡眠状态
    fun querySleepStatus(): KSCommand {
        cmd = CommandType.sleepStatusCmd()
        return this
    }

    // 开始睡眠监测
    fun startSleep(startTime: Date, count: Int): KSCommand {
        cmd = CommandType.sleepSwitchCmd()
        // Nine bytes in all: one mode byte, six date and time bytes, and a two-byte count.
        val buf = Unpooled.buffer(9)
        // The date fields are read in the device's default time zone.
        val instance = Calendar.getInstance()
        instance.time = startTime
        // Keeps the last two digits of a four-digit year, e.g. 2024 -> "24" -> 24; a year string
        // shorter than four characters makes substring throw.
        val year = instance[Calendar.YEAR].toString().substring(2, 4).toInt()
        // Calendar months start at zero, so March (2) is sent as 3.
        val month = instance[Calendar.MONTH] + 1
        val day = instance[Calendar.DAY_OF_MONTH]
        val hour = instance[Calendar.HOUR_OF_DAY]
        val minute = instance[Calendar.MINUTE]
        val second = instance[Calendar.SECOND]

        AppLogger.log(
            "SleepTrace",
            "开始睡眠监测时间：$year-$month-$day $hour:$minute:$second , 监测数据个数 = $count"
        )

        // 启动模式
        buf.writeByte(1)
        // 年
        buf.writeByte(year)
        // 月
        buf.writeByte(month)
        // 日
        buf.writeByte(day)
        // 时
        buf.writeByte(hour)
        // 分
        buf.writeByte(minute)
        // 秒
        buf.writeByte(second)

        //数据个数
        buf.writeShort(count)

        // Netty writes the count big-endian in two bytes and keeps only its low 16 bits, e.g. 300
        // -> 0x01 0x2C.
        data = buf
        return this
    }

    // 停止睡眠监测
    fun stopSleep(): KSCommand {
        // This shares the switch command with startSleep; a single mode byte of 0, instead of 1,
        // selects stop.
        cmd = CommandType.sleepSwitchCmd()
        val buf = Unpooled.buffer(1)
        // 停止模式
        buf.writeByte(0)
        data = buf
        return this
    }

    // 同步睡眠监测数据
    fun syncSleepRecord(startInx: Int, endInx: Int): KSCommand {
        cmd = CommandType.syncSleepRecordCmd()
        val buf = Unpooled.buffer(4)
        // Both indexes are written as big-endian 16-bit values, start first.
        buf.writeShort(startInx)
        buf.writeShort(endInx)
        data = buf
        return this
    }

    // 查询历史记录
    fun querySleepRecord(): KSCommand {
        cmd = CommandType.sleepRecordCmd()
        return this
    }

    // 清除历史记录
    fun clearHistory(): KSCommand {
        cmd = CommandType.clearHistoryCmd()
        return this
    }


    /**
     * No extra decoding happens here; reading the response is left entirely to the base class.
     */
    override fun parse(inData: ByteArray) {
        super.parse(inData)
    }

}
