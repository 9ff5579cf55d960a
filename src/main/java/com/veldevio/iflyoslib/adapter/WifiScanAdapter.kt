/*
 * Binds a caller-owned list of scan results to rows, one row per result, and keeps one selection.
 * Binding shows the SSID and tints the row if it is the selected result. A tap records that result
 * and rebinds every row, which clears the old highlight.
 */
package com.veldevio.iflyoslib.adapter

import android.graphics.Color
import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevio.iflyoslib.databinding.ItemWifiInfoBinding

/**
 * Rows of the access points found: each shows its network name; a tap selects that one
 * ([selectedResult]), shown highlighted.
 */
class WifiScanAdapter(private val results: ArrayList<ScanResult>) :
    RecyclerView.Adapter<WifiScanAdapter.ItemHolder>() {

    var selectedResult: ScanResult? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(ItemWifiInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val result = results[position]
        holder.binding.tvWifiName.text = result.SSID
        // Selection is compared by identity, so swapping in new ScanResult objects leaves no row
        // highlighted. The colour 0x3300A0E9 is a blue at about 20% alpha.
        holder.binding.root.setBackgroundColor(if (result === selectedResult) 0x3300A0E9 else Color.TRANSPARENT)
        holder.binding.root.setOnClickListener {
            selectedResult = result
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return results.size
    }

    class ItemHolder(val binding: ItemWifiInfoBinding) : RecyclerView.ViewHolder(binding.root)
}
