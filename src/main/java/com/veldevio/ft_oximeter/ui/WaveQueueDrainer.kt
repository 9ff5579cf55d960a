/*
 * Drains the fragment's wave queue while measurement is on, turning each byte chunk into unsigned
 * sample values and emitting them to the given collector. An empty queue is checked again after
 * 100 ms. When measuring stops, the loop ends and any chunks still queued are discarded.
 */
package com.veldevio.ft_oximeter.ui

import kotlinx.coroutines.delay
import io.netty.buffer.Unpooled
import kotlinx.coroutines.flow.FlowCollector

class WaveQueueDrainer(private val fragment: OximeterFragment) {
    suspend fun invoke(collector: FlowCollector<Array<Int>>) {
        while (fragment.isMeasure) {
            if (!fragment.waveQueue.isEmpty()) {
                val datas = fragment.waveQueue.poll()
                if (datas != null) {
                    val byteBuf = Unpooled.buffer(datas.size)
                    byteBuf.writeBytes(datas)

                    val newWaves = Array(datas.size) { 0 }
                    var index = 0
                    while (byteBuf.isReadable) {
                        // Reading as unsigned maps a byte of -1 to 255, so every sample falls from
                        // 0 to 255.
                        val wave = byteBuf.readUnsignedByte().toInt()
                        newWaves[index++] = wave
                    }
                    collector.emit(newWaves)
                }
            } else {
                // Queue is empty: wait before polling again
                delay(100)
            }
        }
        fragment.waveQueue.clear()
    }
}
