/*
 * Shows a device list with a single-selection checkbox and a status icon per row. Which row is
 * checked comes from `selectedPosition`, not from user taps on the checkbox. Each row's root view
 * carries its `Device` as a tag, so the device can be read back from the view.
 */
package com.veldevio.ft_ventilator.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevio.ft_ventilator.bean.result.Device
import com.veldevio.ft_ventilator.databinding.LayoutVentilatorDeviceItemBinding
import res.DrawableRes

/**
 *  设备列表适配器
 */
class VentilatorDeviceAdapter : RecyclerView.Adapter<VentilatorDeviceAdapter.DeviceHolder>() {
    // 设备列表
    private var deviceList: ArrayList<Device> = ArrayList()
    // 选中项索引
    private var selectedPosition = 0

    /**
     * The checkbox is made non-clickable so its checked state follows `selectedPosition` alone.
     * Rows whose position differs are unchecked when recycled.
     */
    override fun onBindViewHolder(holder: VentilatorDeviceAdapter.DeviceHolder, position: Int) {
        val device =  deviceList[position]
        holder.binding.cbSelected.isClickable = false
        holder.binding.tvDeviceName.text = device.deviceCode
        holder.binding.cbSelected.isChecked = position == selectedPosition
        // A `connectedState` of 0 picks `mc23`. Any other value, including unexpected codes, falls
        // through to `mc24`.
        if (device.connectedState == 0) {
            holder.binding.ivWifiStatus.setImageResource(DrawableRes.mc23)
        } else {
            holder.binding.ivWifiStatus.setImageResource(DrawableRes.mc24)
        }
        holder.binding.root.tag = device
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VentilatorDeviceAdapter.DeviceHolder {
        val binding = LayoutVentilatorDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VentilatorDeviceAdapter.DeviceHolder(binding)
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    class DeviceHolder(val binding: LayoutVentilatorDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)
}
