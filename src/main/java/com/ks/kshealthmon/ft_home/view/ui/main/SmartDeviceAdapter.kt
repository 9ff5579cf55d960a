/*
 * Lists device records in a RecyclerView, showing each one's name, image and connection state, and
 * sends its open button to the activity's connectDevice. Connection state lives in a map filled by
 * updateDeviceStatus, which redraws the list. A row counts as connected when its serial number or
 * MAC address maps to true. Images come from bundled resources for type "7", from the server when
 * a record has an image path, and otherwise from a per-type default.
 */
package com.ks.kshealthmon.ft_home.view.ui.main

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.Api
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.localizeDeviceName
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.view.SmartDeviceActivity
import app.log.AppLogger
import app.util2.DeviceModels
import java.util.HashMap

class SmartDeviceAdapter(
    private val activity: SmartDeviceActivity
) : RecyclerView.Adapter<SmartDeviceAdapter.DeviceViewHolder>() {

    /**
     * Rows in display order; submitList replaces the whole content.
     */
    private val devices = mutableListOf<DeviceDetail>()
    /**
     * Keyed by whatever code updateDeviceStatus receives, and read by isDeviceConnect through both
     * serial number and MAC address, so either can serve as the key.
     */
    private val connectStatusMap = HashMap<String, Boolean>()

    fun submitList(newList: List<DeviceDetail>) {
        devices.clear()
        devices.addAll(newList)
    }

    fun updateDeviceStatus(deviceCode: String, connectStatus: Boolean) {
        connectStatusMap[deviceCode] = connectStatus
        // Every row is redrawn, since one code may match any row through its serial number or its
        // MAC address.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_smart_device, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivDevice: ImageView = itemView.findViewById(R.id.iv_device)
        private val tvName: TextView = itemView.findViewById(R.id.tv_device_name)
        private val tvState: TextView = itemView.findViewById(R.id.tv_device_state)
        private val ibOpen: ImageButton = itemView.findViewById(R.id.iv_device_open)
        fun bind(device: DeviceDetail) {
            // 设置设备名称
            tvName.text = if (!device.deviceAlias.isNullOrEmpty()) {
                device.deviceAlias
            } else if (device.deviceType != "6"){
                // 不为呼吸机设备，根据model获取名称
                localizeDeviceName(itemView.context, device.deviceModel)
            }else{
                itemView.context.getString(R.string.device_name_ventilator)
            }
            // 设置设备图片
            loadDeviceImage(device, ivDevice)
            //设置连接状态
            if (isDeviceConnect(device)){
                tvState.setText(R.string.connected)
                tvState.setTextColor(ContextCompat.getColor(tvState.context, R.color.color_text_checking))
            }else{
                tvState.setText(R.string.device_disconnected)
                tvState.setTextColor(ContextCompat.getColor(tvState.context, R.color.color_error_alarm))
            }
            // 设置点击事件
            ibOpen.setOnClickListener{
                activity.connectDevice(device)
            }
        }
    }

    private fun isDeviceConnect(detail: DeviceDetail): Boolean {
        // A code with no entry gives null, which the == true check treats as disconnected.
        return (connectStatusMap[detail.serialNum] == true
                || connectStatusMap[detail.macAddress] == true)
    }

    private fun loadDeviceImage(device: DeviceDetail, iv: ImageView) {
        val context = iv.context
        // A listed model maps to its 1-based index in DeviceModels.MODEL, so the first entry gives
        // key 1. Any other model is parsed as an Int; one that does not parse gets the default image.
        if (device.deviceType == "7"){
            val key = if (DeviceModels.MODEL.asList().contains(device.deviceModel)) {
                DeviceModels.MODEL.asList().indexOf(device.deviceModel) + 1
            } else {
                // The return leaves loadDeviceImage entirely after the default image is set.
                device.deviceModel.toIntOrNull() ?: run { iv.setImageResource(getDeviceDefaultImage(device)); return }
            }
            val imageAssetPath = DeviceModels.getDeviceType(key)
            loadLocalImage(iv,imageAssetPath)
            return
        }
        // The literal text "null" is treated the same as a missing path.
        if (device.deviceImg.isNullOrEmpty() || device.deviceImg == "null") {
            iv.setImageResource(getDeviceDefaultImage(device))
        } else {
            // deviceImg is appended to the base URL as a relative path.
            loadNetworkImage(iv, Api.BASE_URL + device.deviceImg)
        }
    }

    /**
     * 获取设备对应的默认图片资源ID
     */
    private fun getDeviceDefaultImage(device: DeviceDetail): Int {
        val deviceModel = device.deviceModel
        AppLogger.debug("SmartDeviceListAdapter", "deviceType: ${device.deviceType},getDeviceDefaultImage: $deviceModel")
        // Type "4" chooses by model: the M610 and F01L prefixes, or an exact M6120F match, give
        // the 6100 image, and any other model gives the 6120 image; unlisted types get no_data.
        return when (device.deviceType) {
            "3" -> R.mipmap.ic_ksw_6866_big
            "4" -> {
                when{
                    deviceModel.startsWith(BleDeviceModelNames.ksM610Name) -> R.mipmap.ic_ks_6100_big
                    deviceModel.startsWith(BleDeviceModelNames.sonosatF01lName) -> R.mipmap.ic_ks_6100_big
                    deviceModel == BleDeviceModelNames.ksM6120fName -> R.mipmap.ic_ks_6100_big
                    else -> R.mipmap.ic_ks_6120_big
                }
            }
            "5" -> R.mipmap.ic_w01l_big
            "6" -> R.mipmap.ic_ventilator_big // 呼吸机
            "8" -> R.mipmap.img_oxy_6888 // 血氧仪
            else -> R.mipmap.no_data
        }
    }

    private fun loadLocalImage(iv: ImageView, resId: Int) {
        // A resource URI lets Glide load a bundled drawable with the same placeholder, error image
        // and crop as network images.
        val uri = Uri.parse("android.resource://${iv.context.packageName}/${resId}")
        Glide.with(iv.context)
            .load(uri)
            .placeholder(R.mipmap.no_data)
            .error(R.mipmap.no_data)
            .centerCrop()
            .into(iv)
    }

    /**
     * 加载网络图片
     */
    private fun loadNetworkImage(iv: ImageView, url: String) {
        // no_data shows while loading and again if the load fails.
        Glide.with(iv.context)
            .load(url)
            .placeholder(R.mipmap.no_data)
            .error(R.mipmap.no_data)
            .centerCrop()
            .into(iv)
    }

}
