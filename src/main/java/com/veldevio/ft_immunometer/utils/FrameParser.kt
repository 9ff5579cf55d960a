/*
 * Walks a byte array as a chain of records and pulls one value from the last record whose leading
 * byte is 16 and whose next byte is 255. Each record's leading byte is both its tag and the count
 * of bytes that follow it. Both parsers share this walk: parseString returns 13 value bytes
 * decoded as UTF-8, and parseInteger returns one value byte as a number. A null result means no
 * record matched.
 */
package com.veldevio.ft_immunometer.utils

import io.netty.buffer.Unpooled

object FrameParser {

    fun parseString(byteArray: ByteArray): String? {
        // 创建一个 Netty 的缓冲区
        val buf = Unpooled.buffer(byteArray.size)
        buf.writeBytes(byteArray)

        // 重置读指针
        buf.resetReaderIndex()

        // 按 TLV 解析数据
        var result :String? = null
        while (buf.readableBytes() > 0) {
            val type = buf.readUnsignedByte()
            // With a leading byte of 16, the next 16 bytes are read: the 255 marker, then 15 bytes
            // for module, board and 13 more bytes. If fewer bytes remain than the leading byte
            // asks for, Netty's readBytes throws IndexOutOfBoundsException.
            val length = type.toInt()
            val valueBuf = buf.readBytes(length)
            if (type >= 14) {
                val lengthType = valueBuf.readUnsignedByte()
                val raw = valueBuf.readBytes(length - 1)
                if (lengthType.toInt() == 255 && type.toInt() == 16) {
                    val module = raw.readUnsignedByte()
                    val board = raw.readUnsignedByte()
                    val random = ByteArray(13)
                    val value = raw.readBytes(random)
                    result = String(random, Charsets.UTF_8)
                }
            } else {
                // A zero byte ends the walk; records led by 1 to 13 are skipped along with their
                // bytes.
                if (type <= 0) {
                    break
                }
            }
        }

        return result
    }

    fun parseInteger(byteArray: ByteArray): Int? {
        // 创建一个 Netty 的缓冲区
        val buf = Unpooled.buffer(byteArray.size)
        buf.writeBytes(byteArray)

        // 重置读指针
        buf.resetReaderIndex()

        // 按 TLV 解析数据
        var result :Int? = null
        while (buf.readableBytes() > 0) {
            val type = buf.readUnsignedByte()
            val length = type.toInt()
            val valueBuf = buf.readBytes(length)
            if (type >= 14) {
                val lengthType = valueBuf.readUnsignedByte()
                val raw = valueBuf.readBytes(length - 1)
                if (lengthType.toInt() == 255 && type.toInt() == 16) {
                    val module = raw.readUnsignedByte()
                    // The result is the byte after module, so a record starting 16, 255, 7, 42
                    // gives 42.
                    result = raw.readUnsignedByte().toInt()

                    val threshold = ByteArray(13)
                    val module2 = String(threshold, Charsets.UTF_8)
                }
            } else {
                if (type <= 0) {
                    break
                }
            }
        }

        return result
    }


}
