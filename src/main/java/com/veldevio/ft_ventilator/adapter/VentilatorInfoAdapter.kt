/*
 * Shows title/value pairs from a public list that callers fill directly.
 */
package com.veldevio.ft_ventilator.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevio.ft_ventilator.bean.VentilatorInfo
import com.veldevio.ft_ventilator.databinding.LayoutVentilatorInfoItemBinding

/**
 * 设备信息适配器
 */
class VentilatorInfoAdapter : RecyclerView.Adapter<VentilatorInfoAdapter.InfoHolder>() {
    // 信息列表
    val infoList = ArrayList<VentilatorInfo>()

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        val info = infoList[position]
        holder.binding.tvTitle.text = info.title
        holder.binding.tvValue.text = info.itemValue
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        val binding = LayoutVentilatorInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoHolder(binding)
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    class InfoHolder(val binding: LayoutVentilatorInfoItemBinding) : RecyclerView.ViewHolder(binding.root)
}
