/*
 * Builds command frames for a device on top of KSCommand: each builder method sets `cmd` and,
 * where needed, a Netty `ByteBuf` payload in `data`, then returns the same instance so calls can
 * be chained. The frame bytes come from `build()`, which fills in the fixed header fields and then
 * hands off to `KSCommand.build()`. The usual order is therefore one builder call followed by
 * `build()`. Each builder overwrites `cmd` and `data` on the shared instance, so the last builder
 * called decides the frame.
 */
package com.veldevio.ft_oxy6888.controller

import android.util.Log
import app.ble.OxygenWarningStatus
import app.util2.TimeUtils
import com.veldevio.lib_cmd.ks.KSCommand
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import app.log.AppLogger

/**
 *@ Description: 6888设备指令
 */
class Oxy6888Command : KSCommand() {

    /**
     * The header fields are set here rather than in each builder, so every frame carries the same
     * `type`, `model` and `end`, whichever builder ran.
     */
    override fun build(): ByteArray {
        type = 2
        model = 0x10
        end = 0x626d
        return super.build()
    }

    /**
     * 下发系统时间
     */
    fun calibrationTime(): Oxy6888Command {
        // Converting through `toByte()` sign-extends the value, so `cmd` holds -76 here, not 180.
        cmd = 0xB4.toByte().toInt()
        val dataBuffer = Unpooled.buffer(4)
        // The timestamp is in seconds, cut to an Int. Netty's `writeInt` stores it as 4 big-endian
        // bytes.
        val time = (System.currentTimeMillis() / 1000).toInt()
        Log.d(BleNotifyData.TAG, "当前设备时间戳 = $time")
        AppLogger.writeLog(BleNotifyData.TAG, "当下发的设备时间 = ${TimeUtils.formatTime(time * 1000L, "yyyy-MM-dd HH:mm:ss")}")
        dataBuffer.writeInt(time)
        data = dataBuffer
        return this
    }

    /**
     * 查询报警日志
     */
    fun queryLog(): Oxy6888Command {
        cmd = 0x50
        return this
    }

    /**
     * 开始同步日志
     */
    fun startSyncLog(syncNum: Int): Oxy6888Command {
        cmd = 0x51
        val dataBuffer = Unpooled.buffer(4)
        // The sync count goes out as a single 4-byte big-endian int.
        dataBuffer.writeInt(syncNum)
        data = dataBuffer
        return this
    }

    /**
     * 模拟报警
     */
    fun mockWarning(warning: OxygenWarningStatus): Oxy6888Command {
        cmd = 0xFF.toByte().toInt()
        val dataBuffer = Unpooled.buffer(16)
        dataBuffer.writeBytes(warning.warningData)
        data = dataBuffer
        return this
    }

    /**
     * 模拟日志
     */
    fun mockLog(num: Int): Oxy6888Command
    {
        // This uses the same `cmd` as `startSyncLog`, but the payload is laid out as a full log
        // record: 4-byte timestamp, 4-byte num, 1 byte, 3 zero bytes, then 84 string bytes, which
        // adds up to the 96-byte capacity.
        cmd = 0x51
        val dataBuffer = Unpooled.buffer(96)
        data = dataBuffer
        dataBuffer?.writeInt((System.currentTimeMillis() / 1000).toInt())
        dataBuffer?.writeInt(num)
        dataBuffer?.writeByte(kotlin.random.Random(3).nextInt(0, 3))
        //告警code
        dataBuffer?.writeByte(0)
        dataBuffer?.writeByte(0)
        dataBuffer?.writeByte(0)
        //告警数据
        dataBuffer?.writeBytes(stringToFixedBytes("测试字符串123123538495734895"))
        return this
    }

    /**
     * Always returns exactly `maxLen` bytes. A null or empty string gives all zeros. Otherwise the
     * UTF-8 bytes are copied in, cut at `maxLen` (which can split a multi-byte character) and
     * zero-padded. For example, "abc" gives 3 bytes followed by 81 zeros.
     */
    fun stringToFixedBytes(str: String?, maxLen: Int = 84): ByteArray {
        val result = ByteArray(maxLen)//填充0
        for (i in 0 until maxLen) {
            result[i] = 0.toByte() // 明确填充 0
        }
        if (str.isNullOrEmpty()) return result

        val bytes = str.toByteArray(Charsets.UTF_8) // UTF-8编码
        val copyLen = Math.min(bytes.size, maxLen)
        System.arraycopy(bytes, 0, result, 0, copyLen)
        return result
    }
    /**
     * 配置睡眠模式
     */
    fun switchSleepMode(openSleepMode: Boolean): Oxy6888Command
    {
        // The payload is one byte: 1 turns sleep mode on and 0 turns it off.
        cmd = 0xA8.toByte().toInt()
        val dataBuffer = Unpooled.buffer(1)
        dataBuffer.writeByte(if (openSleepMode) 1 else 0)
        data = dataBuffer
        return this
    }
}
