/*
 * Runs a measurement session with a 6100 oximeter through the inherited BLE controller.
 * startReadMeasure resets the shared retry counters. It then starts a repeating start-measure
 * write and two self-rescheduling read loops, and both loops pass their bytes to
 * OximeterCmdService.parse6100Data with this object. When a setting is stored for the connected
 * MAC, it also writes parameters and checks the reply, then requests the firmware version. Results
 * are reported through onCmdSuccess or onCmdFailed with the PARAMETER and VERSION codes.
 */
package com.veldevio.ft_oximeter.cmd.impl

import android.util.Log

import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_cmd.ks.oximeter.OximeterCmdService
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6100Translator

import app.data.repository.DeviceDbManager

import app.oximeter.sleep.DeviceSettingHelper
import app.oximeter.sleep.OximeterUuids

import util.toHexString

import com.veldevio.lib_ble.device.BleReadCallback
import com.veldevio.lib_ble.device.BleWriteCallback

import cmdcode.OximeterCmdCode

import java.util.UUID

class Oximeter6100ControlImpl : AbstractAuthorizeControl(){

    /**
     * Counts consecutive failed reads of the measurement data. A successful read with non-null
     * bytes clears it.
     */
    private var readPersonSignTime = 0
    private var readPlethWaveTime = 0
    private var readVersionCodeTimes = 0
    private var startWriteCmdTime = 0
    /**
     * Caps only the version retries in retryGetVersion. The other counters use their own literal
     * limit of 3.
     */
    private val MAX_RESEND_CMD_TIMES = 3


    /**
     * 读取连续测量的人体信号
     */
    private fun readPersonSign() {
        controller?.read(
            OximeterUuids.readData,
            object : BleReadCallback {
                override fun onReadFail(throwable: Throwable?) {
                    readPersonSignTime ++
                    controller?.readDelay(1000L, OximeterUuids.readData, this)
                    // With the counter starting at 0, failures one to three only retry. The fourth
                    // makes it 4, which is greater than 3 and disconnects.
                    if (readPersonSignTime > 3) {
                        controller?.disconnect()
                    }
                }

                override fun onReadSuccess(bytes: ByteArray?) {
                    // The loop reschedules every 1000 ms even when bytes is null, but a null
                    // result does not clear the failure counter.
                    controller?.readDelay(1000L, OximeterUuids.readData, this)
                    bytes?.let {
                        readPersonSignTime = 0
                        OximeterCmdService.parse6100Data(it, this@Oximeter6100ControlImpl)
                    }
                }

            }
        )
    }

    /**
     * 读取连续测量的脉搏波形数据
     */
    private fun readPlethWave(time: Long) {
        // The first pleth read waits for the given delay. After that, both success and failure
        // poll again every 80 ms.
        controller?.readDelay(time, OximeterUuids.readPleth,
            object : BleReadCallback {
                override fun onReadFail(throwable: Throwable?) {
                    readPlethWaveTime ++
                    controller?.readDelay(80L, OximeterUuids.readPleth, this)
                    throwable?.let {
                        Log.d("wave", "readPersonSign->onReadFail", throwable)
                    }
                    if (readPlethWaveTime > 3) {
                        controller?.disconnect()
                    }
                }

                override fun onReadSuccess(bytes: ByteArray?) {
                    Log.d("wave", "readPlethWave->onReadSuccess = ${bytes?.toHexString()}")
                    controller?.readDelay(80L, OximeterUuids.readPleth, this)
                    bytes?.let {
                        readPlethWaveTime = 0
                        OximeterCmdService.parse6100Data(it, this@Oximeter6100ControlImpl)
                    }
                }

            })
    }

    /**
     * 读版本
     */
    private fun readVersion() {
        // The version reply is read from the same characteristic the command was written to.
        controller?.read(
            OximeterUuids.write,
            object : BleReadCallback {
                override fun onReadFail(throwable: Throwable?) {
                    retryGetVersion()
                }

                override fun onReadSuccess(bytes: ByteArray?) {
                    bytes?.let {
                        // If the translator yields no deviceInfo, the reply counts as unrecognised
                        // and goes to the retry path.
                        val translator = Oximeter6100Translator().also { h -> h.parse(it) }
                        translator.deviceInfo?.let {
                            Log.d("Configure6100", "firm version =" + it.firmVersion + " ")
                            // The firmware version is saved only if there is a logged-in patient,
                            // a connected device and a stored record. VERSION success is reported
                            // either way.
                            LoginImpl.current()?.patientId?.let { id ->
                                controller?.bleDevice?.let { d->
                                    DeviceDbManager.findDeviceByPatientAndMac(id, d.macAddress)?.let { dd ->
                                        dd.firmwareVersion = it.firmVersion
                                        editDeviceFirmwareVersion(it.firmVersion, dd)
                                    }
                                }
                            }

                            onCmdSuccess(OximeterCmdCode.VERSION)
                        } ?: retryGetVersion()
                    } ?: retryGetVersion()
                }
            }
        )
    }

