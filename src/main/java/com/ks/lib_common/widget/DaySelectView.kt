/*
 * A compound date selector: a text label showing the current date, previous and next arrows, and a
 * date-picker dialog opened from the label. The date moves by one day, week or month depending on
 * stepCycle, and the arrow checks keep it from passing today or the minimum day. Every change goes
 * through updateText, which reformats the label and recomputes arrow visibility. The step methods
 * advance a separate Calendar and copy it back into date, while the arrows read date. Each change
 * is reported through OnTimeChangeListener, and one shared click throttle guards all three
 * controls.
 */
package com.ks.lib_common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.ks.lib_common.ChartDrawables
import com.ks.lib_common.databinding.LayoutCommonMonthSelectViewBinding
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import app.convert.DateUtils2
import picker.DatePickerIds
import app.util2.AppManager
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DaySelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * Inflated without a parent and attached in initViews, where updateText first touches it.
     */
    private val binding: LayoutCommonMonthSelectViewBinding by lazy {
        inflateBinding(context)
    }

    /**
     * Earliest selectable day; initMinDate resets it at start-up and each time the picker opens.
     */
    private val minCalendar = Calendar.getInstance()
    /**
     * Working calendar for the arrow steps. It starts at now and takes date's value in
     * onDateSet and selectDate.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Starts at the end of today, so in day mode the next arrow starts out blocked.
     */
    var date: Date? = DateUtils2.endOfDay(Date())
    /**
     * Takes one of the private STEP constants; the setter makes showDay false only for month mode,
     * then refreshes the label and the arrows.
     */
    var stepCycle = STEP_DAY
        set(value) {
            field = value
            showDay = value != STEP_MONTH
            updateText()
        }
    /**
     * The arrow update methods change visibility only while this is true, so with it false the
     * arrows keep whatever this setter or the layout gave them. Those methods hide with INVISIBLE,
     * which keeps the space, while false here uses GONE.
     */
    var showArrow = false
        set(value) {
            val v = if (value) View.VISIBLE else View.GONE
            binding.run {
                ivPrevious.visibility = v
                ivNext.visibility = v
            }
            field = value
        }
    /**
     * Read by updateNextArrow to pick the week rule; setting it directly only refreshes the
     * arrows.
     */
    var showDay = true
        set(value) {
            field = value
            updateNextArrow()
            updatePreviousArrow()
        }

    /**
     * Must be assigned before showDatePicker runs, or the lateinit access throws.
     */
    lateinit var fragmentManager: FragmentManager

    fun setOnTimeChangeListener(listener: OnTimeChangeListener?) {
        onTimeChange = listener
    }

    /**
     * Days handed to the picker for highlighting each time it opens; null means none.
     */
    var mHighlightCalendar: Array<Calendar>? = null

    /**
     * 按stepCycle循环递增时间，更改当前date
     */
    private fun stepForward() {
        // Week steps add to WEEK_OF_MONTH here and to WEEK_OF_YEAR in stepBackward. Calendar.add
        // rolls the larger fields over for both, so each moves seven days.
        when (stepCycle) {
            STEP_DAY -> {
                calendar.add(Calendar.DATE, 1)
            }

            STEP_WEEK -> {
                calendar.add(Calendar.WEEK_OF_MONTH, 1)
            }

            STEP_MONTH -> {
                calendar.add(Calendar.MONTH, 1)
                // A forward month step that lands after now is clamped to the current instant, so
                // date can end up mid-day instead of at end of day.
                if (calendar.time.after(Date())) {
                    calendar.time = Date()
                }
            }

            else -> {

            }
        }
        // The label and the arrows read only date, so the calendar result is copied back.
        date = calendar.time
    }

    /**
     * 按stepCycle循环递减时间，更改当前date
     */
    private fun stepBackward() {
        when (stepCycle) {
            STEP_DAY -> {
                calendar.add(Calendar.DATE, -1)
            }

            STEP_WEEK -> {
                calendar.add(Calendar.WEEK_OF_YEAR, -1)
            }

            STEP_MONTH -> {
                calendar.add(Calendar.MONTH, -1)
            }

            else -> {

            }
        }
        date = calendar.time
    }

    /**
     * 初始化views
     */
    private fun initViews() {
        //设置minDate
        initMinDate()
        // Runs before addView; this first access to binding triggers the lazy inflation.
        updateText()
        this.addView(binding.root)
        binding.ivPrevious.setOnClickListener(this)
        binding.tvText.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
    }

    /**
     * Sets the minimum to a fixed earliest day, zeroing hour, second and millisecond. If the
     * device clock reads earlier than that day, it falls back to the current month and hour five
     * years before the current year.
     */
    private fun initMinDate() {
        minCalendar.set(Calendar.YEAR, 2017)
        minCalendar.set(Calendar.MONTH, 0)
        minCalendar.set(Calendar.DATE, 1)
        minCalendar.set(Calendar.HOUR_OF_DAY, 0)
        minCalendar.set(Calendar.SECOND, 0)
        minCalendar.set(Calendar.MILLISECOND, 0)
        if (Calendar.getInstance().before(minCalendar)) {
            minCalendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 5)
            minCalendar.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH))
            minCalendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        }
    }

    //左箭头更新
    private fun updatePreviousArrow(): Boolean {
        //根据minDate更新左箭头状态
        return when {
            // Blocked when date is on the minimum day or before it; the true result makes
            // movePrevious stop before stepping.
            DateUtils2.isSameDay(date, minCalendar.time) || DateUtils2.isAfter(
                minCalendar.time, date
            ) -> {
                if (showArrow) {
                    binding.ivPrevious.visibility = INVISIBLE
                }
                true
            }

            else -> {
                if (showArrow) {
                    binding.ivPrevious.visibility = VISIBLE
                }
                false
            }
        }
    }

    //右箭头更新
    private fun updateNextArrow(): Boolean {
        // Returns true when the next step is blocked. In week mode it is blocked when date
        // plus 7 days is after now. In day and month mode it is blocked when date is today or later.
        return when {
            // Because stepCycle's setter makes showDay false for month mode, this branch is taken
            // only in week mode unless showDay was set directly.
            showDay && stepCycle != STEP_DAY -> {
                checkWeekLimit()
            }

            DateUtils2.isSameDay(date, Date()) || DateUtils2.isAfter(date, Date()) -> {
                if (showArrow) {
                    binding.ivNext.visibility = INVISIBLE
                }

                true
            }

            else -> {
                if (showArrow) {
                    binding.ivNext.visibility = VISIBLE
                }
                false
            }
        }
    }

    private fun checkWeekLimit(): Boolean {
        return when {
            // Example: with date three days before today, date plus 7 days is four days ahead, so
            // the next week step is blocked.
            DateUtils2.isAfterDay(DateUtils2.addDays(date, 7), Date()) -> {
                if (showArrow) {
                    binding.ivNext.visibility = INVISIBLE
                }
                true
            }

            else -> {
                if (showArrow) {
                    binding.ivNext.visibility = VISIBLE
                }
                false
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        // monthOfYear from the picker is zero-based, hence the +1: year Y, month 0, day 5 gives
        // the text Y-1-5. date must be non-null here.
        date = DateUtils2.setDatePart(date!!, "$year-${monthOfYear + 1}-$dayOfMonth")
        // Keeps the step calendar on the picked day so the arrows step from it.
        calendar.time = date
        onTimeChange?.onTimeChange(date!!)
        updateText()
    }

    /**
     * 移到下一个
     */
    fun moveNext() {
        if (isRapidClick()) {
            return
        }
        //还是要判断是否还可以再加
        if (updateNextArrow()) {
            return
        }
        stepForward()
        updateText()
        onTimeChange?.onTimeChange(date!!)
    }

    /**
     * Shared by all three controls, so a tap on one arrow also throttles the other arrow and the
     * picker.
     */
    private var lastClickTime: Long = 0L
    /**
     * Minimum gap in milliseconds between accepted taps.
     */
    val INTERVAL = 666L
    var onTimeChange: OnTimeChangeListener? = null

    /**
     * Runs after every property initializer above it, so date and both calendars are ready when
     * initViews formats the label.
     */
    init {
        initViews()
    }

    /**
     * 移到前一个
     */
    fun movePrevious() {
        if (isRapidClick()) {
            return
        }
        updateNextArrow()
        if (updatePreviousArrow()) {
            return
        }
        stepBackward()
        updateText()
        onTimeChange?.onTimeChange(date!!)
    }

    fun showDatePicker() {
        if (isRapidClick()) {
            return
        }
        // This date only seeds newInstance; initialize below passes date as the preselected day.
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            setLocale(this@DaySelectView.context.resources.configuration.locale)
            vibrate(false)
        }

        //重设minDate
        initMinDate()
        //minDate重设后需更新箭头状态
        updateNextArrow()
        updatePreviousArrow()

        datePickerDialog.run {
            // The picker range runs from minCalendar to now, the same limits the arrows use.
            setMaxDate(Calendar.getInstance())
            setMinDate(minCalendar)
            //设置高亮日期
            mHighlightCalendar?.let { setHighlightedDays(it) }
            //当前选中日期
            val curCalendar = Calendar.getInstance()
            curCalendar.time = this@DaySelectView.date
            initialize(this@DaySelectView, curCalendar)
        }
        //展示弹框
        datePickerDialog.show(fragmentManager, "Datepickerdialog")
        // Commits the show transaction at once so the dialog and its window exist for the button
        // lookup below.
        fragmentManager.executePendingTransactions()
        //拿到 Dialog 的 Window
        val window: Window? = datePickerDialog.dialog?.window
        val decorView: View? = window?.decorView
        if (decorView != null) {
            // If no view has this id, nothing is changed.
            val t: Button? = decorView.findViewById(DatePickerIds.dialogButton)
            t?.setAllCaps(false)
        }
    }

    /**
     * A future day is clamped to the current instant rather than to end of day; otherwise the end
     * of the selected day is used, like the initial value. Listeners are notified even when date
     * is unchanged.
     */
    fun selectDate(selected: Date) {
        if (DateUtils2.isAfter(selected, Date())) {
            date = Date()
        } else {
            date = DateUtils2.endOfDay(selected)
        }
        calendar.time = date

        updateText()
        onTimeChange?.onTimeChange(date!!)
    }

    fun interface OnTimeChangeListener {
        fun onTimeChange(date: Date)

    }

    /**
     * Returns true when called within INTERVAL of the previous call. The timestamp is updated even
     * on rejection, so steady tapping stays blocked: with INTERVAL 666, taps at 0, 500 and 1000 ms
     * are accepted, rejected, rejected, because each gap is 500.
     */
    fun isRapidClick(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastClickTime > INTERVAL) {
            lastClickTime = now
            false
        } else {
            lastClickTime = now
            true
        }
    }

    override fun onClick(v: View?) {
        when {
            // Views are matched by identity against the binding's children.
            v === binding.ivPrevious -> {
                movePrevious()
            }

            v === binding.tvText -> {
                showDatePicker()
            }

            v === binding.ivNext -> {
                moveNext()
            }
        }
    }

    //更新text文案
    fun updateText() {
        // Month mode shows year and month only. In other modes, simplified Chinese shows
        // year-month-day, and every other locale shows month-day followed by year.
        if (stepCycle == STEP_MONTH) {
            binding.tvText.text = DateUtils2.formatDate(date, "yyyy-MM")
        } else {
            if (AppManager.getCurrentLocale() == Locale.SIMPLIFIED_CHINESE) {
                binding.tvText.text = DateUtils2.formatDate(date, "yyyy-MM-dd")
            } else {
                binding.tvText.setText(DateUtils2.formatDate(date, "MM-dd yyyy"))
            }
        }

        // Every label change also refreshes both arrows, so callers need not do it.
        updateNextArrow()
        updatePreviousArrow()
    }

    fun setDropdownIconVisible(visible: Boolean) {
        if (visible) {
            val arrowDown: Drawable? = ContextCompat.getDrawable(
                binding.tvText.context, ChartDrawables.dropdownIcon
            )
            binding.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null)
        } else {
            binding.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    companion object {
        /**
         * Exposes the otherwise private step values so callers can set stepCycle; day mode is 0,
         * the default.
         */
        fun getStepMonth(): Int {
            return STEP_MONTH
        }

        fun getStepWeek(): Int {
            return STEP_WEEK
        }

        private const val STEP_DAY = 0
        private const val STEP_WEEK = 1
        private const val STEP_MONTH = 2

        /**
         * Inflated with no parent, so the root gets LinearLayout's default layout params when
         * addView attaches it.
         */
        private fun inflateBinding(context: Context): LayoutCommonMonthSelectViewBinding =
            LayoutCommonMonthSelectViewBinding.inflate(LayoutInflater.from(context))
    }
}
