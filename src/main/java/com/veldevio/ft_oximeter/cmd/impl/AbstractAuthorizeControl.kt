/*
 * Base view model for BLE oximeters that runs the authorization handshake, forwards device command
 * results to registered listeners, and turns vital-sign readings into stored measurement records.
 * A BleDeviceController must be set through setOperator before anything reaches the device; with
 * none set, writes and subscriptions do nothing. listenAuthorizeCodeAndGet subscribes to the
 * authorize notify channel, then resends the stored code or requests a new one, and each
 * notification is parsed against the given AuthorizeListener. Each CommandListener callback first
 * updates an observable value from the parent view model and then forwards to every listener in
 * iOximeterStatusList. Readings accumulate in spoRecord, a session record that is closed and
 * uploaded on the finger-off alarm.
 */
package com.veldevio.ft_oximeter.cmd.impl

import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_cmd.ks.oximeter.OximeterCmdService
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6100Translator
import app.data.repository.DeviceDbManager
import control.OximeterControl
import app.oximeter.sleep.OximeterAuthorizeUuids
import app.oximeter.sleep.OximeterUuids
import java.util.UUID
import authorize.AuthorizeListener
import app.device.CommandListener
import com.veldevio.lib_ble.device.BleConnectCallback
import com.veldevio.lib_ble.device.BleWriteCallback
import cmdcode.OximeterCmdCode

/**
 * 血氧仪授权设备；
 * */
@Suppress("UNCHECKED_CAST")
abstract class AbstractAuthorizeControl : AbstractOximeterViewModel(), OximeterControl, CommandListener {

    /**
     * 公共设备控制器（设备操作）；
     * */
    var controller: BleDeviceController? = null

    /**
     * 是否已经发送授权码；
     * */
    var isSendAuthorizeCode = false

    /**
     * Open measurement session: null until the first valid reading and cleared after upload on
     * finger-off, so the next valid reading starts a new record.
     */
    var spoRecord: OximeterRecord? = null

