/*
 * Builds and parses frames for the 6866 device. The data field is a run of entries, each led by a
 * sub-command byte from CommandType. build writes one entry for each non-null setting and then
 * hands framing to KSCommand. parse drops six leading bytes, lets KSCommand check the frame, and
 * then fills the nullable fields according to cmd: status entries for 0x00, version and serial for
 * 0x01, and the authorize code for 0x02.
 */
package com.veldevio.lib_cmd.ks.ks6866.cmd

import android.util.Log
import com.veldevio.lib_cmd.ks.KSCommand
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import protocol.CommandType
import util.toHex

//6866命令
//cmd = 00 表示解析数据包
//cmd = 01 表示 握手命令
//cmd = 02 表示 认证码
class Oxy6866Command : KSCommand() {

    /**
     * The version is read as decimal digit groups; for example 10203 gives 1 for 10203/10000, 2
     * for 203/100 and 3 for 203%100, so "1.2.3".
     */
    private fun readShakeHands(buf: ByteBuf) {
        val value1 = buf.readUnsignedShort()
        version = "${value1 / 10000}.${value1 % 10000 / 100}.${value1 % 100}"
        val snLength = length - 6
        // When length is 6 or less no serial is read, and sn keeps whatever value it had.
        if (snLength > 0) {
            val snByte = ByteArray(snLength)
            buf.readBytes(snByte)
            sn = String(snByte, Charsets.UTF_8)
        }
    }

    /**
     * Decodes the value after one sub-command byte and moves buf past it. An unknown sub-command
     * consumes nothing, so the caller's loop reads the next byte as a new sub-command.
     */
    private fun readTarget(cmd: Byte, buf: ByteBuf) {

        when (cmd) {
            CommandType.version() -> {
                //版本号
                val value1 = buf.readUnsignedShort()
                version = "${value1 / 10000}.${value1 % 10000 / 100}.${value1 % 100}"
            }
            // The serial is a fixed 13 bytes here, unlike the handshake reply, where its size
            // comes from length.
            CommandType.sn() -> {
                //序列号
                val snByte = ByteArray(13)
                buf.readBytes(snByte)
                sn = String(snByte, Charsets.UTF_8)
            }
            CommandType.potency() -> {
                //浓度
                potency = buf.readByte().toInt()
            }
            CommandType.flow() -> {
                //流量
                flow = buf.readByte().toInt()
            }
            // The device reports 0x02 for on and anything else for off, which matches the 0x02 and
            // 0x01 that build writes.
            CommandType.oxySwitch() -> {
                //制氧开关
                openOxy = buf.readByte().toInt() == 0x02
            }
            CommandType.sleepMode() -> {
                //睡眠模式
                sleepMode = (buf.readByte().toInt() == 0x01)
            }
            CommandType.voice() -> {
                //语音开关
                openVoice = (buf.readByte().toInt() == 0x01)
            }
            // timing, singleTime and timeSum are four-byte integers read in Netty's default
            // big-endian order.
            CommandType.timing() -> {
                //定时
                timing = (buf.readInt())
            }
            CommandType.singleTime()  -> {
                //单次运行时间
                singleTime = buf.readInt()
            }
            CommandType.timeSum() -> {
                //运行时间总和
                timeSum = buf.readInt()
            }
            CommandType.ccid() -> {
                //获取设备的CCID信息，全为0时忽略
                val ccidData = ByteArray(20)
                buf.readBytes(ccidData)
                // An all-zero CCID leaves ccid null, so the controller is not called for it.
                if (ccidData.any { it1 -> it1.toInt() != 0 }) {
                    ccid = String(ccidData, Charsets.UTF_8)
                }
            }
            CommandType.networkStatus() -> {
                //获取设备网络连接状态
                networkConnectStatus = (buf.readByte().toInt() == 0x01)
            }
            // Variable-length entry: one length byte, then that many UTF-8 bytes.
            CommandType.modelName() -> {
                //型号名称：长度 + 内容
                val nameLength = buf.readByte().toInt()
                val nameByte = ByteArray(nameLength)
                buf.readBytes(nameByte)
                modelName = String(nameByte, Charsets.UTF_8)
            }
        }
    }

    /**
     * KSCommand.parse runs first and throws on a bad checksum before any field here is set.
     */
    override fun parse(inData: ByteArray) {
        //剥离前6个字节
        Log.d("SampleUser", "abc -> " + inData.toHex())
        val buf = Unpooled.buffer(inData.size - 6)
        // Copies inData from index 6 onward; the copy is size minus 6 bytes, which is exactly the
        // buffer capacity.
        buf.writeBytes(inData, 6, buf.writableBytes())
        super.parse(buf.array())
        // Any cmd other than 0x00, 0x01 or 0x02 leaves every decoded field null.
        when (cmd) {
            //当数据域可读的时候，直接读取
            0x00 -> data?.let {
                data?.resetReaderIndex()
                // Each pass reads one sub-command and its value until the data field is used up.
                while (it.readableBytes() > 0) {
                    val subCmd = it.readByte()
                    readTarget(subCmd, it)
                }
            }
            // resetReaderIndex returns the same buffer, so run hands data to readShakeHands.
            0x01 -> data?.let { data?.resetReaderIndex() }?.run { readShakeHands(this) }
            0x02 -> data?.let {
                data?.resetReaderIndex()
                readAuthorizeCode(it)
            }

        }
    }

