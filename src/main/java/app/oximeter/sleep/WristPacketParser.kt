/*
 * Decodes wrist packets from Netty buffers: a four-byte status sample into a
 * WristSleepStatusRecord, and a framed date-time into epoch milliseconds. Both advance the
 * caller's reader index, so calls must follow the packet's field order. The object maps two names
 * each onto these functions.
 */
package app.oximeter.sleep

import app.ble.scan.ByteUtils
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import java.util.Calendar
import bits.BitUtil
import app.log.AppLogger

fun parseSleepStatus(timestamp: Long, buf: ByteBuf): WristSleepStatusRecord {
    // Exactly four bytes are copied, because readBytes fills the destination's four writable
    // bytes; with fewer than four readable in buf it throws IndexOutOfBoundsException.
    val buffer = Unpooled.buffer(4)
    buf.readBytes(buffer)
    val hexString = ByteUtils.toHexString(buffer.array())
    // A sample whose four bytes are all FF is flagged as not normal, yet its fields are still
    // decoded.
    val normalData = hexString != "FFFFFFFF"
    val spo2 = buffer.readUnsignedByte().toInt()
    val pr = buffer.readUnsignedByte().toInt()
    val pi = buffer.readUnsignedByte().toFloat() / 10.0f
    val gravityCombined = buffer.readByte()
    // Bit 7: finger alarm, bit 6: probe alarm, bits 4-5: gravity
    val fingerAlarm = BitUtil.mask(gravityCombined.toInt(), 1 shl 7) == 1 shl 7
    val probeAlarm = BitUtil.mask(gravityCombined.toInt(), 1 shl 6) == 1 shl 6
    val gravity = BitUtil.mask(gravityCombined.toInt(), 3 shl 4)
    return WristSleepStatusRecord(
        timestamp,
        spo2,
        pr,
        pi,
        fingerAlarm,
        probeAlarm,
        gravity,
        normalData
    )
}

fun parseTime(buf: ByteBuf): Long {
    // One leading byte is skipped, then year, month, day, hour, minute and second are read, then
    // one trailing byte, nine bytes in all.
    buf.readByte()
    // The year byte is appended to "20", so a byte of 24 gives year 2024.
    val year = String.format("20%s", buf.readUnsignedByte())
    val month = buf.readUnsignedByte().toInt()
    val day = buf.readUnsignedByte().toInt()
    val hour = buf.readUnsignedByte().toInt()
    val minute = buf.readUnsignedByte().toInt()
    val second = buf.readUnsignedByte().toInt()
    // Calendar.getInstance uses the default time zone, so the same bytes give different
    // milliseconds on differently configured devices.
    val calendar = Calendar.getInstance()
    year.toInt().let { calendar.set(Calendar.YEAR, it) }
    // Calendar months are zero-based, so device month 3 becomes 2.
    month.let { calendar.set(Calendar.MONTH, it - 1) }
    day.let { calendar.set(Calendar.DAY_OF_MONTH, it) }
    hour.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
    minute.let { calendar.set(Calendar.MINUTE, it) }
    second.let { calendar.set(Calendar.SECOND, it) }
    calendar.set(Calendar.MILLISECOND, 0)
    buf.readByte()
    AppLogger.log(
        "6200",
        "读取到时间：$year-$month-$day $hour:$minute:$second ,毫秒值 = ${calendar.time.time}"
    )
    return calendar.time.time
}

/**
 * The parsing functions under the names the wrist view model and analyzer call.
 */
object WristPacketParser {
    fun parseSleepStatus(timestamp: Long, buf: ByteBuf): WristSleepStatusRecord =
        app.oximeter.sleep.parseSleepStatus(timestamp, buf)

    fun readStatus(timestamp: Long, buf: ByteBuf): WristSleepStatusRecord =
        app.oximeter.sleep.parseSleepStatus(timestamp, buf)

    fun parseTime(buf: ByteBuf): Long = app.oximeter.sleep.parseTime(buf)

    fun readTimestamp(buf: ByteBuf): Long = app.oximeter.sleep.parseTime(buf)
}
