package com.veldevio.lib_cmd.ks.oximeter.finger

import com.veldevio.lib_cmd.ICommand

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

/**
 * Description: 血氧仪设备信息
 */
class DeviceInfo : ICommand {

    // 硬件版本大
    var hardVersionBig = ""
    // 硬件版本小
    var hardVersionSmall = ""
    // 固件版本大
    var firmVersionBig = ""
    // 固件版本小
    var firmVersionSmall = ""
    // 固件版本字符串
    var firmVersion = ""
    // 硬件版本字符串
    var hardVersion = ""

    var serialNum: ByteArray? = null

    override fun build(): ByteArray {
        TODO("无需实现该方法，不需要构建指令")
    }

    override fun parse(inData: ByteArray) {
        val inBuf: ByteBuf = Unpooled.buffer(inData.size)
        inBuf.writeBytes(inData)

        // 硬件版本
        hardVersionBig = inBuf.readUnsignedByte().toInt().toString(16).padStart(2, '0')
        // Bytes are read unsigned, and the major byte is padded to two hex digits,
        // so the indexing below always finds a digit.
        hardVersionSmall = inBuf.readUnsignedByte().toInt().toString(16)
        // 把硬件版本转成字符串
        hardVersion = "" + hardVersionBig[0] + "." + hardVersionBig[1] + "." + hardVersionSmall[0]
        // 固件版本
        firmVersionBig = inBuf.readUnsignedByte().toInt().toString(16).padStart(2, '0')
        firmVersionSmall = inBuf.readUnsignedByte().toInt().toString(16)
        firmVersion = "" + firmVersionBig[0] + "." + firmVersionBig[1] + "." + firmVersionSmall[0]

    }


}