    private fun readAuthorizeCode(buf: ByteBuf) {
        try {
            val code = buf.readUnsignedShort()
            // The two-byte code is zero-padded to four digits, so 42 becomes "0042"; a data field
            // shorter than two bytes is caught here, leaving authorizeCode null.
            authorizeCode = String.format("%04d", code)
        } catch (e: Exception) {
        }
    }

    /**
     * Each field serves both as an outgoing setting for build and as an incoming value from parse;
     * null means not set or not received.
     */
    var flow: Int? = null
    var networkConfigMode: Boolean? = null
    var openOxy: Boolean? = null
    var potency: Int? = null
    var singleTime: Int? = null
    var timeSum: Int? = null
    var timing: Int? = null
    var openVoice: Boolean? = null
    var sleepMode: Boolean? = null
    var sn: String? = null
    var version: String? = null
    var ccid: String? = null
    var networkConnectStatus: Boolean? = null
    var modelName: String? = null
    var authorizeCode: String? = null

    /**
     * 流量控制命令
     */
    fun addFlowControl(flow: Int): Oxy6866Command {
        this.flow = flow
        return this
    }

    /**
     * 制氧开关命令
     */
    fun controlOxySwitch(open: Boolean): Oxy6866Command {
        this.openOxy = open
        return this
    }

    /**
     * 睡眠模式
     */
    fun setSleepMode(open: Boolean): Oxy6866Command {
        this.sleepMode = open
        return this
    }

    /**
     * 控制语音开关
     */
    fun controlVoiceOpen(open: Boolean): Oxy6866Command {
        this.openVoice = open
        return this
    }

    /**
     * 定时命令
     */
    fun useTiming(minute: Int): Oxy6866Command {
        timing = minute
        return this
    }

    /**
     * 开始设置网络命令
     */
    fun openNetWorkSetting(): Oxy6866Command {
        networkConfigMode = true
        return this
    }

    /**
     * build writes this entry only with the value 1, whatever the field holds.
     */
    var resetBle: Boolean? = null
    /**
     * 关闭连接
     */
    fun closeConnect(): Oxy6866Command {
        resetBle = true
        return this
    }

    /**
     * 构建数据域：每项为 命令字节 + 值
     */
    override fun build(): ByteArray {
        //临时数据存储区
        val tpCacheBuffer = Unpooled.buffer(128)
        //数据区
        data = Unpooled.buffer(128)

        // Entries go out in a fixed order: flow, timing, voice, oxygen switch, sleep, network
        // config, reset. For example, flow 3 alone gives data [flow code, 03].
        flow?.let {
            tpCacheBuffer.writeByte(CommandType.flow().toInt())
            tpCacheBuffer.writeByte(it)
        }

        timing?.let {
            tpCacheBuffer.writeByte(CommandType.timing().toInt())
            //注意 此参数为4个字节
            tpCacheBuffer.writeInt(it)
        }
        openVoice?.let {
            tpCacheBuffer.writeByte(CommandType.voice().toInt())
            tpCacheBuffer.writeByte(if (it) 0x01 else 0x00)
        }
        openOxy?.let {
            tpCacheBuffer.writeByte(CommandType.oxySwitch().toInt())
            // On is encoded as 0x02 and off as 0x01, the same values parse reads back.
            tpCacheBuffer.writeByte(if (it) 0x02 else 0x01)
        }
        sleepMode?.let {
            tpCacheBuffer.writeByte(CommandType.sleepMode().toInt())
            tpCacheBuffer.writeByte(if (it) 0x01 else 0x00)
        }
        networkConfigMode?.let {
            tpCacheBuffer.writeByte(CommandType.networkConfig().toInt())
            tpCacheBuffer.writeByte(if (it) 0x01 else 0x00)
        }
        resetBle?.let {
            tpCacheBuffer.writeByte(CommandType.resetBle().toInt())
            tpCacheBuffer.writeByte(0x01)
        }
        // Copies only the written bytes into an exactly sized buffer, replacing the 128-byte one,
        // so KSCommand.build computes length from the entries alone.
        data = Unpooled.buffer(tpCacheBuffer.readableBytes()).also {
            it.writeBytes(tpCacheBuffer, tpCacheBuffer.readableBytes())
        }
        // These frames end with tail 0x7570, unlike the 0x626D of the handshake and authorize
        // frames.
        end = 0x75 shl 8 or 0x70

        return super.build()
    }
}
