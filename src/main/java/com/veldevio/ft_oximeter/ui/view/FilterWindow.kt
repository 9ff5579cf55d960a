/*
 * Shows a popup that edits a RequestDownloadRecord it shares with its caller: the three range rows
 * and the two date fields read from and write to that one object. refresh redraws the dates and
 * rows from the request after each change, reset empties the conditions and both dates, and
 * confirm only dismisses the popup. Each range row keeps at most one condition per check code in
 * request.conditionList.
 */
package com.veldevio.ft_oximeter.ui.view

import android.app.Activity
import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.OximeterCheckCodes
import com.veldevio.ft_oximeter.databinding.LayoutForFilterDataBinding
import com.veldevio.lib_base.ft_base.net.request.DownloadCondition
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import res.R
import java.util.Calendar
import java.util.Locale

/**
 * Drop-down filter of the oximeter history: one value range per measure (SpO2, PR, PI) and a
 * check-time range. Choices are written straight into the request; the caller compares the
 * request before and after, on dismiss.
 */
class FilterWindow(private val activity: Activity, private val request: RequestDownloadRecord) :
    PopupWindow(activity) {

    /**
     * Inflated once with the activity's inflater, and its root becomes the popup's content in
     * init.
     */
    private val binding = LayoutForFilterDataBinding.inflate(activity.layoutInflater)

    /** The value ranges offered per check type, as (start, end) pairs. */
    private val ranges = linkedMapOf(
        OximeterCheckCodes.spo2Last() to listOf("0" to "89", "90" to "94", "95" to "100"),
        OximeterCheckCodes.prLast() to listOf("0" to "59", "60" to "100", "101" to "250"),
        OximeterCheckCodes.piLast() to listOf("0" to "0.9", "1" to "4.9", "5" to "20")
    )
    /**
     * Filled in the init loop with one adapter per range row, so refresh can redraw all rows.
     */
    private val adapters = ArrayList<RangeAdapter>()

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With isFocusable and isOutsideTouchable both set, a touch outside the popup closes it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))

        binding.tvSpoTitle.text = activity.getString(R.string.spo2_range)
        binding.tvPrTitle.text = activity.getString(R.string.pr_range)
        binding.tvPiTitle.text = activity.getString(R.string.pi)
        binding.tvDateTitle.text = activity.getString(R.string.measure_time_range)
        binding.tvReset.text = activity.getString(R.string.reset)
        binding.tvCommit.text = activity.getString(R.string.confirm)

        val lists = listOf(binding.rvSpo, binding.rvPr, binding.rvPi)
        // The rows are paired with the lists by index, so the map's insertion order (SpO2, PR, PI)
        // must match the order of rvSpo, rvPr and rvPi, and the counts must stay equal.
        ranges.keys.forEachIndexed { i, code ->
            val adapter = RangeAdapter(code, ranges.getValue(code))
            adapters.add(adapter)
            lists[i].layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            lists[i].adapter = adapter
        }

        binding.tvDateStart.setOnClickListener { pickDate(true) }
        binding.tvDateEnd.setOnClickListener { pickDate(false) }
        binding.tvReset.setOnClickListener {
            // Reset clears the shared request in place, so the caller sees the cleared state when
            // the popup is dismissed.
            request.conditionList.clear()
            request.checkTimeStart = null
            request.checkTimeEnd = null
            refresh()
        }
        binding.tvCommit.setOnClickListener { dismiss() }
        refresh()
    }

    /** Shows the request's current choices. */
    private fun refresh() {
        // Stored times have the form "yyyy-MM-dd HH:mm:ss", so the first 10 characters are the
        // date. A null value shows the placeholder text instead.
        binding.tvDateStart.text = request.checkTimeStart?.substring(0, 10) ?: activity.getString(R.string.start_time)
        binding.tvDateEnd.text = request.checkTimeEnd?.substring(0, 10) ?: activity.getString(R.string.end_time)
        adapters.forEach { it.notifyDataSetChanged() }
    }

    /** The start day counts from 00:00:00, the end day up to 23:59:59. */
    private fun pickDate(start: Boolean) {
        // The picker opens on today's date, whatever date was stored before.
        val cal = Calendar.getInstance()
        DatePickerDialog(activity, { _, year, month, day ->
            val date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
            if (start) request.checkTimeStart = "$date 00:00:00" else request.checkTimeEnd = "$date 23:59:59"
            refresh()
        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    /** One row of range choices for a check type; a tap selects a range, a second tap clears it. */
    private inner class RangeAdapter(val code: String, val items: List<Pair<String, String>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            // setPadding takes pixels, so 24 and 12 are not scaled by screen density.
            text.setPadding(24, 12, 24, 12)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (start, end) = items[position]
            val text = holder.itemView as TextView
            text.text = "$start-$end"
            val current = request.conditionList.firstOrNull { it.checkTypeCode == code }
            // A range shows as selected only when both of its bounds match the stored condition as
            // strings.
            val selected = current != null && current.startValue == start && current.endValue == end
            text.isActivated = selected
            text.setBackgroundColor(if (selected) Color.LTGRAY else Color.TRANSPARENT)
            text.setOnClickListener {
                // Removing every condition of this code before adding one keeps a single range per
                // measure. Tapping the range that is already selected only removes it, which
                // clears the choice for that measure.
                request.conditionList.removeAll { it.checkTypeCode == code }
                if (!selected) request.conditionList.add(DownloadCondition(code, start, end))
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = items.size
    }
}
