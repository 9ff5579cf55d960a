/*
 * Builds an inline time selector with an hour picker listing "00" to "23" and a minute picker
 * listing "00" to "59". Both pickers are filled when the view is constructed. Any change on either
 * picker reports both current values to an optional OnTimeSelectListener. The set methods move the
 * pickers to given values.
 */
package com.ks.lib_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ks.lib_common.databinding.LayoutTimePickerViewBinding
import app.util2.TextFormatter.TextFormatUtils

class TimeSelectPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the layout into this view on first access; populate, run from init, triggers it.
     */
    private val bindingLazy = lazy { createBinding(context, this) }

    val binding: LayoutTimePickerViewBinding
        get() = bindingLazy.value

    private val hours = ArrayList<String>()
    private val minutes = ArrayList<String>()

    private var listener: OnTimeSelectListener? = null

    /**
     * Declared after hours and minutes, so both lists already exist when populate fills them.
     */
    init {
        init()
    }

    private fun init() {
        populate()
    }

    private fun populate() {
        for (i in 0 until 24) {
            hours.add(TextFormatUtils.formatTwoDigits(i))
        }
        for (i in 0 until 60) {
            minutes.add(TextFormatUtils.formatTwoDigits(i))
        }
        binding.pvHour.setData(hours)
        binding.pvMinute.setData(minutes)
        // Both handlers ignore the picked value and read both pickers, so each callback carries
        // the full hour and minute.
        binding.pvHour.setOnSelectListener { onHourSelected(this) }
        binding.pvMinute.setOnSelectListener { onMinuteSelected(this) }
    }

    fun setHour(hour: Int) {
        binding.pvHour.setSelected(hour)
    }

    fun setMinute(minute: Int) {
        binding.pvMinute.setSelected(minute)
    }

    /**
     * Sets hour then minute; each call goes straight to its picker's setSelected.
     */
    fun setTime(hour: Int, minute: Int) {
        binding.pvHour.setSelected(hour)
        binding.pvMinute.setSelected(minute)
    }

    /**
     * Passing null stops the callbacks; picker changes still happen without one.
     */
    fun setListener(listener: OnTimeSelectListener?) {
        this.listener = listener
    }

    private fun onHourSelected(picker: TimeSelectPickerView) {
        picker.listener?.onTimeSelected(
            picker.binding.pvHour.selected.toInt(), picker.binding.pvMinute.selected.toInt()
        )
    }

    private fun onMinuteSelected(picker: TimeSelectPickerView) {
        picker.listener?.onTimeSelected(
            picker.binding.pvHour.selected.toInt(), picker.binding.pvMinute.selected.toInt()
        )
    }

    interface OnTimeSelectListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

    companion object {
        private fun createBinding(context: Context, view: TimeSelectPickerView): LayoutTimePickerViewBinding {
            return LayoutTimePickerViewBinding.inflate(LayoutInflater.from(context), view, true)
        }
    }
}
