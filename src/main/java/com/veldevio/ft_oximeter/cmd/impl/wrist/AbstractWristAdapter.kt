/*
 * Shared base for wrist oximeter adapters. It holds fixed timeout, retry and model values, a
 * version check, parsing of a command's type-tagged payload, and worn-state tracking.
 * parseCommandData walks the payload from its start, reading one type byte and then that type's
 * value. Only status values are passed on to the subclass, through handleStatusByte.
 * updateWornState records the worn flag on every call but calls onWornChanged only when the flag
 * goes from false to true. querySleepRecord builds a sleep-record query and passes it to the
 * subclass controller's writeDelay with 1000L.
 */
package com.veldevio.ft_oximeter.cmd.impl.wrist

import com.veldevio.lib_ble.device.BleWriteCallback
import app.oximeter.sleep.BleUuids
import app.oximeter.sleep.RecordListener
import protocol.ProtocolCode
import com.veldevio.lib_cmd.ks.oximeter.wrist.WristSleepRecord
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_cmd.ks.KSCommand
import com.veldevio.lib_cmd.ks.oximeter.wrist.WristSleepCommand
import java.util.UUID
import kotlin.text.Charsets

/**
 * 抽象腕表适配器，包含6200的通用逻辑（离手监测、解析等）。
 */
abstract class AbstractWristAdapter(
    private val controller: BleDeviceController,
    private val viewModel: Oximeter6200ViewModel,
    private val analysisResultListener: RecordListener
) {
    abstract fun getController(): BleDeviceController

    /**
     * 子类实现：处理睡眠记录及对应的应答数据
     */
    abstract fun handleResponse(record: WristSleepRecord, rsps: Array<ByteArray?>)
    /**
     * Timeout in milliseconds, 5 * 1000 = 5000.
     */
    val timeoutMillis: Int = 5 * 1000
    val retryCount: Int = 5
    /**
     * Starts true, so a first updateWornState call with newWorn = true does not fire
     * onWornChanged.
     */
    var worn: Boolean = true
        private set

    val modelName: String = "6200"

    protected val TAG: String = "WristAdapter"

    fun isVersionSupported(version: Long): Boolean {
        // Inclusive threshold: version 14397 returns false and 14398 returns true.
        return version >= 14398L
    }

    fun parseCommandData(command: KSCommand) {
        val buff = command.data
        if (buff != null) {
            // Rewinds the reader so that every call parses the whole payload from its first byte.
            buff.resetReaderIndex()
            // Each pass reads one type byte plus that type's value. A type that matches no branch
            // reads nothing more, so the next byte is treated as a new type.
            while (buff.readableBytes() > 0) {
                val type = buff.readByte()
                when (type) {
                    ProtocolCode.codeStatus -> {
                        val status = buff.readByte().toInt()
                        handleStatusByte(status)
                    }

                    ProtocolCode.codeVersion -> {
                        val versionCode = buff.readShort().toInt()
                        val version = versionCode.toString()
                    }

                    ProtocolCode.codeText -> {
                        // 读取字符串长度
                        val length = minOf(buff.readByte().toInt() and 0xFF, buff.readableBytes())
                        // 读取 length 个字节
                        val strBytes = ByteArray(length)
                        buff.readBytes(strBytes)
                        val text = String(strBytes, Charsets.UTF_8)

                    }

                }
            }
        }

    }

    /**
     * 子类必须实现：处理原始状态字节（来自父类 parseCommandData）
     */
    abstract fun handleStatusByte(status: Int)

    protected fun querySleepRecord() {
        val countCommand = WristSleepCommand().querySleepRecord().build()
        getController().writeDelay(
            1000L,
            BleUuids.UUID_WRITE_CONFIG,
            countCommand,
            object : BleWriteCallback {
                override fun onWriteStart(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {

                }
            })
    }
    fun updateWornState(
        protocolFlag: Int,
        versionCode: Int,
        battery: Float,
        newWorn: Boolean,
        wristControlSupported: Boolean,
        modeFlag: Int
    ) {
        // 仅在 worn 从未佩戴变为佩戴时触发回调
        if (newWorn != worn && newWorn) {
            onWornChanged(newWorn)
        }
        // Stored on every call, including true to false, so a later change back to true fires the
        // callback again.
        worn = newWorn
    }

    /**
     * 子类必须实现：处理穿戴状态变为佩戴（true）的事件
     */
    abstract fun onWornChanged(newWorn: Boolean)
}