    private fun retryGetVersion() {
        // The counter is checked first and then increased, so values 0, 1 and 2 each allow another
        // getVersion. At 3 the failure is reported, which gives at most four attempts in all.
        if (readVersionCodeTimes < MAX_RESEND_CMD_TIMES) {
            readVersionCodeTimes ++
            getVersion()
        } else {
            onCmdFailed(OximeterCmdCode.VERSION)
        }
    }

    /**
     * 设置开始测量
     */
    private fun sendReadMeasureCommand() {
        val command = Oximeter6100Translator().startMeasure().build()
        // The first start command goes out after 3000 ms. After that it is resent every 5000 ms on
        // success and every 1000 ms on failure. Each success clears startWriteCmdTime.
        controller?.writeDelay(3000L, OximeterUuids.write, command, object : BleWriteCallback {
            override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                startWriteCmdTime ++
                throwable?.printStackTrace()
                // Each resend builds a new start-measure command instead of reusing the first one.
                controller?.writeDelay(1000L, OximeterUuids.write, Oximeter6100Translator().startMeasure().build(), this)
                if (startWriteCmdTime > 3) {
                    controller?.disconnect()
                }
            }

            override fun onWriteStart(uuid: UUID, data: ByteArray?) {
            }

            override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                startWriteCmdTime = 0
                controller?.writeDelay(5000L, OximeterUuids.write, Oximeter6100Translator().startMeasure().build(), this)
            }
        })
        // Data reads begin at once, pleth reads after 1000 ms, and the first start command after
        // 3000 ms, so early reads may run before measuring has started.
        readPersonSign()
        readPlethWave(1000L)
    }

    /**
     * 发送读版本命令
     */
    fun getVersion() {
        val command = Oximeter6100Translator().readVersion().build()
        // A failed write reports VERSION failure straight away without retrying. Only read
        // failures or unrecognised replies use retryGetVersion.
        controller?.writeDelay(3000L, OximeterUuids.write, command, object : BleWriteCallback {
            override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                onCmdFailed(OximeterCmdCode.VERSION)
            }

            override fun onWriteStart(uuid: UUID, data: ByteArray?) {
            }

            override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                Log.d("Configure6100", "下发读取配置成功")
                readVersion()
            }
        })
    }

    /**
     * 读取参数
     */
    fun readParameter() {
        // Waits 2000 ms and then reads the device's reply to the parameter write.
        controller?.readDelay(2000L, OximeterUuids.write, object : BleReadCallback{
            override fun onReadFail(throwable: Throwable?) {
                onCmdFailed(OximeterCmdCode.PARAMETER)
            }

            override fun onReadSuccess(bytes: ByteArray?) {
                bytes?.let {
                    Log.d("Configure6100", "6100获取配置成功 onReadSuccess->${it.toHexString()}")
                    // Success depends only on the hex form of the reply starting with this prefix.
                    // Any other content, or null bytes, counts as a PARAMETER failure.
                    if (it.toHexString().startsWith("020401")) {
                        onCmdSuccess(OximeterCmdCode.PARAMETER)
                    } else {
                        onCmdFailed(OximeterCmdCode.PARAMETER)
                    }
                } ?: onCmdFailed(OximeterCmdCode.PARAMETER)
            }
        })
    }

    /**
     * 设置参数
     */
    fun setParameter(deviceSetting: DeviceSetting) {
        // With a logged-in patient, the caller's setting object is changed in place: its
        // pulse-rate and SpO2 limits are replaced by the patient's reference values. Without a
        // login the setting is sent unchanged.
        LoginImpl.current()?.patientId?.let { id ->
            DeviceDbManager.getOximeterReference(id).also {
                deviceSetting.prMax = it.prMax
                deviceSetting.prMin = it.prMin
                deviceSetting.spo2Max = it.spo2Max
                deviceSetting.spoMin = it.spo2Min
            }
        }
        val bytes = DeviceSettingHelper.toOximeter6100Command(deviceSetting)
        // Written without delay. Only a successful write leads to the read-back check.
        controller?.write(OximeterUuids.write, bytes, object : BleWriteCallback {
            override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                onCmdFailed(OximeterCmdCode.PARAMETER)
            }

            override fun onWriteStart(uuid: UUID, data: ByteArray?) {
            }

            override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                Log.d("Configure6100", "6100获取配置成功 onWriteSuccess->${data?.toHexString()}")
                readParameter()
            }
        })
    }

    override fun startReadMeasure() {
        Log.d("Oximeter6100ControlImpl", "startReadMeasure")
        // All counters are reset so that failures from an earlier session do not count toward
        // disconnecting or the version retry limit.
        readPersonSignTime = 0
        readPlethWaveTime = 0
        startWriteCmdTime = 0
        readVersionCodeTimes = 0
        sendReadMeasureCommand()
        // Parameter setup and the version request happen only when a setting is stored for this
        // MAC. They start back to back, and the version write is delayed by 3000 ms.
        controller?.bleDevice?.let { d ->
            DeviceDbManager.findDeviceSetting(d.macAddress)?.let {
                setParameter(it)
                getVersion()
            }
        }
    }
}
