/*
 * Frames and unframes 6100 finger-oximeter packets laid out as a length byte, a command byte and a
 * payload. parse splits an incoming packet and hands the payload to the decoder its cmd selects,
 * leaving the result in one of four fields. The request methods set cmd and, where needed, data,
 * and build then writes the frame.
 */
package com.veldevio.lib_cmd.ks.oximeter.finger

import com.veldevio.lib_cmd.ICommand
import com.veldevio.lib_cmd.ks.oximeter.PlethWave

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

import cmdcode.OximeterCmdCode

/**
 * Description: 血氧指夹指令
 */
class Oximeter6100Translator : ICommand {
    /**
     * 数据长度
     */
    var length = 0

    /**
     * 指令 1字节
     */
    var cmd = -1

    /**
     * 数据包
     */
    var data: ByteBuf? = null

    var plethWave: PlethWave? = null
    var sign: PersonSign? = null
    var deviceInfo: DeviceInfo? = null
    var setting: Oximeter6100Setting? = null

    override fun build(): ByteArray {
        // length counts the cmd byte plus the payload but not itself; a shutdown request gives
        // length 2 and the frame 2, cmd, 0x80.
        length = 1 + (if (data != null) data!!.readableBytes() else 0)
        // +1是因为多了长度字节
        val out = Unpooled.buffer(length + 1)
        out.writeByte(length)
        out.writeByte(cmd)
        if (data != null) {
            // Writing data advances its reader index, so a second build on the same instance sees
            // an empty payload.
            out.writeBytes(data)
        }

        val array = out.array()
        return array
    }

    override fun parse(inData: ByteArray) {
        val inBuf: ByteBuf = Unpooled.buffer(inData.size)
        inBuf.writeBytes(inData)
        // The length byte is read but not used to size the payload.
        length = inBuf.readUnsignedByte().toInt()
        cmd = inBuf.readUnsignedByte().toInt()
        // The payload is everything after the first two bytes, and input shorter than two bytes
        // throws. Only the field for a matching cmd is set below, so on a fresh instance an
        // unknown cmd leaves all four null.
        val realData = ByteArray(inData.size - 2)
        inBuf.readBytes(realData)

        // 解析数据
        if (cmd == OximeterCmdCode.measureCode) {
            // 实时测量数据
            sign = PersonSign()
            sign!!.parse(realData)
        } else if (cmd == OximeterCmdCode.plethCode) {
            plethWave = PlethWave()
            plethWave?.parse(realData)
        } else if (cmd == OximeterCmdCode.versionCode) {
            deviceInfo = DeviceInfo()
            deviceInfo?.parse(realData)
        } else if (cmd == OximeterCmdCode.settingCode) {
            setting = Oximeter6100Setting().also { it.parse(realData) }
        }
    }

    /**
     * 发送测量请求，获取实时数据
     */
    fun startMeasure(): Oximeter6100Translator {
        cmd = OximeterCmdCode.measureCode
        return this
    }

    /**
     * 获取血氧波形
     */
    fun readPleth(): Oximeter6100Translator {
        cmd = OximeterCmdCode.plethCode
        return this
    }
    /**
     * 获取设备信息
     */
    fun readVersion(): Oximeter6100Translator {
        cmd = OximeterCmdCode.versionCode
        return this
    }
    /**
     * 关闭设备
     */
    fun shutdown(): Oximeter6100Translator {
        cmd = OximeterCmdCode.shutdownCode
        data = Unpooled.buffer(1)
        data?.writeByte(0x80)
        return this
    }

    /**
     * 发送收到数据的应答
     *
     * @param receivedData 收到的数据
     */
    fun sendReceivedResponse(receivedData: ByteArray): Oximeter6100Translator {
        cmd = OximeterCmdCode.measureCode
        // A 3-byte reply gives a 4-byte payload and length 5.
        data = Unpooled.buffer(receivedData.size + 1)
        // The payload echoes the received data, followed by the status byte 1.
        data?.writeBytes(receivedData)
        data?.writeByte(1)
        return this
    }

    /**
     * 发送设备设置给6100设备
     *
     * @param setting 设备设置
     */
    fun setDeviceSetting(setting: Oximeter6100Setting): Oximeter6100Translator {
        cmd = OximeterCmdCode.settingCode
        val settingData = setting.build()
        // The bytes from setting.build() are copied into a new buffer with its own reader index.
        data = Unpooled.buffer(settingData.size)
        data?.writeBytes(settingData)
        return this
    }
}
