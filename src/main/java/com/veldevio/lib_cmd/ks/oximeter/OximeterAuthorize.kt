/*
 * Builds and decodes the oximeter authorization exchange on top of KSCommand. The request methods
 * fill data under cmd 3 with a key byte, and when sending they add a 16-bit code. parse reads the
 * key from the data left by the base parse, then reads the code, or the result and code, that the
 * key calls for. The companion exposes keys 3 and 4 so callers can tell which reply arrived.
 */
package com.veldevio.lib_cmd.ks.oximeter

import com.veldevio.lib_cmd.ks.KSCommand

import io.netty.buffer.Unpooled

/**
 * 指夹血氧授权
 *
 */
class OximeterAuthorize : KSCommand() {
    var key = 0
    var code = 0
    var result = 0

    companion object {
        // 获取授权码
        private const val KEY_GET_AUTHORIZE = 1
        // 发送授权码
        private const val KEY_SEND_AUTHORIZE = 2
        // 上传授权码
        private const val KEY_UPLOAD_AUTHORIZE = 3
        // 授权结果
        private const val KEY_AUTHORIZE_RESULT = 4

        val uploadAuthorizeKey
            get() = KEY_UPLOAD_AUTHORIZE

        val authorizeResultKey
            get() = KEY_AUTHORIZE_RESULT
    }

    init {
        end = 25197
    }

    override fun parse(inData: ByteArray) {
        super.parse(inData)
        data?.run {
            resetReaderIndex()
            // 第一个字节为key
            key = readByte().toInt()
            if (key == KEY_UPLOAD_AUTHORIZE) {
                code = readUnsignedShort()
            } else if (key == KEY_AUTHORIZE_RESULT) {
                result = readByte().toInt()
                code = readUnsignedShort()
            }
        }
    }

    /**
     * 获取授权码
     */
    fun getAuthorizeCode(): KSCommand {
        cmd = 3
        data = Unpooled.buffer(1)
        data?.run {
            writeByte(KEY_GET_AUTHORIZE)
        }
        return this
    }

    /**
     * 发送授权码
     *
     * @param code 授权码
     */
    fun sendAuthorizeCode(code: Int): KSCommand {
        cmd = 3
        data = Unpooled.buffer(3)
        data?.run {
            writeByte(KEY_SEND_AUTHORIZE)
            // writeShort keeps only the low 16 bits, so code 0x12345 goes out as 0x2345.
            writeShort(code)
        }
        cmd = 3
        return this
    }
}
