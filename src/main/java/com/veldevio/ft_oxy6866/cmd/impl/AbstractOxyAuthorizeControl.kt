/*
 * Throttles and frames commands written to a BLE device, and forwards each OxyControl callback to
 * every listener in iOximeterStatusList. Subclasses queue commands through sendCommand or
 * sendSwitchCommand, which keep one pending payload per command byte. Two main-looper runnables
 * poll the queues every 200 ms; setBind starts and stops them. A regular command goes out only
 * after 2000 ms have passed since lastCmdTime, and a switch command only after 5000 ms since
 * lastSwitchTime. Each write is framed by pack and sent through the controller to characteristic
 * fff1.
 */
package com.veldevio.ft_oxy6866.cmd.impl

import android.os.Handler
import android.os.Looper

import com.veldevio.lib_ble.device.BleDeviceController

import io.netty.buffer.Unpooled

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import oxycontrol.OxyControl

import com.veldevio.lib_ble.device.BleWriteCallback

abstract class AbstractOxyAuthorizeControl(controller: BleDeviceController?) : OxyControl {
    var controller: BleDeviceController? = null
    val iOximeterStatusList: ArrayList<OxyControl> = ArrayList()

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Queues hold command bytes in arrival order, while the maps hold the newest payload for each
     * byte, so a repeated command keeps its queue place but sends its latest data.
     */
    private val cmdQueue = ConcurrentLinkedQueue<Byte>()
    private val switchQueue = ConcurrentLinkedQueue<Byte>()
    private val commands = ConcurrentHashMap<Byte, ByteArray?>()
    private val switchCommands = ConcurrentHashMap<Byte, ByteArray?>()

    private var bind = false


