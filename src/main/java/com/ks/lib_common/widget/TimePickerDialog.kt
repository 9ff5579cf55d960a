/*
 * Shows a centred, screen-wide dialog with an hour picker and a minute picker, and reports the
 * chosen time to an OnTimeConfirmListener as "hour:minute". The init block builds the dialog and
 * wires the title and buttons. After that, setMaxHour may narrow the hour range, and showWithTime
 * checks the start time, fills both pickers and shows the dialog. Picking an hour rebuilds the
 * minute list, because the minutes offered depend on the hour. The companion's handlers act on the
 * instance passed to them and share its selectedHour and selectedMinute fields.
 */
package com.ks.lib_common.widget

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.ks.lib_common.StyleRes
import com.ks.lib_common.databinding.CustomTimePickerBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.util2.TextFormatter.TextFormatUtils

class TimePickerDialog(private val context: Context, private val title: String, private val resultHandler: OnTimeConfirmListener) {
    /**
     * Inflated when the instance is constructed, before the init block runs, so createDialog can
     * already use binding.root as the dialog's content.
     */
    private val binding = CustomTimePickerBinding.inflate(LayoutInflater.from(context))

    private var dialog: Dialog? = null

    private var hourList: ArrayList<String>? = null
    private var minuteList: ArrayList<String>? = null
    private var selectedHour: String? = null
    private var selectedMinute: String? = null
    private var maxHour = 24

    private var mode = TimeField.HOUR.weight + TimeField.MINUTE.weight
    private var isFullDay = false
    /**
     * Turns false the first time showWithTime gets an unparsable time; from then on showWithTime
     * and updateMinuteList do nothing for this instance.
     */
    private var valid = true


    /**
     * Call this before showWithTime, because the hour list is built there; only 24 switches the
     * minute rules to the full-day branch.
     */
    fun setMaxHour(hour: Int) {
        maxHour = hour
        isFullDay = hour == 24
    }

    /**
     * Runs only once per instance. The window width is set to the display's full pixel width, read
     * through WindowManager.
     */
    private fun createDialog() {
        if (dialog == null) {
            dialog = Dialog(context, StyleRes.TimePickerDialogStyle)
            dialog?.setCancelable(true)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(binding.root)
            val window = dialog!!.window
            window!!.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val lp = window.attributes
            lp.width = dm.widthPixels
            window.attributes = lp
        }
    }

    /**
     * With maxHour 24 the list holds "00" to "10" followed by "24", twelve entries; otherwise it
     * runs from "00" to maxHour inclusive, so maxHour 5 gives "00" to "05".
     */
    private fun buildHourList(): ArrayList<String> {
        val list = ArrayList<String>()
        if (maxHour == 24) {
            for (i in 0..10) {
                list.add(TextFormatUtils.formatTwoDigits(i))
            }
            list.add("24")
        } else {
            for (i in 0..maxHour) {
                list.add(TextFormatUtils.formatTwoDigits(i))
            }
        }
        return list
    }

    /**
     * Needs selectedHour set to a numeric string first. In full-day mode hour 0 gives
     * 00,10,20,30,40,50, hours 1 to 10 give 00 and 30, and any later hour gives only 00. Otherwise
     * maxHour itself gives 00 and every other hour 00 and 30.
     */
    private fun updateMinuteList() {
        if (valid) {
            if (isFullDay) {
                if (selectedHour!!.toInt() < 1) {
                    minuteList = buildMinutesStep10()
                } else if (selectedHour!!.toInt() <= 10) {
                    minuteList = buildMinutesStep30()
                } else {
                    minuteList = ArrayList()
                    minuteList!!.add("00")
                }
            } else {
                if (selectedHour!!.toInt() == maxHour) {
                    minuteList = ArrayList()
                    minuteList!!.add("00")
                } else {
                    minuteList = ArrayList()
                    minuteList!!.add("00")
                    minuteList!!.add("30")
                }
            }
            binding.minutePv.setData(minuteList)
            // Re-reads the minute from the picker's current index, so after a shorter list is set,
            // selectedMinute names an entry of the new list rather than a stale value.
            selectedMinute = minuteList?.get(binding.minutePv.selected)
        }
    }

    private fun buildMinutesStep10(): ArrayList<String> {
        val list = ArrayList<String>()
        // Steps of 10 from 0 to 59 give six entries: 00, 10, 20, 30, 40, 50.
        for (i in 0..59 step 10) {
            list.add(TextFormatUtils.formatTwoDigits(i))
        }
        return list
    }

    private fun buildMinutesStep30(): ArrayList<String> {
        val list = ArrayList<String>()
        // Steps of 30 give just 00 and 30.
        for (i in 0..59 step 30) {
            list.add(TextFormatUtils.formatTwoDigits(i))
        }

        return list
    }

    private fun bindButtons() {
        // An empty title leaves the layout's own text in tvTitle.
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title)
        }

        binding.tvCancle.setOnClickListener {
            onCancel(this)
        }
        binding.tvSelect.setOnClickListener {
            onConfirm(this)
        }
    }

    private fun bindListeners() {
        binding.hourPv.setOnSelectListener { onHourPicked(this, it) }
        binding.minutePv.setOnSelectListener { onMinutePicked(this, it) }
    }

    /**
     * "24:00" is accepted up front because a strict HH pattern only takes hours 0 to 23. With
     * lenient parsing off, values such as "25:00" throw and return false instead of rolling over.
     */
    private fun isValidTime(time: String, sdf: String): Boolean {
        if ("24:00" == time) {
            return true
        }
        val df: DateFormat = SimpleDateFormat(sdf, Locale.CHINA)
        try {
            df.isLenient = false
            df.parse(time)
            return true
        } catch (ignored: Exception) {
        }
        return false
    }


    /**
     * Order matters here: selectedHour must be set before updateMinuteList reads it, and the
     * minute list must exist before the pickers are selected.
     */
    fun showWithTime(time: String) {
        if (valid) {
            if (!isValidTime(time, "HH:mm")) {
                valid = false
            }else {
                // Only the hour part is kept; the minute comes from the minute picker's position.
                val strings = time.split(":")
                selectedHour = strings[0]
                hourList = buildHourList()
                binding.hourPv.setData(hourList)
                updateMinuteList()
                binding.hourPv.setSelected(selectedHour)
                binding.minutePv.setSelected(selectedMinute)
                selectedMinute = minuteList?.get(binding.minutePv.selected)
                bindListeners()
                dialog!!.show()
            }
        }
    }

    init {
        createDialog()
        bindButtons()
    }

    companion object {

        private fun onCancel(picker: TimePickerDialog) {
            picker.dialog!!.dismiss()
        }

        /**
         * Joins the selected hour and minute with a colon, so "05" and "30" give "05:30", then
         * hands that to the listener before dismissing.
         */
        private fun onConfirm(picker: TimePickerDialog) {
            val time = String.format("%1s:%2s", picker.selectedHour, picker.selectedMinute)
            picker.resultHandler.onTimeConfirmed(time)
            picker.dialog!!.dismiss()
        }

        /**
         * The minute list is rebuilt for the new hour, because the allowed minutes depend on it.
         */
        private fun onHourPicked(picker: TimePickerDialog, hour: String) {
            picker.selectedHour = hour
            picker.updateMinuteList()
        }

        private fun onMinutePicked(picker: TimePickerDialog, minute: String) {
            picker.selectedMinute = minute
        }
    }

    interface OnTimeConfirmListener {
        fun onTimeConfirmed(time: String?)
    }

    enum class TimeField(val weight: Int) {
        HOUR(1), MINUTE(2)
    }
}
