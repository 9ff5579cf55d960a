/*
 * Decodes a reading made of counter, SpO2, pulse rate, perfusion index, battery and alarm bytes.
 * It is receive-only, so build throws NotImplementedError.
 */
package com.veldevio.lib_cmd.ks.oximeter.finger

import com.veldevio.lib_cmd.ICommand
import io.netty.buffer.Unpooled

class PersonSign : ICommand {
    var spo2 = 0xff
    var pr = 0xff
    var pi = 0f
    var battery = -1
    var alarm = 0x04
    var counter = 0

    /**
     * 该方法无需实现，不需要构建指令
     */
    override fun build(): ByteArray {
        TODO("无需实现该方法，不需要构建指令")
    }

    override fun parse(inData: ByteArray) {
        val buf = Unpooled.buffer(inData.size)
        buf.writeBytes(inData)
        counter = buf.readByte().toInt()

        spo2 = buf.readUnsignedByte().toInt()
        pr = buf.readUnsignedByte().toInt()
        // PI arrives in tenths as a signed byte, e.g. 25 gives 2.5.
        pi = buf.readByte() / 10f
        battery = buf.readByte().toInt()
        alarm = buf.readByte().toInt()

        // An SpO2 above 100 means there is no valid reading, so SpO2 and PR become -1 and PI
        // becomes 0.
        if (spo2 > 100) {
            spo2 = -1
            pr = -1
            pi = 0f
        }
    }
}
