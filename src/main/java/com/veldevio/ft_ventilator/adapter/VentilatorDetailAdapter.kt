/*
 * Shows detail rows in a RecyclerView from an internal list that only ever grows through
 * `addItems`. Each row shows a title, rendered as HTML when `isHtml` is set, and a value. An
 * optional tip icon appears when `drawableRes` is not -1. A divider is shown under every row
 * except the last.
 */
package com.veldevio.ft_ventilator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.TextFormatter
import com.veldevio.ft_ventilator.bean.VentilatorItem
import com.veldevio.ft_ventilator.databinding.LayoutVentilatorItemBinding

/**
 * 详情列表适配器
 */
class VentilatorDetailAdapter : RecyclerView.Adapter<VentilatorDetailAdapter.DetailHolder>() {
    /**
     * This list is private, so `addItems` is the only way rows get in. The adapter owns it.
     */
    private val detailItems = ArrayList<VentilatorItem>()

    /**
     * Appends the items and notifies only the newly inserted range. For example, with 3 rows
     * existing and 2 added, positions 3 and 4 are notified.
     */
    fun addItems(items: ArrayList<VentilatorItem>) {
        val start = detailItems.size
        detailItems.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        val item = detailItems[position]
        if (item.isHtml) {
            holder.binding.tvTitle.text = TextFormatter.fromHtml(item.title)
        } else {
            holder.binding.tvTitle.text = item.title
        }
        holder.binding.tvValue.text = item.value
        // A value of -1 means "no icon". `INVISIBLE` rather than `GONE` keeps the icon's space, so
        // the value column stays aligned across rows.
        if (item.drawableRes != -1) {
            holder.binding.ivTips.setImageResource(item.drawableRes)
            holder.binding.ivTips.visibility = View.VISIBLE
        } else {
            holder.binding.ivTips.visibility = View.INVISIBLE
        }
        // Rows are compared with `!=`, which calls `equals`. The divider is hidden only on the row
        // that equals the last item.
        if (item != detailItems.last()) {
            holder.binding.llLine.visibility = View.VISIBLE
        } else {
            holder.binding.llLine.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
        val binding = LayoutVentilatorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailHolder(binding)
    }

    override fun getItemCount(): Int {
        return detailItems.size
    }

    class DetailHolder(val binding: LayoutVentilatorItemBinding) : RecyclerView.ViewHolder(binding.root)
}
