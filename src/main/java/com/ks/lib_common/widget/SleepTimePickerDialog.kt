/*
 * A bottom-anchored dialog with four picker wheels lets the user choose a sleep time and a wake
 * time, each as an hour and a minute, and returns both as text. Construction builds the dialog and
 * fills the two hour wheels. show() parses the starting times into four string fields, fills the
 * minute wheels, attaches listeners that overwrite those fields, then preselects the wheels. On
 * submit the fields become ints and DateUtils2.isAtLeastFourHours decides whether to return both
 * times and close the dialog, or to show a toast and stay open.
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
import app.convert.DateUtils2
import app.util2.TextFormatter
import toast.ToastUtils
import com.ks.lib_common.StringRes2
import com.ks.lib_common.StyleRes
import com.ks.lib_common.databinding.SleepTimePickerBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 睡眠时间选择器弹框（小时 + 分钟）
 */

class SleepTimePickerDialog(
    private val context: Context,
    private val title: String,
    private val resultHandler: ResultHandler
) {
    /**
     * Property initializers run in declaration order before the init block, so the binding exists
     * when initDialog sets it as the content view.
     */
    private val viewBinding: SleepTimePickerBinding =
        SleepTimePickerBinding.inflate(LayoutInflater.from(context))
    private var dialog: Dialog? = null
    private var dateStrList: ArrayList<String>? = null
    /**
     * The four selection fields stay null until show() fills them, and onSubmit reads a null as 0.
     */
    private var slp_hour: String? = null
    private var slp_minute: String? = null
    private var awk_hour: String? = null
    private var awk_minute: String? = null
    /**
     * HOUR (1) plus MINUTE (2) gives 3, with both bits set.
     */
    private var flag = TimeField.HOUR.value + TimeField.MINUTE.value
    /**
     * Once a bad sleep time sets this to false, nothing in this class sets it back, so every later
     * show() call does nothing.
     */
    private var isValid = true

    init {
        // initDialog runs before setUpViews, but both only need the binding, which already exists.
        initDialog()
        setUpViews()
    }

    private fun initDialog() {
        if (dialog == null) {
            dialog = Dialog(context, StyleRes.bottomDialog)
            dialog?.let {
                it.setCancelable(true)
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setContentView(viewBinding.root)
                val window = it.window
                window!!.setGravity(Gravity.BOTTOM)
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val lp = window.attributes

                // Setting the width to the full display width in pixels makes the bottom dialog
                // span the screen.
                lp.width = dm.widthPixels
                window.attributes = lp
            }
        }
    }

    private fun initData(): ArrayList<String> {
        val list = arrayListOf<String>()

        // Gives 24 entries, one for each hour from 0 to 23.
        for (i in 0..23) {
            val e = TextFormatter.formatTimeValue(i)
            list.add(e)
        }

        return list
    }

    private fun initMinuteData(): ArrayList<String> {
        val list = arrayListOf<String>()

        // Gives only six entries (0, 10, 20, 30, 40, 50), so a starting minute such as 25 has no
        // matching entry on the wheel.
        for (i in 0..59 step 10) {
            val e = TextFormatter.formatTimeValue(i)
            list.add(e)
        }

        return list
    }

    private fun initValue() {
        if (!TextUtils.isEmpty(title)) {
            viewBinding.tvTitle.text = title
        }
        viewBinding.hourPv.setData(initData())
        viewBinding.hourPvWake.setData(initData())
    }

    private fun setUpViews() {
        initValue()
        viewBinding.tvCancle.setOnClickListener { onCancel() }

        viewBinding.tvSelect.setOnClickListener { onSubmit() }
    }

    private fun onCancel() {
        dialog!!.dismiss()
    }

    private fun onSubmit() {

        // toInt throws NumberFormatException if a field holds text that is not a number.
        val toInt = slp_hour?.toInt() ?: 0
        val toInt1 = slp_minute?.toInt() ?: 0
        val toInt2 = awk_hour?.toInt() ?: 0
        val toInt3 = awk_minute?.toInt() ?: 0

        val atLeastFourHours =
            DateUtils2.isAtLeastFourHours(toInt, toInt1, toInt2, toInt3)
        if (atLeastFourHours) {
            // In this pattern the 1 and 2 are field widths, not argument indexes, and the
            // arguments are used in order.
            val s =
                String.format(
                    "%1s:%2s",
                    TextFormatter.formatTimeValue(toInt),
                    TextFormatter.formatTimeValue(toInt1)
                )
            val s2 =
                String.format(
                    "%1s:%2s",
                    TextFormatter.formatTimeValue(toInt2),
                    TextFormatter.formatTimeValue(toInt3)
                )
            resultHandler.onTimeSelected(s, s2)
            dialog!!.dismiss()
        } else {

            // The dialog stays open and keeps the current selection, so the user can adjust it and
            // submit again.
            ToastUtils.show(context, StringRes2.sleepTimeInvalid)
        }

    }

    private fun isValidTime(time: String, format: String): Boolean {
        // Non-lenient parsing rejects values that are out of range, such as "25:10", instead of
        // rolling them over.
        val sdf: DateFormat = SimpleDateFormat(format, Locale.CHINA)
        try {
            sdf.isLenient = false // 设置为非宽容模式
            sdf.parse(time)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * The minute wheels are filled only here, so they stay empty until show() is called.
     */
    private fun setViewFilter() {
        if (isValid) {
            viewBinding.minutePv.setData(initMinuteData())
            viewBinding.minutePvWake.setData(initMinuteData())
        }
    }


    /**
     * @param sleepTime 初始入睡时间，格式 HH:mm
     * @param wakeTime 初始起床时间
     */
    fun show(
        sleepTime: String,
        wakeTime: String
    ) {
        if (isValid) {
            // Only sleepTime is checked; a wakeTime without a colon or with non-numeric parts
            // throws while it is split and parsed below.
            if (isValidTime(sleepTime, "HH:mm")) {
                val vals1 = sleepTime.split(":")
                slp_hour = vals1[0]
                slp_minute = vals1[1].trim()
                val vals2 = wakeTime.split(":")
                awk_hour = TextFormatter.formatTimeValue(vals2[0].trim().toInt())
                awk_minute = TextFormatter.formatTimeValue(vals2[1].trim().toInt())
                val dateList = initData()
                dateStrList = dateList
                setViewFilter()
                onWheel()
                // The dialog is shown before the wheels are preselected, and the listeners are
                // attached first.
                dialog!!.show()
                viewBinding.hourPv.setSelected(slp_hour)
                viewBinding.minutePv.setSelected(slp_minute)

                viewBinding.hourPvWake.setSelected(awk_hour)
                viewBinding.minutePvWake.setSelected(awk_minute)
            } else {
                isValid = false
            }
        }
    }

    private fun onWheel() {
        // Each wheel writes its chosen text into the matching field, and onSubmit reads those
        // fields.
        viewBinding.hourPv.setOnSelectListener { text -> slp_hour = text }
        viewBinding.minutePv.setOnSelectListener { text -> slp_minute = text }

        viewBinding.hourPvWake.setOnSelectListener { text -> awk_hour = text }
        viewBinding.minutePvWake.setOnSelectListener { text -> awk_minute = text }
    }

    interface ResultHandler {
        /**
         * t1 is the sleep time and t2 is the wake time.
         */
        fun onTimeSelected(t1: String, t2: String)
    }

    // 时间选择器要显示的时间单位
    enum class TimeField(val value: Int) {
        HOUR(1), MINUTE(1 shl 1)
    }

    companion object
}
