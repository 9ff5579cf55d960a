/*
 * Shows an array of strings as a plain list and hands the tapped string to the listener, keeping
 * no selection state. Each bind captures the row's string in the click lambda, so a tap reports
 * the text bound to that row.
 */
package com.ks.lib_common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ks.lib_common.databinding.ItemTextBinding

class TextSelectAdapter(private val data: Array<String>, private val selectListener: OnTextSelectedListener ) :
    RecyclerView.Adapter<TextSelectAdapter.TextHolder>() {

    class TextHolder(val binding: ItemTextBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Holds only the binding most recently inflated; each holder keeps its own binding, and that
     * is what binding rows uses.
     */
    private lateinit var binding: ItemTextBinding


    private fun onItemClick(view: View, item: String) {
        selectListener.onSelected(item)
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = data[position]
        holder.binding.tvText.text = item
        holder.binding.tvText.tag = position
        holder.binding.tvText.setOnClickListener {
            onItemClick(it, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextHolder(binding)
    }


    override fun getItemCount(): Int = data.size

    interface OnTextSelectedListener {
        fun onSelected(text: String)
    }
}
