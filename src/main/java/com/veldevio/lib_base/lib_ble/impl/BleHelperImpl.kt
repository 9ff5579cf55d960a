/*
 * Keeps one shared helper that forwards Bluetooth device storage to the injected IBleHelper
 * provider and tracks each device's connection status. Because init runs ARouter injection,
 * mHelper is set before any delegate call. If it stays null, restore, save, release and
 * rxBleClient do nothing or return null. refreshDeviceStatus stores a status, publishes it through
 * LiveData, and passes it to the oximeter service for devices of type "4" or "5" found in
 * DeviceDbManager.
 */
package com.veldevio.lib_base.lib_ble.impl

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevio.lib_ble.device.BleDevice
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_base.lib_ble.DeviceStatus
import com.veldevio.lib_base.lib_ble.IBleHelper
import com.polidea.rxandroidble2.RxBleClient
import app.data.repository.DeviceDbManager

class BleHelperImpl {
    @Autowired(name = "/ble/BleHelper") @JvmField protected var mHelper: IBleHelper? = null
    /**
     * The lazy delegate builds one instance on first access, and each accessor below returns that
     * same object.
     */
    companion object {
        @get:JvmName("instanceValue")
        val instance: BleHelperImpl by lazy {
            BleHelperImpl()
        }

        // The call forms the callers use for the same single instance.
        fun getInstance(): BleHelperImpl = instance
        fun instance(): BleHelperImpl = instance
        fun get(): BleHelperImpl = instance
        fun a(): BleHelperImpl = instance
    }

    /**
     * 设备的状态信息
     */
    private val _deviceStatus = MutableLiveData<DeviceStatus?>(null)
    val deviceStatusLiveData: LiveData<DeviceStatus?> = _deviceStatus

    /**
     * Holds the last known status for each device code. A later refresh for the same code replaces
     * the earlier value.
     */
    val deviceStatusMap = HashMap<String, Boolean>()

    init {
        ARouter.getInstance().inject(this)
    }

    /**
     * Replays every stored status through the LiveData one at a time. Active observers see each
     * entry, and the final value is the last entry in the map's iteration order. An empty map
     * emits nothing.
     */
    fun getDeviceStatus() {
        deviceStatusMap.forEach {
            _deviceStatus.value = DeviceStatus(it.key, it.value)
        }
    }

    val rxBleClient: RxBleClient? get() = mHelper?.getRxBleClient()

    /**
     * 刷新设备的状态，这个需要及时刷新设备的状态
     * */
    fun refreshDeviceStatus(deviceCode: String, status: Boolean) {
        deviceStatusMap[deviceCode] = status
        // MutableLiveData.value must be set on the main thread, so this method must be called
        // there.
        _deviceStatus.value = DeviceStatus(deviceCode, status)

        val information =
            DeviceDbManager.findDeviceBySerial(deviceCode)
        information?.let { deviceInformation ->
            if (deviceInformation.deviceType == "4" || deviceInformation.deviceType == "5") {
                //蓝牙和USB设备都需要刷新状态
                if (TextUtils.isEmpty(deviceInformation.macAddress)) {
                    // When there is no MAC address, the serial number becomes the oximeter status
                    // key.
                    OximeterServiceImpl.getInstance()?.setMeasureStatus(deviceInformation.serialNum, status)
                } else {
                    OximeterServiceImpl.getInstance()?.setMeasureStatus(deviceInformation.macAddress, status)
                }
            }
        }
    }
    /**
     * 退出蓝牙服务时，需要退出蓝牙管理
     * */
    fun releaseDevice() {
        mHelper?.releaseDevice()
    }

    /**
     * 根据mac地址还原蓝牙设备
     * macAddress 蓝牙Mac地址
     * */
    fun restoreBleDevice(deviceCode: String): BleDevice? {
        // Colons and outer whitespace are removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        // saveBleDevice normalizes the same way, so both spellings give the provider one key.
        return mHelper?.restoreBleDevice(deviceCode.replace(":", "").trim())
    }

    /**
     * 保存蓝牙设备
     * macAddress 蓝牙Mac地址
     * device 蓝牙设备
     * */
    fun saveBleDevice(macAddress: String, device: BleDevice) {
        mHelper?.saveBleDevice(macAddress.replace(":", "").trim(), device)
    }
}
