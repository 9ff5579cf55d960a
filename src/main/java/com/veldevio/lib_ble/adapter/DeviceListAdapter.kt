/*
 * Keeps scan results in arrival order and tells the RecyclerView exactly what changed:
 * clearDevices resets every row, and addOrUpdateDevice either rewrites one row or appends one.
 * Each bound row shows the localized model name and the advertised serial, and its click hands
 * back the result the row was bound with.
 */
package com.veldevio.lib_ble.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ble.scan.ScanRecordParser
import com.polidea.rxandroidble2.scan.ScanResult
import com.veldevio.lib_ble.databinding.ItemDeviceListBinding
import com.veldevio.lib_ble.localizeDeviceName
import com.veldevio.lib_ble.device.ScanResultCallback

/**
 * The scanned devices, one row per MAC address (a new advertisement of a listed device replaces
 * its row); a tap hands the scan result to listener.
 */
class DeviceListAdapter : RecyclerView.Adapter<DeviceListAdapter.DeviceHolder>() {
    var listener: ScanResultCallback? = null
    private val devices = ArrayList<ScanResult>()

    fun clearDevices() {
        devices.clear()
        notifyDataSetChanged()
    }

    fun addOrUpdateDevice(result: ScanResult) {
        // A linear search by MAC keeps each address in the list once; with [A, B], a new result
        // for B replaces index 1 and only that row is redrawn.
        val index = devices.indexOfFirst { it.bleDevice.macAddress == result.bleDevice.macAddress }
        if (index >= 0) {
            devices[index] = result
            notifyItemChanged(index)
        } else {
            devices.add(result)
            notifyItemInserted(devices.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder =
        DeviceHolder(ItemDeviceListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val result = devices[position]
        // A device with no name becomes "", which localizeDeviceName turns into the noDeviceName
        // text.
        val name = result.bleDevice.name ?: ""
        holder.binding.tvDeviceName.text = localizeDeviceName(holder.itemView.context, name)
        // The serial number the device advertises, else its MAC address.
        holder.binding.tvDeviceSn.text =
            ScanRecordParser.parseSerialNum(result.scanRecord.bytes) ?: result.bleDevice.macAddress
        holder.itemView.setOnClickListener { listener?.onScanResult(result) }
    }

    class DeviceHolder(val binding: ItemDeviceListBinding) : RecyclerView.ViewHolder(binding.root)
}
