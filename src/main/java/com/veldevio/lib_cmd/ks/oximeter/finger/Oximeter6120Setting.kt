/*
 * Holds the 6120 oximeter's backlight, SpO2 and pulse-rate alarm limits and on/off switches, and
 * converts them to and from bytes.
 */
package com.veldevio.lib_cmd.ks.oximeter.finger

import com.veldevio.lib_cmd.ICommand
import io.netty.buffer.Unpooled

class Oximeter6120Setting : ICommand {

    var backLuminance: Int = 4              // 背光
    var spo2AlarmMin: Int = 90              // 血氧报警下限
    var spo2AlarmMax: Int = 100             // 血氧报警上限
    var prAlarmMin: Int = 50                // 低脉率报警
    var prAlarmMax: Int = 140               // 高脉率报警
    var isGravity: Boolean = true         // 重力加速度
    var isAutoOn: Boolean = false           // 自动开机
    var isPulseSound: Boolean = false
    var isVoiceBroadcast: Boolean = true          // 语音播报

    override fun build(): ByteArray {
        // The frame is 0x0A, 0x04, backlight, SpO2 low, PR low, PR high, pulse-sound flag, SpO2
        // high, gravity, voice and auto-on. Each flag is 0x80 when on and 0x00 when off, and
        // writeByte keeps only the low eight bits. The defaults give 0A 04 04 5A 32 8C 00 64 80 80
        // 00.
        val buf = Unpooled.buffer(11)
        buf.writeByte(0x0A)
        buf.writeByte(0x04)
        buf.writeByte(backLuminance)
        buf.writeByte(spo2AlarmMin)
        buf.writeByte(prAlarmMin)
        buf.writeByte(prAlarmMax)
        buf.writeByte((if (isPulseSound) 1 else 0) * 128)
        buf.writeByte(spo2AlarmMax)
        buf.writeByte((if (isGravity) 1 else 0) * 128)
        buf.writeByte((if (isVoiceBroadcast) 1 else 0) * 128)
        buf.writeByte((if (isAutoOn) 1 else 0) * 128)

        return buf.array()
    }

    override fun parse(inData: ByteArray) {
        val buf = Unpooled.buffer(inData.size)
        buf.writeBytes(inData)

        // Reads nine bytes in this order, and fewer bytes make Netty throw
        // IndexOutOfBoundsException. The SpO2 and backlight bytes are read as signed, so values
        // above 127 come out negative.
        prAlarmMax = buf.readUnsignedByte().toInt()
        prAlarmMin = buf.readUnsignedByte().toInt()
        spo2AlarmMax = buf.readByte().toInt()
        spo2AlarmMin = buf.readByte().toInt()
        backLuminance = buf.readByte().toInt()
        isPulseSound = buf.readByte().toInt() != 0
        isGravity = buf.readByte().toInt() != 0
        isVoiceBroadcast = buf.readByte().toInt() != 0
        isAutoOn = buf.readByte().toInt() != 0
    }
}