    /**
     * 获取血氧仪新授权码；
     * */
    fun getNewCode() {
        // The write callbacks ignore the outcome; the device's reply is handled by the notify
        // subscription in listenAuthorizeCodeAndGet.
        val getAuthorizeCmd = OximeterCmdService.getAuthorizeCode()
        controller?.apply {
            val writeAuthorizeUuid = OximeterAuthorizeUuids.UUID_WRITE_OXIMETER_AUTHORIZE
            write(writeAuthorizeUuid, getAuthorizeCmd, object : BleWriteCallback {
                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {

                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {

                }

                override fun onWriteStart(uuid: UUID, data: ByteArray?) {

                }
            })

        }
    }

    /**
     * 所有设备的状态监听集合；
     * */
    val iOximeterStatusList: java.util.ArrayList<CommandListener> = java.util.ArrayList()

    /**
     * 向设备添加一个状态监听；将所需监听的设备状态模块添加至List中；
     * */
    override fun addOximeterStatus(oximeterStatus: CommandListener) {
        // The contains check keeps each listener registered once, so adding it twice does not
        // double forwarded callbacks.
        if (!iOximeterStatusList.contains(oximeterStatus)) {
            iOximeterStatusList.add(oximeterStatus)
        }
    }

    /**
     * 向设备移除一个状态监听；
     * */
    override fun removeOximeterStatus(oximeterStatus: CommandListener) {
        // Removing a listener that is not registered does nothing.
        if (iOximeterStatusList.contains(oximeterStatus)) {
            iOximeterStatusList.remove(oximeterStatus)
        }
    }


    override fun getOperator(): BleDeviceController? {
        return this.controller
    }

    override fun setOperator(controller: BleDeviceController?) {
        this.controller = controller
    }

    /**
     * 开始血氧测量读取；
     * */
    abstract override fun startReadMeasure()

    /**
     * 监听新授权码，获取回调函数；
     * */
    override fun listenAuthorizeCodeAndGet(oximeterStatus: AuthorizeListener) {
        controller?.also {
            val notifyAuthorizeUuid = OximeterAuthorizeUuids.UUID_NOTIFY_OXIMETER_AUTHORIZE
            // Writing only after the subscription succeeds means the device's reply to either
            // write arrives on this channel.
            it.notify(notifyAuthorizeUuid, object : BleConnectCallback {
                override fun onNotifySuccess() {
                    // If the controller has no authorizer, nothing is written after subscribing.
                    it.authorizer?.apply {
                        if (this.isAuthorized) {
                            //设备已授权，将自动发送授权码；
                            this@AbstractAuthorizeControl.sendAuthorizeCode(this.authorizeCode)
                        } else {
                            //设备未授权，获取新授权码并发送；
                            this@AbstractAuthorizeControl.getNewCode()
                        }
                    }
                }

                override fun onNotifyFail(throwable: Throwable?) {

                }

                override fun onNotificationReceived(bytes: ByteArray?) {
                    // The payload is asserted non-null, so a null notification throws
                    // NullPointerException.
                    OximeterCmdService.parseAuthorizeData(bytes!!, oximeterStatus)
                }
            })

        }
    }

    /**
     * 发送新授权码；
     * */
    override fun sendAuthorizeCode(code: String) {
        // The flag is set before the write and regardless of its outcome or of whether a
        // controller exists.
        isSendAuthorizeCode = true
        // The code must be a decimal integer string, for example "1234" becomes 1234. Any other
        // string throws NumberFormatException.
        val sendNewCodeCmd = OximeterCmdService.sendAuthorizeCode(code.toInt())
        controller?.apply {
            val writeAuthorizeUuid = OximeterAuthorizeUuids.UUID_WRITE_OXIMETER_AUTHORIZE
            write(writeAuthorizeUuid, sendNewCodeCmd, object : BleWriteCallback {
                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {

                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {

                }

                override fun onWriteStart(uuid: UUID, data: ByteArray?) {

                }
            })
        }
    }

    /**
     * CommandListener 指令功能成功，为指令指定值；
     * 指定目标：本类下的所有设备；
     * */
    override fun onCmdSuccess(cmd: Int) {
        // The observable value is set before forwarding, and the other callbacks below follow the
        // same order.
        _sccuessCmd.value = cmd
        //发送指令成功给所有设备；
        for (oximeterStatus in iOximeterStatusList) {
            oximeterStatus.onCmdSuccess(cmd)
        }
    }

    /**
     * CommandListener 指令功能失败，为指令指定值；
     * 指定目标：本类下的所有设备；
     * */
    override fun onCmdFailed(cmd: Int) {
        _failedCmd.value = cmd
        //发送指令失败给所有设备；
        for (oximeterStatus in iOximeterStatusList) {
            oximeterStatus.onCmdFailed(cmd)
        }
    }

    /**
     * CommandListener 设备状态，为设备指定新的电池值；
     * 指定目标：本类下的所有设备；
     * */
    override fun onGetBattery(battery: Int) {
        _batteryValue.value = battery
        //发送指令电池值给所有设备；
        for (oximeterStatus in iOximeterStatusList) {
            oximeterStatus.onGetBattery(battery)
        }
    }


    /**
     * CommandListener 波形数据获取；
     * 指定目标：本类下的所有设备；
     * */
    override fun onWaveGet(serial: Int, byteArray: ByteArray) {
        _waveFlow.value = byteArray
        //发送波形数据数据包给所有设备；
        for (oximeterStatus in iOximeterStatusList) {
            oximeterStatus.onWaveGet(serial, byteArray)
        }
    }

    /**
     * 保存历史记录
     */
    open fun recordSpo2PrData(spo2: Int, pr: Int, pi: Float) {
        // One detail row per reading, stamped with the current time and, when a device is
        // connected, its MAC address.
        val temp = OximeterDetail()
        temp.spo2 = spo2
        temp.pr = pr
        temp.pi = pi
        temp.time = System.currentTimeMillis()
        controller?.bleDevice?.let { ble ->
            temp.deviceMacAddress = ble.macAddress
        }

        // Keeps a running min and max per metric. For example, with spo2Min 95 and spo2Max 98, a
        // reading of 93 sets spo2Min to 93 and leaves spo2Max alone.
        if (spoRecord != null) {
            if (spoRecord!!.spo2Max < spo2) {
                spoRecord!!.spo2Max = spo2
            }
            if (spoRecord!!.spo2Min > spo2) {
                spoRecord!!.spo2Min = spo2
            }
            if (spoRecord!!.prMax < pr) {
                spoRecord!!.prMax = pr
            }
            if (spoRecord!!.prMin > pr) {
                spoRecord!!.prMin = pr
            }
            if (spoRecord!!.piMax < pi) {
                spoRecord!!.piMax = pi
            }
            if (spoRecord!!.piMin > pi) {
                spoRecord!!.piMin = pi
            }
            spoRecord!!.setSPO2Last(spo2)
            spoRecord!!.prLast = pr
            spoRecord!!.piLast = pi
            spoRecord!!.entTime = System.currentTimeMillis()
            // The record is written again on every reading, and the returned id is stored back on
            // it.
            spoRecord!!.id = DeviceDbManager.insertOximeterRecord(spoRecord!!)
        } else {
            createNewRecord(spo2, pr, pi)
        }

        // spoRecord is non-null here because createNewRecord always assigns it.
        DeviceDbManager.saveOximeterDetail(spoRecord!!, temp)
    }

    /**
     * 设备类型为"4"或本地无该设备记录时，可立即上传；
     * */
    private fun canUploadImmediately(record: OximeterRecord): Boolean {
        // Looks up by deviceCode, which createNewRecord sets to the MAC address. An unknown device
        // counts as uploadable.
        val device = DeviceDbManager.findDeviceByCode(record.deviceCode)
        if (device != null) {
            return device.deviceType == "4"
        }
        return true
    }

    /**
     * Seeds min, max and last with the first reading, so later comparisons in recordSpo2PrData
     * have a baseline.
     */
    private fun createNewRecord(spo2: Int, pr: Int, pi: Float) {
        val record = OximeterRecord()
        // Filling the fields and the insert depend on a connected bleDevice, but the record is
        // assigned to spoRecord either way.
        controller?.bleDevice?.also { ble ->
            record.deviceMacAddress = ble.macAddress
            record.deviceCode = ble.macAddress
            record.spo2Max = spo2
            record.spo2Min = spo2
            record.prMax = pr
            record.prMin = pr
            record.piMax = pi
            record.piMin = pi
            record.prLast = pr
            record.setSPO2Last(spo2)
            record.piLast = pi
            val device = DeviceDbManager.findDeviceByMac(record.deviceMacAddress)
            if (device != null) {
                record.deviceName = device.deviceName
                record.deviceModel = deviceName2DeviceModel(device.deviceName)
            }
            record.startTime = System.currentTimeMillis()
            record.entTime = System.currentTimeMillis()
            // The user id prefers the current home member and falls back to the login patient id.
            // If both are null, userId keeps its default.
            val memberId = HomeImpl.getInstance()?.getCurrentMemberId()
            if (memberId != null) {
                record.userId = memberId
            } else {
                LoginImpl.getInstance()?.getPatientId()?.let { patientId ->
                    record.userId = patientId
                }
            }
            record.id = DeviceDbManager.insertOximeterRecord(record)
        }
        // Marks this MAC as measuring. The probe and finger-off branches of onPersonSignGet clear
        // it again.
        OximeterServiceImpl.getInstance()?.setMeasureStatus(record.deviceMacAddress, true)
        spoRecord = record
    }

    /**
     * Matches on the name prefix. For example, a name starting with ksM6200pName gives "5", and an
     * unmatched name gives "".
     */
    fun deviceName2DeviceModel(deviceName: String): String {
        return if (deviceName.startsWith(BleDeviceModelNames.ksM610Name)
            || deviceName.startsWith(BleDeviceModelNames.ksM6120Name)
            || deviceName.startsWith(BleDeviceModelNames.sonosatK01ltName)
            || deviceName.startsWith(BleDeviceModelNames.sonosatF01ltName)) {
            "4"
        } else if (deviceName.startsWith(BleDeviceModelNames.ksM6200pName)) {
            "5"
        } else ""
    }

    /**
     * CommandListener 获取人体体征参数；
     * 指定目标：本类下的所有设备；
     * */
    override fun onPersonSignGet(spo2: Int, pr: Int, pi: Float, probeAlarm: Boolean, fingerAlarm: Boolean, step: Int) {
        // The probe alarm takes precedence over the finger alarm. Values are only checked when
        // both alarms are clear.
        if (probeAlarm) {
            controller?.bleDevice?.let { bleDevice ->
                OximeterServiceImpl.getInstance()?.setMeasureStatus(bleDevice.macAddress, false)
            }
            _currentMeasureStatus.value = MeasureStatus.PROBE_OFF
        } else if (fingerAlarm) {
            // Finger-off closes the session only when canUploadImmediately holds. Otherwise
            // spoRecord stays, and later readings keep extending it.
            spoRecord?.let {
                if (canUploadImmediately(it)) {
                    controller?.bleDevice?.let { bleDevice ->
                        OximeterServiceImpl.getInstance()?.setMeasureStatus(bleDevice.macAddress, false)
                    }
                    uploadSpoData(it)
                    spoRecord = null
                }
            }
            _currentMeasureStatus.value = MeasureStatus.LOOSE
        } else {
            _currentMeasureStatus.value = MeasureStatus.INSERTED
            // The range filter requires spo2 in 0..100, pr in 0..250 and pi strictly positive. For
            // example, pi 0.0 skips display and recording while the status is still INSERTED.
            if (spo2 in 0..100 && pr in 0..250 && pi > 0.0f) {
                _spoValue.value = spo2
                _prValue.value = pr
                _piValue.value = pi.toString()

                // Devices whose name equals ksM6200pName exactly are displayed but not recorded.
                // This is an equality test, unlike the prefix test in deviceName2DeviceModel.
                controller?.bleDevice?.also { ble ->
                    if (ble.name != BleDeviceModelNames.ksM6200pName) {
                        recordSpo2PrData(spo2, pr, pi)
                    }
                }
            }
        }

        // Forwarding runs after all three branches, but it is skipped for ksM6200pName devices and
        // when no device is connected.
        controller?.bleDevice?.also { ble ->
            if (ble.name != BleDeviceModelNames.ksM6200pName) {
                for (oximeterStatus in iOximeterStatusList) {
                    oximeterStatus.onPersonSignGet(spo2, pr, pi, probeAlarm, fingerAlarm, step)
                }
            }
        }
    }

    /**
     * CommandListener 获取当前设备运动状态；
     * 指定目标：本类下的所有设备；
     * */
    override fun onMotionStateGet(motionState: Int) {
        //发送运动状态给所有设备；
        for (oximeterStatus in iOximeterStatusList) {
            oximeterStatus.onMotionStateGet(motionState)
        }
    }


    /**
     * 关机函数
     * */
    fun shutDown() {
        // The shutdown packet from Oximeter6100Translator goes to the general write
        // characteristic, not the authorize one.
        val sendNewCodeCmd = Oximeter6100Translator().shutdown().build()

        controller?.apply {
            val writeUuid = OximeterUuids.UUID_WRITE
            write(writeUuid, sendNewCodeCmd, object : BleWriteCallback {
                override fun onWriteSuccess(uuid: UUID, data: ByteArray?) {
                    // The write outcome is reported as OximeterCmdCode.code through onCmdSuccess
                    // or onCmdFailed, which also pass it to every registered listener.
                    _sccuessCmd.value = OximeterCmdCode.code
                    onCmdSuccess(OximeterCmdCode.code)
                }

                override fun onWriteFailed(uuid: UUID, data: ByteArray?, throwable: Throwable?) {
                    _failedCmd.value = OximeterCmdCode.code
                    onCmdFailed(OximeterCmdCode.code)
                }

                override fun onWriteStart(uuid: UUID, data: ByteArray?) {

                }
            })

        }
    }
}
