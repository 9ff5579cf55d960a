/*
 * Shows a dialog that asks the user to bind or ignore a scanned BLE device. The caller stores a
 * ScanResult with showDevice and then calls show. show fills in the icon, the model label and
 * either the serial number or the MAC address, using the advertised name and the raw scan record.
 * Tapping Bind calls onDeviceBind and tapping Ignore calls ignoreDevice. Closing the dialog any
 * other way also calls ignoreDevice. The answered flag ensures a showing with a stored result
 * reports to the listener once.
 */
package com.ks.kshealthmon.ft_home.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import app.ble.scan.ScanRecordParser
import app.util2.DeviceModels
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.DrawableRes2
import com.veldevio.lib_ble.StringRes2
import com.ks.kshealthmon.ft_home.databinding.DialogBindDeviceTipsBinding
import com.polidea.rxandroidble2.scan.ScanResult

class BindDeviceTipsDialog(context: Context, val listener: OnDeviceSelectedListener): Dialog(context), View.OnClickListener {

    /**
     * This field keeps the device across showings until showDevice replaces it.
     */
    var result: ScanResult? = null
    /**
     * Holds the serial number parsed for the current showing. It is passed to onDeviceBind and
     * cleared on dismiss.
     */
    var sn: String? = null
    /**
     * Set when a button is tapped, so that dismiss does not report an ignore a second time or
     * after a bind.
     */
    var answered = false

    val binding: DialogBindDeviceTipsBinding by lazy {
        DialogBindDeviceTipsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window?.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        setContentView(binding.root)
        binding.tvBind.setOnClickListener(this)
        binding.tvIgnore.setOnClickListener(this)

    }

    /**
     * Stores the device only; the views are filled in on the next call to show.
     */
    fun showDevice(device: ScanResult) {
        result = device
    }

    fun setDeviceInfo(result: ScanResult) {
        if (result.bleDevice.name == null) {
            return
        }
        // The first prefix that matches wins, so a name matching several prefixes takes the
        // earliest branch. A name that matches none leaves the icon and the label unchanged.
        val name = result.bleDevice.name!!
        // 根据蓝牙名称前缀显示设备图标和型号
        if (name.startsWith(BleDeviceModelNames.ksM610Name)
            || name.startsWith(BleDeviceModelNames.sonosatF01lName)
            || name.startsWith(BleDeviceModelNames.ksM6120fName)
        ) {
            binding.ivHead.setImageResource(DrawableRes2.ic_device_m610)
            binding.tvDeviceName.setText(StringRes2.ks_model_class_monitor)
        } else if (name.startsWith(BleDeviceModelNames.ksM6120Name)
            || name.startsWith(BleDeviceModelNames.sonosatK01lName)
            || name.startsWith(BleDeviceModelNames.sonosatK02lName)
        ) {
            binding.ivHead.setImageResource(DrawableRes2.ic_device_m610c)
            binding.tvDeviceName.setText(StringRes2.ks_model_class_monitor)
        } else if (name.startsWith(BleDeviceModelNames.kswName)
            || name.startsWith(BleDeviceModelNames.ks68Prefix)
        ) {
            binding.ivHead.setImageResource(DrawableRes2.ic_device_ks68)
            binding.tvDeviceName.setText(StringRes2.ks_model_name_6b)
        } else if (name.startsWith(BleDeviceModelNames.kspPrefix)
            || name.startsWith(BleDeviceModelNames.vigourName)
        ) {
            binding.ivHead.setImageResource(DrawableRes2.ic_device_ksp)
            binding.tvDeviceName.setText(StringRes2.ks_model_weight_scale)
        } else if (name.startsWith(BleDeviceModelNames.ksM6200pName) || name == BleDeviceModelNames.sonosatW01ltName) {
            binding.ivHead.setImageResource(DrawableRes2.ic_device_k401)
            binding.tvDeviceName.setText(StringRes2.ks_model_pulse_monitor)
        } else if (name.startsWith(BleDeviceModelNames.ksLfName)) {
            // For LF devices the icon depends on the device type parsed from the scan bytes. If no
            // type can be parsed, the icon is cleared, but the label is still set.
            val drawable = ScanRecordParser.parseDeviceType(result.scanRecord.bytes)
            if (drawable != null) {
                binding.ivHead.setImageResource(
                    DeviceModels.getDeviceType(drawable)
                )
            } else {
                binding.ivHead.setImageDrawable(null)
            }
            binding.tvDeviceName.setText(StringRes2.ks_model_lf)
        }

        // 优先显示产品序列号，没有则显示MAC地址
        val sn = ScanRecordParser.parseProductSn(result.scanRecord.bytes)
        if (sn != null) {
            // The field is set only when a serial number is parsed. When there is none, sn stays
            // null because dismiss cleared it, and onDeviceBind receives null.
            this.sn = sn
            binding.tvDeviceAddress.text = sn
        } else {
            binding.tvDeviceAddress.text = result.bleDevice.macAddress
        }
    }

    override fun show() {
        super.show()
        // The views are refilled from the stored result on every show, so a device passed to
        // showDevice appears the next time the dialog is shown.
        result?.let {
            setDeviceInfo(it)
        }
        // Reset on every show, so an answer from an earlier showing does not stop the ignore report
        // now.
        answered = false
    }

    override fun dismiss() {
        super.dismiss()
        // Once the dialog closes without a button tap, for example through back or an outside
        // touch, the close counts as ignoring the device.
        sn = null
        result?.let {
            if (!answered) {
                listener.ignoreDevice(result!!)
            }
        }
    }

    override fun onClick(p0: View?) {
        if (p0 == binding.tvBind) {
            answered = true
            result?.let {
                listener.onDeviceBind(result!!, sn)
            }
        } else if (p0 == binding.tvIgnore) {
            answered = true
            result?.let {
                listener.ignoreDevice(result!!)
            }
        }
        // Every click closes the dialog, including clicks on any view other than the two buttons.
        dismiss()
    }
}
