/*
 * Turns raw frames from the 6120 finger oximeter into parsed objects and builds its configuration
 * frame. parse reads the first byte as a type tag and hands the rest to SignFor6120 for 0x18 or
 * Oximeter6120Setting for 0xA1. Any other tag needs a second byte equal to 2, and the remainder
 * then goes to PlethWave. Only the field matching the tag is replaced, so the other fields keep
 * results from earlier frames. sendConfigure stores a built setting in data, which build returns,
 * so sendConfigure must run first.
 */
package com.veldevio.lib_cmd.ks.oximeter.finger

import app.ble.scan.ByteUtils
import com.veldevio.lib_cmd.ICommand
import com.veldevio.lib_cmd.ks.oximeter.PlethWave
import io.netty.buffer.Unpooled

class Oximeter6120CmdTranslator : ICommand {
    var sign: SignFor6120? = null
    var setting: Oximeter6120Setting? = null
    var plethWave: PlethWave? = null

    var data: ByteArray? = null

    override fun build(): ByteArray {
        // Throws NullPointerException until sendConfigure has been called on this instance.
        return data!!
    }

    ///////////////////////////////////////////////////////////////////////////
    // 解析
    ///////////////////////////////////////////////////////////////////////////
    override fun parse(inData: ByteArray) {
        val buf = Unpooled.buffer(inData.size)
        buf.writeBytes(inData)

        val dataType = buf.readUnsignedByte().toInt()
        if (dataType == 0x18) {
            sign = SignFor6120()
            // Holds everything after the tag byte, e.g. a 10-byte frame gives SignFor6120 nine
            // bytes.
            val tmp = ByteArray(inData.size - 1)
            buf.readBytes(tmp)
            sign?.parse(tmp)
        }

        else if (dataType == 0xA1) {
            setting = Oximeter6120Setting()
            val tmp = ByteArray(inData.size - 1)
            buf.readBytes(tmp)
            setting?.parse(tmp)
        }

        else {
            val p0 = buf.readByte()
            if (p0.toInt() != 2)
                throw Exception("数据错误，无法解析 = ${ByteUtils.toHexString(inData)}")

            plethWave = PlethWave()
            // Two header bytes have been consumed at this point, so the wave parser gets only what
            // follows them.
            val tmp = ByteArray(inData.size - 2)
            buf.readBytes(tmp)
            plethWave?.parse(tmp)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置
    ///////////////////////////////////////////////////////////////////////////
    fun sendConfigure(
        backLuminance: Int,
        spo2AlarmMin: Int,
        spo2AlarmMax: Int,
        prAlarmMin: Int,
        prAlarmMax: Int,
        isPulseSound: Boolean,
        isGravity: Boolean,
        isVoiceBroadcast: Boolean,
        isAutoOn: Boolean
    ) {
        setting = Oximeter6120Setting().also {
            it.backLuminance = backLuminance
            it.spo2AlarmMax = spo2AlarmMax
            it.spo2AlarmMin = spo2AlarmMin
            it.prAlarmMax = prAlarmMax
            it.prAlarmMin = prAlarmMin
            it.isGravity = isGravity
            it.isAutoOn = isAutoOn
            it.isPulseSound = isPulseSound
            it.isVoiceBroadcast = isVoiceBroadcast
        }

        data = setting!!.build()
    }
}
