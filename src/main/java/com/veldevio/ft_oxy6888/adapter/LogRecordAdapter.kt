/*
 * Renders LogRecord rows in a RecyclerView, turning the numeric level into a label and background
 * colour and formatting the timestamp. The list is held by reference, so appendRecords also grows
 * the caller's list. replaceRecords swaps in another list and redraws every row.
 */
package com.veldevio.ft_oxy6888.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevio.ft_oxy6888.databinding.ItemLogRecordBinding
import com.veldevio.lib_base.db.bean.oxygenerator.LogRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogRecordAdapter(private var records: MutableList<LogRecord>) :
    RecyclerView.Adapter<LogRecordAdapter.ViewHolder>() {
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    class ViewHolder(val binding: ItemLogRecordBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Null and any level other than 0, 1 or 2 get grey, matching the UNKNOWN label.
     */
    private fun levelColor(level: Int?): Int = when (level) {
        0 -> 0xFF4CAF50.toInt()
        1 -> 0xFFFF9800.toInt()
        2 -> 0xFFF44336.toInt()
        else -> 0xFF666666.toInt()
    }

    private fun levelLabel(level: Int?): String = when (level) {
        0 -> "INFO"
        1 -> "WARN"
        2 -> "ERROR"
        else -> "UNKNOWN"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLogRecordBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        holder.binding.tvLogLevel.text = levelLabel(record.level)
        holder.binding.tvLogLevel.setBackgroundColor(levelColor(record.level))
        // logNum is shown one-based, so logNum 0 prints "No: 1", but only when deviceNo is set.
        holder.binding.tvNo.text = if (record.deviceNo != null) "No: ${record.logNum + 1}" else "No: -"
        // Date takes milliseconds, so the value is formatted as epoch millis; a null timestamp
        // leaves the field blank.
        holder.binding.tvTimestamp.text = record.happenedTimeStamp?.let { timeFormat.format(Date(it)) } ?: ""
        holder.binding.tvLogMessage.text = record.message
    }

    fun appendRecords(newLogRecords: List<LogRecord>) {
        val startPosition = records.size
        records.addAll(newLogRecords)
        // Notifies only the new range: 10 existing rows plus 3 new ones insert at positions 10 to
        // 12.
        notifyItemRangeInserted(startPosition, newLogRecords.size)
    }

    fun replaceRecords(newLogRecords: MutableList<LogRecord>) {
        records = newLogRecords
        notifyDataSetChanged()
    }
}
