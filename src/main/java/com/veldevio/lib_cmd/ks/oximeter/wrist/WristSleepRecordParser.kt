package com.veldevio.lib_cmd.ks.oximeter.wrist

import com.veldevio.lib_cmd.ks.KSCommand
import java.util.Locale

/**
 * Reads a sleep-record reply. Layout chosen by this project (same fields as the start-sleep
 * request): enable byte, yy, MM, dd, HH, mm, ss, u16 sample count, u16 data length.
 */
object WristSleepRecordParser {

    fun parse(command: KSCommand): WristSleepRecord? {
        val data = command.data ?: return null
        data.resetReaderIndex()
        if (data.readableBytes() < 1) return null
        val enable = data.readByte().toInt() == 1
        if (data.readableBytes() < 8) return WristSleepRecord(isEnable = false)
        val year = 2000 + data.readUnsignedByte()
        val month = data.readUnsignedByte().toInt()
        val day = data.readUnsignedByte().toInt()
        val hour = data.readUnsignedByte().toInt()
        val minute = data.readUnsignedByte().toInt()
        val second = data.readUnsignedByte().toInt()
        val count = data.readUnsignedShort()
        val length = if (data.readableBytes() >= 2) data.readUnsignedShort() else count
        val startTime = String.format(
            Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second
        )
        return WristSleepRecord(enable, startTime, count, length)
    }
}