    /**
     * 指令队列定时器
     */
    private val waitingTask = object : Runnable {
        // Sends at most one queued command per tick, and reschedules itself only while bind is
        // true.
        override fun run() {
            if (!cmdQueue.isEmpty()) {
                try {
                    if (System.currentTimeMillis() - lastCmdTime > 2000) {
                        val poll = cmdQueue.poll()
                        val bytes = commands[poll]
                        ByteBuffer.allocate(0).position(0)
                        writeCmd(bytes!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (bind) {
                mHandler.postDelayed(this, 200)
            }
        }

    }
    private val switchTask = object : Runnable {
        // Unlike waitingTask, it stamps lastSwitchTime itself at send time; the write callbacks
        // update only lastCmdTime.
        override fun run() {
            if (!switchQueue.isEmpty()) {
                try {
                    val now = System.currentTimeMillis()
                    if (now - lastSwitchTime > 5000) {
                        val poll = switchQueue.poll()
                        val bytes = switchCommands[poll]
                        ByteBuffer.allocate(0).position(0)
                        writeCmd(bytes!!)
                        lastSwitchTime = now
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (bind) {
                mHandler.postDelayed(this, 200)
            }
        }

    }
    /**
     * Updated when a new command is queued and when any write succeeds or fails, so the 2000 ms
     * gap counts from the latest of these.
     */
    protected var lastCmdTime: Long = 0
    protected var lastSwitchTime: Long = 0 //开关上次指令时间 轮询
    protected var lastChangeVoice: Long = 0

    init {
        this.controller = controller
    }


    abstract fun startReadMeasure()

    /**
     * 组装数据包
     *
     * @return 返回byte[]
     */
    private fun pack(dataPackage: ByteArray): ByteArray {
        // Framing applies only when the controller reports exactly three GATT services; otherwise
        // the raw payload is sent unchanged.
        var send = dataPackage
        controller?.let {
            if (it.bluetoothGattServiceSize == 3) {
                val buffer = Unpooled.buffer(dataPackage.size + 7)

                buffer.writeByte(0xff)

                // Total frame length: 1 lead byte, 1 length byte, two 2-byte shorts, the payload
                // and 1 checksum byte.
                buffer.writeByte(dataPackage.size + 7)

                buffer.writeShort(0xfff0)
                buffer.writeShort(0xfff1)

                buffer.writeBytes(dataPackage)

                var sum = 0
                buffer.resetReaderIndex()
                // The checksum sums every byte written so far, header included. For payload 01 02
                // the frame is ff 09 ff f0 ff f1 01 02, which sums to 1258, so the checksum is
                // 1258 and 0xff = 0xEA.
                while (buffer.isReadable) {
                    sum += buffer.readUnsignedByte().toInt()
                }
                sum = sum and 0xff
                buffer.writeByte(sum)
                // The buffer was sized to exactly the frame length, so the backing array holds the
                // whole frame and nothing more.
                send = buffer.array()
            }

        }

        return send
    }

    /**
     * All these overrides do no device work here and only forward the call to each registered
     * listener in list order.
     */
    override fun controlLEDLight(open: Boolean) {
        iOximeterStatusList.forEach { o -> o.controlLEDLight(open) }
    }

    override fun controlSwitch(open: Boolean) {
        iOximeterStatusList.forEach { o -> o.controlSwitch(open) }
    }

    override fun controlVoice(open: Boolean) {
        iOximeterStatusList.forEach { o -> o.controlVoice(open) }
    }

    override fun getAuthorizeCode(authorizeCode: String?) {
        iOximeterStatusList.forEach { o -> o.getAuthorizeCode(authorizeCode) }
    }

    /**
     * 是否正在轮询发送指令
     * */
    protected fun getBind(): Boolean {
        return bind
    }

    override fun getCcid(ccid: String?) {
        iOximeterStatusList.forEach { o -> o.getCcid(ccid) }
    }

    override fun getSN(sn: String?, modelName: String?) {
        iOximeterStatusList.forEach { o -> o.getSN(sn, modelName) }
    }

    override fun getVersion(ver: String?) {
        iOximeterStatusList.forEach { o -> o.getVersion(ver) }
    }

    override fun getWifiStatus(connectStatus: Boolean) {
        iOximeterStatusList.forEach { o -> o.getWifiStatus(connectStatus) }
    }

    override fun onBleReady() {
        iOximeterStatusList.forEach { o -> o.onBleReady() }
    }

    protected fun sendCommand(cmd: Byte, data: ByteArray) {
        // Resets a stamp that lies in the future, as after a clock change, so the 2000 ms check
        // cannot stall.
        if (lastCmdTime > System.currentTimeMillis()) {
            lastCmdTime = 0
        }
        // Only a command byte not already queued restarts the 2000 ms wait; a repeat just replaces
        // its payload.
        if (!cmdQueue.contains(cmd)) {
            lastCmdTime = System.currentTimeMillis()
            cmdQueue.add(cmd)
        }
        commands[cmd] = data

    }

    protected fun sendSwitchCommand(cmd: Byte, data: ByteArray) {
        if (!switchQueue.contains(cmd)) {
            switchQueue.add(cmd)
        }
        switchCommands[cmd] = data

    }

    protected fun setBind(bind: Boolean) {
        // Stamping all times now means no queued command is sent within 2000 ms, or 5000 ms for
        // switches, of binding.
        lastCmdTime = System.currentTimeMillis()
        lastSwitchTime = System.currentTimeMillis()
        lastChangeVoice = System.currentTimeMillis()
        if (bind) {
            mHandler.post(waitingTask)
            mHandler.post(switchTask)
        } else {
            // Unbinding also drops every pending command and payload, so nothing queued before is
            // sent after a later rebind.
            mHandler.removeCallbacks(waitingTask)
            mHandler.removeCallbacks(switchTask)
            commands.clear()
            cmdQueue.clear()
            switchCommands.clear()
            switchQueue.clear()
        }
        this.bind = bind
    }

    override fun setDeviceRunningTimeCircle(minute: Int) {
        iOximeterStatusList.forEach { o -> o.setDeviceRunningTimeCircle(minute) }
    }

    override fun setDeviceTiming(minute: Int) {
        iOximeterStatusList.forEach { o -> o.setDeviceTiming(minute) }
    }

    override fun setDeviceUsedTime(usedTime: Int) {
        iOximeterStatusList.forEach { o -> o.setDeviceUsedTime(usedTime) }
    }

    override fun setOxyConcentration(oxyConcentration: Int) {
        iOximeterStatusList.forEach { o -> o.setOxyConcentration(oxyConcentration) }
    }

    override fun setOxyFlow(oxyFlow: Int) {
        iOximeterStatusList.forEach { o -> o.setOxyFlow(oxyFlow) }
    }

    override fun setWifiConnected(wifiName: String?) {
        iOximeterStatusList.forEach { o -> o.setWifiConnected(wifiName) }
    }

    protected fun writeCmd(cmd: ByteArray) {
        writeCmd(pack(cmd), object : BleWriteCallback {
            override fun onWriteStart(characterUuid: UUID, value: ByteArray?) {

            }

            // Success and failure both restart the gap, so a failed write is not retried sooner.
            override fun onWriteSuccess(characterUuid: UUID, value: ByteArray?) {
                lastCmdTime = System.currentTimeMillis()
            }

            override fun onWriteFailed(characterUuid: UUID, value: ByteArray?, e: Throwable?) {
                lastCmdTime = System.currentTimeMillis()

            }

        })
    }

    protected fun writeCmd(cmd: ByteArray, listener: BleWriteCallback) {
        controller?.let {
            // The 16-bit value fff1 placed in the standard Bluetooth base UUID; nothing is written
            // when controller is null.
            val fff1 = "0000fff1-0000-1000-8000-00805f9b34fb"
            it.write(UUID.fromString(fff1), cmd, listener)
        }

    }


}
