/*
 * Decodes a pleth waveform packet into a counter and the wave bytes that follow it.
 */
package com.veldevio.lib_cmd.ks.oximeter

import com.veldevio.lib_cmd.ICommand

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

/**
 * Description: 脉率波形指令解析
 */
class PlethWave : ICommand {
    // 计数器 1字节
    var counter = 0

    // 脉率波形数据
    var wave: ByteBuf? = null
    override fun build(): ByteArray {
        TODO("无需实现该方法，不需要构建指令")
    }

    override fun parse(inData: ByteArray) {
        val inBuf: ByteBuf = Unpooled.buffer(inData.size)
        inBuf.writeBytes(inData)
        // The first byte is read signed, so counters above 127 come out negative; empty input
        // throws here.
        counter = inBuf.readByte().toInt()
        wave = Unpooled.buffer(inData.size - 1)
        inBuf.readBytes(wave)
    }
}
