/*
 * Binds a list of DeviceDetail records to list rows, reusing inflated rows through a ViewHolder
 * kept in each row's tag. Each row shows a name, an image picked by device type and whether
 * deviceImg is set, and a connected or disconnected label. Connection state lives in
 * connectStatusMap, keyed by serial number or MAC address. updateDeviceStatus writes to that map
 * and redraws the list, so getView always reads the latest state. The open button passes the row's
 * record to the activity's connectDevice.
 */
package com.ks.kshealthmon.ft_home.view.ui.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.Api
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.view.SmartDeviceActivity
import com.squareup.picasso.q_2

import v5.i_2
import v5.j_2

class SmartDeviceListAdapter(
    var activity: SmartDeviceActivity, var list: List<DeviceDetail>,
) : BaseAdapter() {

    /**
     * Caches a row's child views so reused rows skip findViewById; the fields stay null until
     * getView fills them when the row is first inflated.
     */
    inner class ViewHolder {
        var iv: ImageView? = null
        var ibOpen: ImageButton? = null
        var tvName: TextView? = null
        var tvState: TextView? = null
    }

    /**
     * Picks a bundled image from deviceType, and for type "4" also from a model prefix or exact
     * match; any type not listed falls back to no_data.
     */
    private fun getDeviceDefaultImage(device: DeviceDetail): Int {
        val deviceModel = device.deviceModel
        val deviceType = device.deviceType
        return when (deviceType) {
            "3" -> R.mipmap.ic_ksw_6866_big
            "4" -> when {
                deviceModel.startsWith(i_2.h())
                        || deviceModel.startsWith(i_2.k())
                        || deviceModel == i_2.j() -> R.mipmap.ic_ks_6100_big

                else -> R.mipmap.ic_ks_6120_big
            }

            "5" -> R.mipmap.ic_w01l_big
            "6" -> R.mipmap.ic_ventilator_big
            else -> R.mipmap.no_data
        }
    }

    /**
     * A key missing from the map counts as disconnected.
     */
    var connectStatusMap = HashMap<String, Boolean>()
    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    private fun isDeviceConnect(detail: DeviceDetail): Boolean {
        // Comparing with true turns a null lookup into false, so a device counts as connected if
        // either identifier was last reported true.
        return true == connectStatusMap[detail.serialNum] || true == connectStatusMap[detail.macAddress]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // A new row is inflated and its views cached in the tag; a reused row takes its holder
        // back from the tag.
        if (convertView == null) {
            holder = ViewHolder()
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_smart_device, null)
            holder.ibOpen = convertView.findViewById(R.id.iv_device_open)
            holder.iv = convertView.findViewById(R.id.iv_device)
            holder.tvName = convertView.findViewById(R.id.tv_device_name)
            holder.tvState = convertView.findViewById(R.id.tv_device_state)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val detail = list[position]

        // A null or empty alias falls back to a name derived from type and model; the context
        // calls are null-safe, so name can end up null.
        val name = if (TextUtils.isEmpty(detail.deviceAlias)) {
            when (detail.deviceType) {
                "6" -> {
                    convertView.context?.getString(R.string.device_name_ventilator)
                }
                else -> {
                    convertView.context?.let { j_2.a(it, detail.deviceModel) }
                }
            }
        } else {
            detail.deviceAlias
        }
        holder.tvName!!.text = name
        // Type "7" always uses the model lookup, whether or not deviceImg is set; other types use
        // the bundled default when deviceImg is empty, or load Api.BASE_URL plus the path, with
        // no_data shown as the placeholder and error image.
        if (TextUtils.isEmpty(detail.deviceImg)) {
            if ("7" == detail.deviceType) {
                val models = detail.deviceModel
                // With no image set, known model names map to their 1-based position; otherwise the model is a numeric id.
                q_2.g().i(c7.j_2.a(c7.j_2.a.indexOf(models).let { if (it >= 0) it + 1 else models.toInt() })).h(R.mipmap.no_data).d(R.mipmap.no_data)
                    .k(holder.iv!!.context).f(holder.iv)
            } else {
                holder.iv!!.setImageResource(getDeviceDefaultImage(detail))
            }
        } else if ("7" == detail.deviceType) {
            val models = c7.j_2.a
            // Known model names map to their 1-based position; otherwise the model is a numeric id
            val res =  if (models.asList().contains(detail.deviceModel)) {
                c7.j_2.a(models.asList().indexOf(detail.deviceModel) + 1)
            } else {
                c7.j_2.a(detail.deviceModel.toInt())
            }
            q_2.g().i(res).h(R.mipmap.no_data).d(R.mipmap.no_data)
                .k(holder.iv!!.context).f(holder.iv)
        } else {
            q_2.g().l(Api.BASE_URL + detail.deviceImg)
                .h(R.mipmap.no_data)
                .d(R.mipmap.no_data)
                .k(holder.iv!!.context).f(holder.iv)
        }
        // Both branches set text and color, so a reused row never keeps another device's state.
        if (holder.tvState != null) {
            if (isDeviceConnect(detail)) {
                holder.tvState!!.setText(R.string.connected)
                holder.tvState!!.setTextColor(
                    ContextCompat.getColor(
                        holder.tvState!!.context,
                        R.color.color_text_checking
                    )
                )
            } else {
                holder.tvState!!.setText(R.string.device_disconnected)
                holder.tvState!!.setTextColor(
                    ContextCompat.getColor(
                        holder.tvState!!.context,
                        R.color.color_error_alarm
                    )
                )
            }
        }
        // The listener is set again on each bind, so a reused button acts on the current row's
        // record.
        holder.ibOpen!!.setOnClickListener { activity.connectDevice(detail) }
        return convertView
    }

    /**
     * A deviceCode changes a row only if it equals that row's serialNum or macAddress; a later
     * call for the same code replaces the earlier state.
     */
    fun updateDeviceStatus(deviceCode: String, connectStatus: Boolean) {
        connectStatusMap[deviceCode] = connectStatus
        notifyDataSetChanged()
    }
}
