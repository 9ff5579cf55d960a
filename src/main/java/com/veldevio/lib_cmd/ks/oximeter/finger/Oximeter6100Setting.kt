package com.veldevio.lib_cmd.ks.oximeter.finger

import com.veldevio.lib_cmd.ICommand

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

/**
 * Description: 血氧仪 6100设备配置
 */
class Oximeter6100Setting : ICommand {

    // 关机时间 1字节
    var backTime = 5
    // 血氧告警下限 1字节
    var spo2AlarmMin = 95
    // 脉率告警下限 1字节
    var prAlarmMin = 60
    // 脉率告警上限 1字节
    var prAlarmMax = 140
    // 脉搏音 1字节
    var isPulseSound = false
    // 返回值 1字节
    var result = false

    /**
     * 发送设备设置
     */
    override fun build(): ByteArray {
        // Payload order: backTime, SpO2 low alarm, PR low alarm, PR high alarm, then the flags
        // byte.
        val outBuf: ByteBuf = Unpooled.buffer(5)
        outBuf.writeByte(backTime)
        outBuf.writeByte(spo2AlarmMin)
        outBuf.writeByte(prAlarmMin)
        outBuf.writeByte(prAlarmMax)
        // 单字节的数据第一位是脉搏音
        val b = if (isPulseSound) 0b10000000 else 0
        outBuf.writeByte(b)
        // Capacity 5 matches the bytes written, so the backing array is exactly the payload.
        return outBuf.array()
    }

    /**
     * 接收血氧仪返回值
     *
     * @param inData 接收到的数据
     */
    override fun parse(inData: ByteArray) {
        val inBuf: ByteBuf = Unpooled.buffer(inData.size)
        inBuf.writeBytes(inData)
        // 返回值: 0 - fail; 1 - success
        // 只有一个字节
       result = inBuf.readByte().toInt() == 1
    }
}
