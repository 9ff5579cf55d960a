/*
 * Shows a list of string resource ids as tags with at most one activated at a time, where -1 means
 * none. A tap toggles that tag and reports its id to the listener, and clearSelection drops the
 * choice without notifying anyone. The tapped view's state is set directly, and only the
 * previously selected row is redrawn through notifyItemChanged.
 */
package com.ks.lib_common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ks.lib_common.databinding.ItemTagBinding

class TagSelectAdapter(private val data: ArrayList<Int>, private val selectListener: OnTagSelectedListener ) :
    RecyclerView.Adapter<TagSelectAdapter.TextHolder>() {

    class TextHolder(val binding: ItemTagBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * previousPosition serves only as scratch between changing the selection and notifying the old
     * row.
     */
    private var selectedPosition: Int = -1
    private var previousPosition: Int = -1

    private fun onItemClick(view: View) {
        val position = view.tag as Int
        // Tapping the selected tag deselects it, yet the listener below still receives that same
        // id, so a select and a deselect reach it alike.
        if (position == selectedPosition) {
            selectedPosition = -1
            previousPosition = -1
            view.isActivated = false
        } else {
            previousPosition = selectedPosition
            selectedPosition = position
            if (previousPosition != -1) {
                // The old row is rebound so its isActivated turns off; the tapped row needs no
                // rebind since its view is updated directly.
                notifyItemChanged(previousPosition)
            }
            view.isActivated = true
        }
        selectListener.onTagSelected(data[position])
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = data[position]
        // setText with an Int treats the item as a string resource id, so every entry must be a
        // valid resource.
        holder.binding.tvText.setText(item)
        holder.binding.tvText.tag = position
        // Recomputed on every bind so recycled holders show the current selection.
        holder.binding.tvText.isActivated = selectedPosition == position
        holder.binding.tvText.setOnClickListener {
            onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextHolder(binding)
    }

    /**
     * With tag 3 selected this redraws row 3 unactivated; with nothing selected it redraws
     * nothing, and it never calls the listener.
     */
    fun clearSelection() {
        previousPosition = selectedPosition
        selectedPosition = -1
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
        previousPosition = -1
    }

    override fun getItemCount(): Int = data.size

    interface OnTagSelectedListener {
        fun onTagSelected(text: Int)
    }
}
