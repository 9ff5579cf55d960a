/*
 * Decodes the 6120 live reading that Oximeter6120CmdTranslator passes on after stripping the 0x18
 * tag. build is not implemented.
 */
package com.veldevio.lib_cmd.ks.oximeter.finger

import calc.PiCalculator
import com.veldevio.lib_cmd.ICommand
import io.netty.buffer.Unpooled

class SignFor6120 : ICommand {
    var spo2 = 0
    var pr = 0
    var pi = 0f
    var isLoosen = false

    override fun build(): ByteArray {
        TODO("Not yet implemented")
    }

    override fun parse(inData: ByteArray) {
        val buf = Unpooled.buffer(inData.size)
        buf.writeBytes(inData)

        // 血氧值
        spo2 = buf.readShortLE().toInt()
        pr = buf.readShortLE().toInt()

        // 第6个字节
        buf.readByte()

        // 第7个字节
        val p6 = buf.readByte()
        // True only when this byte is exactly 0x08; any other value, even one with that bit set,
        // gives false.
        isLoosen = p6.toInt() == 0x08

        // 第八个字节
        buf.readByte()

        pi = PiCalculator.calculate(buf.readByte(), buf.readByte())

        if (spo2 > 100) {
            spo2 = -1
            pr = -1
            pi = 0f
        }
    }
}
