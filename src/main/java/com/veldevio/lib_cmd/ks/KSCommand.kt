/*
 * Encodes and decodes one frame in this fixed layout: two-byte head, length byte, serial, type,
 * model, command byte, optional data, one-byte checksum and two-byte tail. build writes the fields
 * in that order and recomputes length from the data size. parse reads them back in the same order
 * and rejects the frame when the recomputed checksum differs. Both paths use checkSum, which
 * rewinds the data reader index so the data can still be read afterwards.
 */
package com.veldevio.lib_cmd.ks

import com.google.gson.Gson
import com.veldevio.lib_cmd.ICommand
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import app.log.AppLogger
import util.toHex

/**
 * 帧格式：帧头 长度 序列 设备类型 设备型号 命令 数据 校验和 帧尾
 */
open class KSCommand : ICommand {
    //协议帧
    var head = 0x4B53
    //报文长度：数据长度 + 3
    var length = -1
    //序列
    var serial = 0x00
    //设备类型
    var type = 0x00
    //设备型号
    var model = 0x00
    //命令的类型
    var cmd = 0x00
    //数据
    var data: ByteBuf? = null
    //校验和
    var sum = -1
    //帧尾
    var end = -1

    /**
     * Adds type, model, cmd and every unsigned data byte, then keeps the low 8 bits; for example
     * type 1, model 2, cmd 3 and one data byte 0xFF sum to 0x105, which masks to 0x05.
     */
    fun checkSum(): Int {
        var value = type + model + cmd
        data?.let {
            it.resetReaderIndex()
            while (it.isReadable) {
                value += it.readUnsignedByte()
            }
            it.resetReaderIndex()
        }
        return (0xFF and value)
    }


    override fun parse(inData: ByteArray) {
        val buffer = Unpooled.buffer(inData.size)
        buffer.writeBytes(inData)
        head = buffer.readShort().toInt()
        length = buffer.readUnsignedByte().toInt()
        serial = buffer.readUnsignedByte().toInt()
        // type, model and cmd are read signed, so a byte above 0x7F becomes negative; the masked
        // sum modulo 256 is the same either way.
        type = buffer.readByte().toInt()
        model = buffer.readByte().toInt()
        cmd = buffer.readByte().toInt()
        // A length of 3 or less means there is no data field, and data is cleared.
        val dataLength = length - 3
        if (dataLength > 0) {
            data = buffer.readBytes(dataLength)
        } else {
            data = null
        }
        data?.resetReaderIndex()
        sum = buffer.readUnsignedByte().toInt()
        end = buffer.readShort().toInt()
        // A mismatch throws a bare Throwable rather than an Exception, so callers that catch only
        // Exception will not catch it.
        if (checkSum() != sum) {
            throw Throwable("校验和不匹配")
        }
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun build(): ByteArray {
        // length is data size plus 3. The buffer also holds 10 fixed bytes: head 2, length,
        // serial, type, model, cmd, checksum and tail 2.
        length = 3 + (data?.readableBytes() ?: 0)
        val buf = Unpooled.buffer(10 + (data?.readableBytes() ?: 0))
        //协议帧
        buf.writeShort(head)
        //报文长度
        buf.writeByte(length)
        //序列
        buf.writeByte(serial)
        //设备类型
        buf.writeByte(type)
        //设备型号
        buf.writeByte(model)
        //命令类型
        buf.writeByte(cmd)
        //写入数据
        data?.let {
            // This copy advances the data reader index; checkSum below rewinds it before summing.
            buf.writeBytes(it, it.readableBytes())
        }
        //校验和
        buf.writeByte(checkSum())
        //协议尾
        buf.writeShort(end)
        // The buffer was sized to exactly the bytes written, so the backing array holds just the
        // frame.
        val array = buf.array()
        AppLogger.log("6200", "发送指令：" + array.toHex())
        return array
    }
}
