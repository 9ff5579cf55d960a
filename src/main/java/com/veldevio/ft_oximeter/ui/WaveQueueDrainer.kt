package com.veldevio.ft_oximeter.ui

import i8.l0_2
import io.netty.buffer.Unpooled
import l8.e_2

class WaveQueueDrainer(private val fragment: OximeterFragment) {
    suspend fun invoke(collector: e_2<Array<Int>>) {
        while (fragment.isMeasure) {
            if (!fragment.waveQueue.isEmpty()) {
                val datas = fragment.waveQueue.poll()
                if (datas != null) {
                    val byteBuf = Unpooled.buffer(datas.size)
                    byteBuf.writeBytes(datas)

                    val newWaves = Array(datas.size) { 0 }
                    var index = 0
                    while (byteBuf.isReadable) {
                        // readUnsignedByte maps each byte to 0..255, so a raw byte 0xFF becomes
                        // 255 rather than -1.
                        val wave = byteBuf.readUnsignedByte().toInt()
                        newWaves[index++] = wave
                    }
                    collector.emit(newWaves)
                }
            } else {
                // Queue is empty: wait before polling again
                l0_2.a(100)
            }
        }
        // Packets left when measuring stops are dropped, so a later run never emits stale waves.
        fragment.waveQueue.clear()
    }
}
