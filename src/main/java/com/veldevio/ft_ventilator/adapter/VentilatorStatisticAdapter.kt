package com.veldevio.ft_ventilator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevio.ft_ventilator.bean.VentilatorStatistic
import com.veldevio.ft_ventilator.databinding.LayoutVentilatorDataBinding

/**
 * 统计数据适配器
 */
class VentilatorStatisticAdapter : RecyclerView.Adapter<VentilatorStatisticAdapter.VentilatorHolder>() {
    private val statistics = ArrayList<VentilatorStatistic>()

    override fun onBindViewHolder(holder: VentilatorHolder, position: Int) {
        val item = statistics[position]
        holder.binding.tvTitle.text = item.title
        // The item is kept on the root view and the binding is bound again from it, so the click
        // handler can get both back from the view alone.
        holder.binding.root.tag = item
        // The listener is set again on every bind, so a reused view always acts on its current
        // item.
        holder.binding.root.setOnClickListener(::onItemClick)
    }

    /**
     * 列表项点击
     */
    private fun onItemClick(view: View) {
        val item = view.tag as VentilatorStatistic
        val binding = LayoutVentilatorDataBinding.bind(view)
        // The open state lives on the item, not the view, so it survives view reuse.
        item.open = !item.open
        if (item.open) {
            val rlData = binding.rlData
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VentilatorHolder {
        val binding = LayoutVentilatorDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VentilatorHolder(binding)
    }

    override fun getItemCount(): Int {
        return statistics.size
    }

    class VentilatorHolder(val binding: LayoutVentilatorDataBinding) : RecyclerView.ViewHolder(binding.root)
}
