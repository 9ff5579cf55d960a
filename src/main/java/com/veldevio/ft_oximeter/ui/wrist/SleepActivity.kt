/*
 * Runs a wrist oximeter's sleep screen, showing live SpO2, pulse and drop values while monitoring
 * and a per-day report with a wave chart for past records. onCreate injects controller, loads
 * reference limits, then calls init, applyMonitorVisibility, setupDatePicker,
 * showConclusion(null), observeViewModel and loadMonthRecords in that order. Monthly records drive
 * the calendar highlights and, through downloadRecordForDate, request one record from controller.
 * The record arrives in currentSelectedSleepRecord, observed from onResume, which fills the report
 * and starts the wave load in waveModel. selectedDate, monthlyRecords, dateChanged and history are
 * the state these paths share.
 */
package com.veldevio.ft_oximeter.ui.wrist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ble.scan.ColorHelper
import app.convert.DateUtils2
import app.data.repository.DeviceDbManager
import app.oximeter.chart.OximeterHistoryChart
import app.oximeter.sleep.AlarmDialogHelper
import app.oximeter.sleep.SleepStatus
import app.oximeter.sleep.WristTextFormatter
import app.ui.dialog.SyncProgressDialog
import app.util2.EncryptedPrefs
import app.util2.TextFormatter
import app.util2.ViewUtils
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.ActivitySleepBinding
import com.veldevio.ft_oximeter.ui.LandChartActivity
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.db.model.DownloadWaveModel
import com.veldevio.lib_base.ft_base.net.result.SleepBatchRecord
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import com.veldevio.lib_base.vm.ToastDisplayer
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import com.ks.lib_common.widget.DaySelectView
import com.ks.lib_common.widget.SleepTimePickerDialog
import res.ColorRes2
import res.DrawableRes2
import res.StringRes2
import app.log.AppLogger
import ui.ConfirmDialogHelper
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Objects
import kotlin.math.ceil

/**
 * Implements OnTimeChangeListener so that day changes on the date strip arrive in onTimeChange;
 * launcher.start opens it for one device serial.
 */
@SuppressLint("SetTextI18n", "StringFormatInvalid")
open class SleepActivity : BaseActivity(),
    DaySelectView.OnTimeChangeListener {

    /**
     * Set by injectViewModel in onCreate, which must run before any other use. Its LiveData, flows
     * and flags (analyzeSleepData, collectingData, timeCount) decide both what is shown and what
     * the main button does.
     */
    @Keep
    @VMScope(scopeName = "5")
    open lateinit var controller: Oximeter6200ViewModel
    /**
     * Built in setupDatePicker; showTimePicker relies on that having run.
     */
    private lateinit var datePicker: SleepTimePickerDialog
    /**
     * Null until the first monthly query result arrives, and onTimeChange treats null as a reason
     * to reload the month window. A record picked elsewhere also adds a placeholder entry here so
     * that its day is highlighted.
     */
    private var monthlyRecords: ArrayList<SleepBatchRecord>? = null
    /**
     * Starts at yesterday. It is the day whose report is requested or shown, and the day that wave
     * results are matched against.
     */
    private var selectedDate = DateUtils2.addDaysNullable(Date(), -1)
    /**
     * Per-patient SpO2 and PR limits used for all value colouring; set in onCreate before any
     * observer is attached.
     */
    private lateinit var reference: OximeterReference
    /**
     * Set only when the intent carries the device code, which launcher.start always supplies. Its
     * firmwareVersion chooses between the storing and the non-storing device behaviour.
     */
    private lateinit var detail: DeviceDetail
    /**
     * The last record shown with a conclusion. The wave observer stores its points here, and the
     * full-screen button passes it on.
     */
    private var history: OximeterHistory? = null
    /**
     * Created on the first progress update and reused afterwards.
     */
    private var progressDialog: SyncProgressDialog? = null

    /**
     * Set when a record arrives through currentSelectedSleepRecord, so that setMonthlyRecords
     * stops auto-loading the selected day. Each user date change in onTimeChange clears it again.
     */
    private var dateChanged: Boolean = false

    // The selected-record observer is attached on the first onResume only.
    private var recordObserverAdded: Boolean = false

    // 持有日历标注列表
    private val highlightCalendars = ArrayList<Calendar>()

    /**
     * Serial taken from the intent, or empty if none was passed; it forms part of the cache key
     * for wave downloads.
     */
    private var deviceCode: String = ""

    /**
     * Lazy so that onCreate can configure views before setContentView. LogCollector also reaches
     * the views through this property.
     */
    val binding: ActivitySleepBinding by lazy {
        ActivitySleepBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped model that holds wave points, either downloaded by key and url or pushed in
     * with sendWaveRecord. It publishes them through getWaveLiveData.
     */
    val waveModel: DownloadWaveModel by lazy {
        ViewModelProvider(this@SleepActivity)[DownloadWaveModel::class.java]
    }


    /**
     * Shows or hides the status text, measuring panel, time row and title time-setting button
     * together, depending on whether controller enables sleep monitoring, then sets the card
     * titles. It runs after init, so the o2DropUnit set here replaces the unit that init gave the
     * drop card.
     */
    private fun applyMonitorVisibility() {
        // 是否显示睡眠监测
        if (!controller.showSleepMonitor()) {
            binding.tvCheckState.visibility = View.GONE
            binding.clMeasure.visibility = View.GONE
            binding.rlTime.visibility = View.GONE
            binding.includeTitle.tvRight.visibility = View.GONE
        } else {
            binding.tvCheckState.visibility = View.VISIBLE
            binding.clMeasure.visibility = View.VISIBLE
            binding.rlTime.visibility = View.VISIBLE
            binding.includeTitle.tvRight.visibility = View.VISIBLE
        }

        binding.iSpo.tvItemTitle.text = getString(StringRes2.spo2Title)
        binding.iPr.tvItemTitle.text = getString(StringRes2.prTitle)
        // 血氧下降几次
        binding.iO2Reduce.tvItemTitle.text = getString(StringRes2.o2DropTitle)
        binding.iO2Reduce.tvValueUnit.text = getString(StringRes2.o2DropUnit)
    }

    /**
     * Makes this activity the date strip's listener and builds the bedtime dialog. The chosen
     * times are saved under the same preference keys that showTimePicker and startMeasuring read,
     * and then controller is told they changed.
     */
    private fun setupDatePicker() {
        binding.dsvDate.fragmentManager = supportFragmentManager
        binding.dsvDate.selectDate(selectedDate!!)
        binding.dsvDate.setDropdownIconVisible(true)
        binding.dsvDate.setOnTimeChangeListener(this)
        datePicker = SleepTimePickerDialog(this, getString(StringRes2.sleepTimePickerTitle),
            object : SleepTimePickerDialog.ResultHandler {
                @SuppressLint("SetTextI18n")
                override fun onTimeSelected(sleepTime: String, wakeTime: String) {
                    EncryptedPrefs.getInstance().putString2("KEY_SLEEP_START_TIME", sleepTime)
                    EncryptedPrefs.getInstance().putString2("KEY_SLEEP_END_TIME", wakeTime)
                    controller.notifySleepTimeChanged()
                }
            })
    }

    /**
     * Connects every controller and wave source to the views. It is called once from onCreate
     * after showConclusion(null), so the empty report is already in place before any data arrives.
     */
    private fun observeViewModel() {
        // Status changes are ignored while monitoring is hidden. The when compares by equality
        // against the SleepStatus values, so any status not listed leaves the views as they are.
        controller.sleepStatusData.observe(this) { state ->
            if (controller.showSleepMonitor()) {
                when (state) {
                    SleepStatus.idle() -> showIdleState()
                    SleepStatus.monitoring() -> showMeasuringState()
                    SleepStatus.stoppedByUser() -> showStoppedState()
                    SleepStatus.syncing() -> showWaitingState()
                    SleepStatus.deviceAbnormal() -> showAbnormalState()
                }
            }
        }

        // If toInt fails, or anything in the colouring throws, the value falls back to the default
        // colour; the text is set either way. The colour depends only on spo2Min.
        controller.spoLiveData.observe(this) { spoValue ->
            try {
                val spoValueInt = spoValue.toInt()
                binding.iSpo.tvValue.setTextColor(
                    ColorHelper.getInstance().getAboveMarginColor(
                        this, spoValueInt, reference.spo2Min.toInt()
                    )
                )
            } catch (e: Exception) {
                binding.iSpo.tvValue.setTextColor(ContextCompat.getColor(this, ColorRes2.valueDefault))
            }
            binding.iSpo.tvValue.text = spoValue.toString()
        }
        // Same pattern as SpO2, but the colour uses both prMin and prMax.
        controller.prLiveData.observe(this) { prValue ->
            try {
                val prValueInt = prValue.toInt()
                binding.iPr.tvValue.setTextColor(
                    ColorHelper.getInstance().getQuinaryColor(
                        this, prValueInt, reference.prMin.toInt(), reference.prMax.toInt()
                    )
                )
            } catch (e: Exception) {
                binding.iPr.tvValue.setTextColor(ContextCompat.getColor(this, ColorRes2.valueDefault))
            }
            binding.iPr.tvValue.text = prValue.toString()
        }

        controller.spo2DropValue.observe(this) { spo2Dropped ->
            binding.iO2Reduce.tvValue.text = spo2Dropped
        }

        controller.sleepTime.observe(this) { sleepTime ->
            binding.tvCheckingTimeValue.text = sleepTime
        }

        // Each monthly result replaces the highlight set and may trigger a load of the selected
        // day.
        controller.monthlyData.observe(this) { sleepMonthlyRecords ->
            setMonthlyRecords(sleepMonthlyRecords)
        }

        // Points are drawn only while a report is held in history and the first point's timestamp
        // falls on selectedDate. A non-empty result for another day changes nothing, so a late
        // download cannot paint over the current day. A null or empty result, or no held report,
        // shows the no-wave text.
        waveModel.getWaveLiveData().observe(this) { result ->
            history?.apply {
                if (result != null) {
                    if (result.isNotEmpty()) {
                        if (DateUtils2.isSameDay(selectedDate, Date(result[0].time.toLong()))) {
                            binding.icChart.tvLoading.visibility = View.GONE
                            // Kept on the report so the full-screen chart can reuse the same
                            // points.
                            history?.wavePoint = result
                            OximeterHistoryChart(
                                this, binding.icChart.chartRecord, true
                            ).updateData(result)
                            binding.icChart.htvSpo2.isEnabled = true
                            binding.icChart.htvPr.isEnabled = true
                        }
                    } else {
                        binding.icChart.tvLoading.visibility = View.VISIBLE
                        binding.icChart.tvLoading.text = getString(StringRes2.noWaveData)
                    }
                } else {
                    binding.icChart.tvLoading.visibility = View.VISIBLE
                    binding.icChart.tvLoading.text = getString(StringRes2.noWaveData)
                }
            } ?: run {
                binding.icChart.tvLoading.visibility = View.VISIBLE
                binding.icChart.tvLoading.text = getString(StringRes2.noWaveData)
            }
        }

        controller.syncProgressData.observe(this) { progress ->
            AppLogger.log("JustRush", "数据同步进度progress = $progress")

            updateSyncDialog(progress)
        }

        // Log lines are collected and shown only when logging is enabled.
        if (AppLogger.isEnabled()) {
            binding.tvLog.visibility = View.VISIBLE
            lifecycleScope.launch {
                controller.logState.collect(LogCollector(this@SleepActivity))
            }
        }

        // Collected in the activity's lifecycle scope; UiStateCollector turns error states into
        // messages.
        lifecycleScope.launch {
            controller.uiState.collect(UiStateCollector(this@SleepActivity))
        }

        // 进入页面时加载当前选中的睡眠记录
        controller.currentSelectedSleepRecord.value?.let { selected ->
            val batchNumber = selected.batchNumber
            // A record already selected in the shared controller is reloaded on entry.
            // changePerson runs first, and the download is requested only when the record has a
            // batch number.
            controller.changePerson()
            if (batchNumber != null) {
                controller.downSleepRecord(batchNumber)
            }
        }
    }

    /**
     * 高亮有睡眠记录的日期
     */
    private fun setMonthlyRecords(sleepMonthlyRecords: ArrayList<SleepBatchRecord>) {
        // Kept so that downloadRecordForDate can find batch numbers without another query.
        this.monthlyRecords = sleepMonthlyRecords
        highlightCalendars.clear()
        // Every checkDate must parse to a date, or the !! below throws.
        sleepMonthlyRecords.forEach { record ->
            val date = DateUtils2.parseDate(record.checkDate)
            val calendar = Calendar.getInstance().apply {
                time = date!!
            }
            // 是否有切换日期的id，如果有则不再手动加载
            if (DateUtils2.isSameDay(date, selectedDate)&&!dateChanged) {
                // The day is auto-loaded only for the entry on selectedDate, and only while no
                // record has been picked elsewhere (dateChanged is false).
                downloadRecordForDate(date!!)
            }
            highlightCalendars.add(calendar)
        }
        // The date view receives a fresh array built from the reused list.
        binding.dsvDate.mHighlightCalendar = (
            highlightCalendars.toTypedArray()
        )

    }

    /**
     * 0 means no value and stays normal. Otherwise a value inside [prMin, prMax], bounds included,
     * is normal: with a range of 50–120, both 50 and 120 are normal and 121 is abnormal.
     */
    private fun prColorRes(pr: Int): Int {
        return when {
            pr == 0 -> ColorRes2.valueNormal
            pr >= reference.prMin.toInt() && pr <= reference.prMax.toInt() -> ColorRes2.valueNormal
            else -> ColorRes2.valueAbnormal
        }
    }

    /**
     * Progress codes: any value of 0 or more shows the dialog if hidden and sets the percentage;
     * -2 toasts a sync failure and closes it; any other negative value only closes it.
     */
    private fun updateSyncDialog(progress: Int) {
        if (progressDialog == null) {
            progressDialog = SyncProgressDialog(this)
            // Touching outside cannot close the dialog, so only a negative progress code does.
            progressDialog?.setCanceledOnTouchOutside(false)
        }
        when {
            progress >= 0 -> {
                if (!(progressDialog?.isShowing ?: false)) progressDialog?.show()
                progressDialog?.setProgress(progress)
            }
            progress == -2 -> {
                val tips = getString(StringRes2.syncFailed)
                ViewUtils.showToast(this, tips)
                if (progressDialog?.isShowing ?: false) progressDialog?.dismiss()
            }
            else -> if (progressDialog?.isShowing ?: false) progressDialog?.dismiss()
        }
    }

    /**
     * 0 (no value) and anything at or above spo2Min count as normal. With spo2Min 90, 89 is
     * abnormal and 90 is normal.
     */
    private fun spo2ColorRes(spo2: Int): Int {
        return when {
            spo2 == 0 -> ColorRes2.valueNormal
            spo2 < reference.spo2Min.toInt() -> ColorRes2.valueAbnormal
            else -> ColorRes2.valueNormal
        }
    }

    /**
     * Opens the bedtime dialog with the saved times, falling back to 22:00 and 06:00 when nothing
     * has been stored yet.
     */
    private fun showTimePicker() {
        // 显示时间选择对话框
        val startTime =
            EncryptedPrefs.getInstance().getString("KEY_SLEEP_START_TIME", "22:00")
        val endTime =
            EncryptedPrefs.getInstance().getString("KEY_SLEEP_END_TIME", "06:00")
        datePicker.show(startTime!!, endTime!!)
    }

    /**
     * Only this state sets isActivated on the value views to true; the stopped, abnormal, idle and
     * waiting states all clear it.
     */
    private fun showMeasuringState() {
        // 显示测量中状态
        binding.tvCheckState.text = getString(StringRes2.stateMeasuring)
        binding.tvCheckState.setTextColor(
            ContextCompat.getColor(
                this, ColorRes2.stateActive
            )
        )
        binding.rlTime.visibility = View.VISIBLE
        binding.clMeasure.visibility = View.VISIBLE
        binding.iSpo.tvValue.isActivated = true
        binding.iPr.tvValue.isActivated = true
        binding.iO2Reduce.tvValue.isActivated = true
        binding.tvCheckingTimeValue.isActivated = true

        // The button text only changes the label; the click handler chooses the action from
        // controller flags.
        binding.tvStartCheck.text = getString(StringRes2.stopCheck)
    }

    private fun showStoppedState() {
        // 显示已停止状态
        binding.tvCheckState.text = getString(StringRes2.stateStopped)
        binding.tvCheckState.setTextColor(
            ContextCompat.getColor(
                this, ColorRes2.stateInactive
            )
        )
        binding.rlTime.visibility = View.VISIBLE
        binding.clMeasure.visibility = View.VISIBLE
        binding.iSpo.tvValue.isActivated = false
        binding.iPr.tvValue.isActivated = false
        binding.iO2Reduce.tvValue.isActivated = false
        binding.tvCheckingTimeValue.isActivated = false

        binding.tvStartCheck.text = getString(StringRes2.startCheck)
    }

    /**
     * Same layout as the stopped state but with the abnormal text, and the button offers starting
     * again.
     */
    private fun showAbnormalState() {
        // 显示异常状态
        binding.tvCheckState.text = getString(StringRes2.stateAbnormal)
        binding.tvCheckState.setTextColor(
            ContextCompat.getColor(
                this, ColorRes2.stateInactive
            )
        )
        binding.rlTime.visibility = View.VISIBLE
        binding.clMeasure.visibility = View.VISIBLE
        binding.tvStartCheck.text = getString(StringRes2.startCheck)
        binding.iO2Reduce.tvValue.isActivated = false
        binding.tvCheckingTimeValue.isActivated = false
        binding.iSpo.tvValue.isActivated = false
        binding.iPr.tvValue.isActivated = false
    }

    /**
     * When idle, devices on NOT_SLEEP_STORE_VERSION firmware hide the time row and measuring
     * panel. Other devices keep both visible and say whether the device is connected.
     */
    private fun showIdleState() {
        if (detail.firmwareVersion.equals(controller.NOT_SLEEP_STORE_VERSION)) {
            // 不存储数据的设备
            binding.tvCheckState.text = getString(StringRes2.stateIdle)
            binding.tvCheckState.setTextColor(
                ContextCompat.getColor(
                    this, ColorRes2.stateInactive
                )
            )
            binding.tvCheckingTimeValue.isActivated = false
            binding.rlTime.visibility = View.GONE
            binding.clMeasure.visibility = View.GONE
        } else {
            // A null device controller falls to the disconnected text here.
            if (controller.controller?.isConnected==true) {
                binding.tvCheckState.text = getString(StringRes2.stateIdle)
            } else {
                binding.tvCheckState.text = getString(StringRes2.deviceDisconnected)
            }
            binding.tvCheckState.setTextColor(
                ContextCompat.getColor(
                    this, ColorRes2.stateInactive
                )
            )

            binding.rlTime.visibility = View.VISIBLE
            binding.clMeasure.visibility = View.VISIBLE

        }

        // Whichever branch ran, idle resets the button to start and clears all activated looks.
        binding.tvStartCheck.text = getString(StringRes2.startCheck)
        binding.iO2Reduce.tvValue.isActivated = false
        binding.tvCheckingTimeValue.isActivated = false
        binding.iSpo.tvValue.isActivated = false
        binding.iPr.tvValue.isActivated = false
    }

    /**
     * Leaves the button text from the previous state unchanged.
     */
    private fun showWaitingState() {
        // 显示等待中状态
        binding.tvCheckState.text = getString(StringRes2.stateWaiting)
        binding.tvCheckState.setTextColor(
            ContextCompat.getColor(
                this, ColorRes2.stateInactive
            )
        )
        binding.rlTime.visibility = View.VISIBLE
        binding.clMeasure.visibility = View.VISIBLE
        binding.iSpo.tvValue.isActivated = false
        binding.iPr.tvValue.isActivated = false
        binding.iO2Reduce.tvValue.isActivated = false
        binding.tvCheckingTimeValue.isActivated = false
    }

    /**
     * Placeholder values that stay until the first live reading arrives.
     */
    @SuppressLint("SetTextI18n")
    private fun init() {
        binding.iSpo.tvValue.text = getString(StringRes2.emptyValue)
        binding.iPr.tvValue.text = getString(StringRes2.emptyValue)
        binding.iO2Reduce.tvValue.text = getString(StringRes2.emptyValue)

        binding.iSpo.tvValueUnit.text = getString(StringRes2.spo2Unit)
        binding.iPr.tvValueUnit.text = getString(StringRes2.prUnit)
        binding.iO2Reduce.tvValueUnit.text = getString(StringRes2.prUnit)
    }


    /**
     * Works out the seconds from now until the saved wake time. It starts monitoring at once if
     * controller.isEnoughTime accepts that value; otherwise it asks for confirmation and starts
     * only if the user agrees. Returns true when monitoring started directly and false when the
     * dialog was shown.
     */
    @SuppressLint("StringFormatInvalid")
    private fun startMeasuring(): Boolean {
        // 开始测量逻辑
        // **计算时间差（秒）并传递参数**
        val endSleepTimeStr = EncryptedPrefs.getInstance()
            .getString("KEY_SLEEP_END_TIME", "06:00")
        val now = Date()
        // 直接在当前日期基础上设置时间
        var endSleepTime = DateUtils2.applyHourMinute(now, endSleepTimeStr!!)

        // 如果时间在当前时间之前，则假设是第二天的时间
        if (endSleepTime.before(now)) {
            // Example: at 23:00 with a wake time of 06:00, today's 06:00 has already passed, so it
            // moves to tomorrow's 06:00.
            val calendar = Calendar.getInstance()
            calendar.time = endSleepTime
            calendar.add(Calendar.DATE, 1)
            endSleepTime = calendar.time
        }

        // Continuing the example, 7 hours gives 25200 seconds. A wake time equal to now gives 0,
        // because only times strictly before now are shifted a day.
        val remainingSeconds = (endSleepTime.time - now.time) / 1000

        if (controller.isEnoughTime(remainingSeconds)) {
            controller.startByUser()
        } else {
            ConfirmDialogHelper.getInstance()
                .showConfirmDialog(this,
                    getString(StringRes2.sleepMonitorTitle),
                    getString(StringRes2.notEnoughTimeTip, endSleepTimeStr),
                    { _, _ -> controller.startByUser() })
            return false
        }
        return true
    }

    /**
     * Chosen by the button when timeCount is not enough time. On confirm, storing devices get a
     * saved-data toast, then monitoring stops.
     */
    private fun showStopDialog() {
        ConfirmDialogHelper.getInstance().showConfirmDialog(
            this, getString(StringRes2.sleepMonitorTitle),
            getString(StringRes2.stopConfirmMessage)
        ) { _, _ ->
            if (!detail.firmwareVersion.equals(controller.NOT_SLEEP_STORE_VERSION)) {
                ViewUtils.showToast(this, getString(StringRes2.stopSavedTip))
            }
            controller.stopByUser()
        }
    }

    /**
     * Same confirmation flow as showStopDialog but with the end message, chosen when timeCount
     * counts as enough time.
     */
    private fun showEndDialog() {
        ConfirmDialogHelper.getInstance().showConfirmDialog(
            this, getString(StringRes2.sleepMonitorTitle),
            getString(StringRes2.endConfirmMessage)
        ) { _, _ ->
            if (!detail.firmwareVersion.equals(controller.NOT_SLEEP_STORE_VERSION)) {
                ViewUtils.showToast(this, getString(StringRes2.stopSavedTip))
            }
            controller.stopByUser()
        }
    }

    /**
     * Fills the three pulse bars and labels for one record. Bar colours come from ColorHelper, and
     * each value's text colour comes from prColorRes. A value of 0 shows the no-value text with
     * the empty tip colour. showConclusion passes the record's average as prLast.
     */
    private fun updatePrViews(prMax: Int, prMin: Int, prLast: Int) {
        // 获取颜色
        val prMaxColor = ColorHelper.getInstance()
            .getSenaryColor(binding.root.context, prMax, reference.prMin.toInt(), reference.prMax.toInt())
        val prMinColor = ColorHelper.getInstance()
            .getSeptenaryColor(binding.root.context, prMin, reference.prMin.toInt(), reference.prMax.toInt())
        val prLastColor = ColorHelper.getInstance()
            .getPrMidBarColor(binding.root.context, prLast, reference.prMin.toInt(), reference.prMax.toInt())

        val prMinProgressTintColor = ColorHelper.getInstance().getZeroOrInRangeColor(
            binding.root.context,
            prMin,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )

        val prLastProgressTintColor = ColorHelper.getInstance().getZeroOrRangeColor(
            binding.root.context,
            prLast,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )

        // All three bars share a max rounded up to the next multiple of 10: prMax 87 gives 90, 90
        // stays 90, and 0 gives 0.
        val progressMax = (ceil(prMax.toDouble() / 10) * 10).toInt()

        // 格式化最高值
        binding.pbPrMax.max = progressMax
        binding.pbPrMax.progress = prMax
        binding.pbPrMax.progressTintList = ColorStateList.valueOf(prMaxColor)
        if (prMax == 0) {
            binding.tvTipPrMax.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipEmpty
                )
            )
            // For max the tip colour is tipNormal, while min and average take the ColorHelper
            // tints computed above.
            binding.tvPrMax.text = getString(StringRes2.noValue)
        } else {
            binding.tvPrMax.text = prMax.toString()
            binding.tvTipPrMax.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipNormal
                )
            )
        }
        binding.tvPrMax.setTextColor(
            ContextCompat.getColor(
                binding.root.context, prColorRes(prMax)
            )
        )

        // 格式化最低值
        binding.pbPrMin.max = progressMax
        binding.pbPrMin.progress = prMin
        binding.pbPrMin.progressTintList = ColorStateList.valueOf(prMinColor)
        if (prMin == 0) {
            binding.tvTipPrMin.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipEmpty
                )
            )
            binding.tvPrMin.text = getString(StringRes2.noValue)
        } else {
            binding.tvPrMin.text = prMin.toString()
            binding.tvTipPrMin.setTextColor(prMinProgressTintColor)
        }
        binding.tvPrMin.setTextColor(
            ContextCompat.getColor(
                binding.root.context, prColorRes(prMin)
            )
        )

        // 格式化平均值
        binding.pbPrMid.max = progressMax
        binding.pbPrMid.progress = prLast
        binding.pbPrMid.progressTintList = ColorStateList.valueOf(prLastColor)
        if (prLast == 0) {
            binding.tvTipPrMid.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipEmpty
                )
            )
            binding.tvPrMid.text = getString(StringRes2.noValue)
        } else {
            binding.tvTipPrMid.setTextColor(prLastProgressTintColor)
            binding.tvPrMid.text = prLast.toString()
        }
        binding.tvPrMid.setTextColor(
            ContextCompat.getColor(
                binding.root.context, prColorRes(prLast)
            )
        )

    }

    /**
     * SpO2 counterpart of updatePrViews, with a fixed bar max of 100 and 0 again meaning no value.
     * showConclusion passes the record's average as spo2Last.
     */
    private fun updateSpo2Views(spo2Max: Int, spo2Min: Int, spo2Last: Int) {
        // 获取颜色
        val spo2MaxColor = ColorHelper.getInstance().getAboveColor(this, spo2Max, reference.spo2Min.toInt())

        val spo2LastColor =
            ColorHelper.getInstance().getAboveAltColor(this, spo2Last, reference.spo2Min.toInt())
        val spo2MinProgressTintColor =
            ColorHelper.getInstance().getAboveAltColor2(this, spo2Min, reference.spo2Min.toInt())
        val spo2LastProgressTintColor =
            ColorHelper.getInstance().getZeroOrAboveColor(this, spo2Last, reference.spo2Min.toInt())
        val spo2MaxProgressTintColor =
            ColorHelper.getInstance().getZeroOrAboveAltColor(this, spo2Min, reference.spo2Min.toInt())


        // 格式化最高值
        binding.pbSpoMax.max = 100
        binding.pbSpoMax.progress = spo2Max
        binding.pbSpoMax.progressTintList = ColorStateList.valueOf(spo2MaxColor)
        if (spo2Max == 0) {
            binding.tvTipSpo2Max.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipEmpty
                )
            )
            binding.tvSpo2Max.text = getString(StringRes2.noValue)
        } else {
            binding.tvSpo2Max.text = spo2Max.toString()
            binding.tvTipSpo2Max.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipNormal
                )
            )
        }
        binding.tvSpo2Max.setTextColor(
            ContextCompat.getColor(
                binding.root.context, spo2ColorRes(spo2Max)
            )
        )

        // 格式化平均值
        if (spo2Last == 0) {
            binding.tvTipSpo2Mid.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipEmpty
                )
            )
            binding.tvSpo2Mid.text = getString(StringRes2.noValue) // 默认值
        } else {
            binding.tvSpo2Mid.text = spo2Last.toString()
            binding.tvTipSpo2Mid.setTextColor(spo2LastProgressTintColor)
        }
        binding.tvSpo2Mid.setTextColor(
            ContextCompat.getColor(
                binding.root.context, spo2ColorRes(spo2Last)
            )
        )
        binding.pbSpoMid.max = 100
        binding.pbSpoMid.progress = spo2Last
        binding.pbSpoMid.progressTintList = ColorStateList.valueOf(spo2LastColor)

        // 格式化最低值
        binding.pbSpoMin.max = 100
        binding.pbSpoMin.progress = spo2Min
        if (spo2Min == 0) {
            binding.tvTipSpo2Min.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, ColorRes2.tipEmpty
                )
            )
            binding.tvSpo2Min.text = getString(StringRes2.noValue) // 默认值
        } else {
            binding.tvSpo2Min.text = spo2Min.toString()
            binding.tvTipSpo2Min.setTextColor(spo2MaxProgressTintColor)
        }

        binding.tvSpo2Min.setTextColor(
            ContextCompat.getColor(
                binding.root.context, spo2ColorRes(spo2Min)
            )
        )
        binding.pbSpoMin.progressTintList = ColorStateList.valueOf(spo2MinProgressTintColor)
    }

    /**
     * Finds the monthly entry whose checkDate equals the date in DateUtils2's default format and
     * asks controller for that batch. With no match, or no monthly list yet, the report is
     * cleared.
     */
    private fun downloadRecordForDate(date: Date) {
        val formattedDate = DateUtils2.formatDefault(date)
        monthlyRecords?.find { it.checkDate == formattedDate }?.also { record ->
            controller.downSleepRecord(record.batchNumber)
        } ?: showConclusion(null)
    }

    /**
     * Gives the drops per hour of recording, or the raw count when hour is 0 or less. Example: 12
     * drops over 8 hours gives 1.5 before formatting.
     */
    private fun calcO2DropRate(number: Int, hour: Float): String {
        return TextFormatter.format(if (hour > 0) number / hour.toDouble() else number.toDouble())
    }

    /**
     * Fills the report cards from a record that has a conclusion, or resets every card, both stat
     * groups and the chart when there is none. The shared tail always sets titles, icons and the
     * activated state from whether a conclusion exists. A record with a conclusion also becomes
     * the held history that the wave observer and full-screen button use.
     */
    @SuppressLint("SetTextI18n")
    private fun showConclusion(history: OximeterHistory?) {
        val conclusion = history?.conclusion != null
        if (conclusion) {
            history?.apply {
                this@SleepActivity.history = this
                this.conclusion?.let { it ->
                    val withContext = WristTextFormatter
                    // The perfusion text is fed the drop rate: the conclusion's drop count divided
                    // by the hours between startTime and endTime, formatted by calcO2DropRate and
                    // parsed back to Float.
                    binding.icConclusion.iBreathLevel.tvValue2.text = withContext.getPerfusionText(
                        this@SleepActivity,
                        calcO2DropRate(
                            it.o2DropCount.toInt(), DateUtils2.hoursBetween(
                                Date(this.startTime), Date(this.endTime)
                            )
                        ).toFloat()
                    )
                    // o2Percent is formatted by TextFormatter and parsed back to Float before
                    // getSignalLevelText receives it.
                    binding.icConclusion.i02Level.tvValue2.text =
                        withContext.getSignalLevelText(
                            this@SleepActivity, TextFormatter.format(
                                it.o2Percent.toFloat().toDouble()
                            ).toFloat()
                        )
                    binding.icConclusion.iSleepLevel.tvValue2.text =
                        withContext.getCountText(this@SleepActivity, it.sleepScore.toInt())

                    binding.icConclusion.iSleepTime.tvValue2.text = withContext.formatDuration(
                        this@SleepActivity, it.sleepTime.toInt()
                    )
                    binding.icConclusion.i02ReduceTime.tvValue2.text = withContext.getSpanRatioText(
                        this@SleepActivity, it.o2DropCount.toInt(),
                        Date(this.startTime), Date(this.endTime)
                    )

                    binding.icConclusion.i02Percent.tvValue2.text =
                        withContext.getFloatText(this@SleepActivity, it.o2Percent.toFloat())

                    // For firmware 1.0.0 the start shown is derived instead of read: endTime minus
                    // (totalTime − 1) × 1000 ms. With totalTime 3600, that puts it 3,599 seconds
                    // before the end.
                    val time = this.endTime - (it.totalTime.toInt() - 1) * 1000
                    if (detail.firmwareVersion == "1.0.0") {
                        binding.icConclusion.iStartTime.tvValue1.text =
                            DateUtils2.formatDate(Date(time), "yyyy-MM-dd")
                        binding.icConclusion.iStartTime.tvValue2.text =
                            DateUtils2.formatDate(Date(time), "HH:mm:ss")
                    } else {
                        binding.icConclusion.iStartTime.tvValue1.text =
                            DateUtils2.formatDate(Date(this.startTime), "yyyy-MM-dd")
                        binding.icConclusion.iStartTime.tvValue2.text =
                            DateUtils2.formatDate(Date(this.startTime), "HH:mm:ss")
                    }
                    binding.icConclusion.iEndTime.tvValue1.text =
                        DateUtils2.formatDate(Date(this.endTime), "yyyy-MM-dd")
                    binding.icConclusion.iEndTime.tvValue2.text =
                        DateUtils2.formatDate(Date(this.endTime), "HH:mm:ss")
                    binding.icConclusion.iEndTime.tvValue1.visibility = View.VISIBLE
                    binding.icConclusion.iStartTime.tvValue1.visibility = View.VISIBLE

                    // 更新 PR 视图（显示最大、最小、平均）
                    val maxRespRate = this.prMax
                    val minRespRate = this.prMin
                    val avgRespRate = it.prAverage.toInt()
                    updatePrViews(maxRespRate, minRespRate, avgRespRate)

                    // 更新 Spo2 视图（显示最大、最小、平均）
                    val maxBloodOxygen = this.spo2Max
                    val minBloodOxygen = this.spo2Min
                    val avgBloodOxygen = it.spo2Average.toInt()
                    updateSpo2Views(maxBloodOxygen, minBloodOxygen, avgBloodOxygen)


                }
                // The full-screen chart is offered only while a report is shown; the empty branch
                // hides it again.
                binding.icChart.tvFullScreen.visibility = View.VISIBLE
            }

        } else {
            // Empty branch: every card shows the empty placeholder and the date lines are hidden.
            binding.icConclusion.iBreathLevel.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.i02Level.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.iSleepLevel.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.iSleepTime.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.i02ReduceTime.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.i02Percent.tvValue2.text = getString(StringRes2.emptyValue)

            binding.icConclusion.iStartTime.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.iStartTime.tvValue1.text = getString(StringRes2.emptyValue)
            binding.icConclusion.iEndTime.tvValue1.text = getString(StringRes2.emptyValue)
            binding.icConclusion.iEndTime.tvValue2.text = getString(StringRes2.emptyValue)
            binding.icConclusion.iEndTime.tvValue1.visibility = View.GONE
            binding.icConclusion.iStartTime.tvValue1.visibility = View.GONE
            // 重置 PR 视图
            updatePrViews(0, 0, 0)

            // 重置 Spo 视图
            updateSpo2Views(0, 0, 0)
            // 清空 图表
            binding.icChart.htvSpo2.isEnabled = false
            binding.icChart.htvPr.isEnabled = false
            // A chart given no record and an empty list clears the plot.
            OximeterHistoryChart(
                null, binding.icChart.chartRecord
            ).updateData(arrayListOf())
            binding.icChart.tvFullScreen.visibility = View.GONE
            binding.icChart.tvLoading.visibility = View.VISIBLE
            binding.icChart.tvLoading.text = getString(StringRes2.noWaveData)
        }
        binding.icConclusion.iBreathLevel.tvResultTitle.text = getString(StringRes2.breathLevelTitle)
        // Each card's icon and value switch to their activated state only when a conclusion
        // exists.
        binding.icConclusion.iBreathLevel.ivConclusion.isActivated = conclusion
        binding.icConclusion.iBreathLevel.tvValue2.isActivated = conclusion

        binding.icConclusion.i02Level.tvResultTitle.text = getString(StringRes2.o2LevelTitle)
        binding.icConclusion.i02Level.ivConclusion.setImageResource(DrawableRes2.icO2Level)
        binding.icConclusion.i02Level.ivConclusion.isActivated = conclusion
        binding.icConclusion.i02Level.tvValue2.isActivated = conclusion

        binding.icConclusion.iSleepLevel.tvResultTitle.text = getString(StringRes2.sleepLevelTitle)
        binding.icConclusion.iSleepLevel.ivConclusion.setImageResource(DrawableRes2.icSleepLevel)
        binding.icConclusion.iSleepLevel.ivConclusion.isActivated = conclusion
        binding.icConclusion.iSleepLevel.tvValue2.isActivated = conclusion

        binding.icConclusion.iSleepTime.tvResultTitle.text = getString(StringRes2.sleepTimeTitle)
        binding.icConclusion.iSleepTime.ivConclusion.setImageResource(DrawableRes2.icSleepTime)
        binding.icConclusion.iSleepTime.ivConclusion.isActivated = conclusion
        binding.icConclusion.iSleepTime.tvValue2.isActivated = conclusion

        binding.icConclusion.i02ReduceTime.tvResultTitle.setTextHtml(getString(StringRes2.o2DropTitle))
        binding.icConclusion.i02ReduceTime.ivConclusion.setImageResource(DrawableRes2.icO2DropTime)
        binding.icConclusion.i02ReduceTime.ivConclusion.isActivated = conclusion
        binding.icConclusion.i02ReduceTime.tvValue2.isActivated = conclusion

        binding.icConclusion.i02Percent.tvResultTitle.setTextHtml(getString(StringRes2.o2PercentTitle))
        binding.icConclusion.i02Percent.ivConclusion.setImageResource(DrawableRes2.icO2Percent)
        binding.icConclusion.i02Percent.ivConclusion.isActivated = conclusion
        binding.icConclusion.i02Percent.tvValue2.isActivated = conclusion

        binding.icConclusion.iStartTime.tvResultTitle.text = getString(StringRes2.startTimeTitle)
        binding.icConclusion.iStartTime.ivConclusion.setImageResource(DrawableRes2.icStartTime)
        binding.icConclusion.iStartTime.ivConclusion.isActivated = conclusion
        binding.icConclusion.iStartTime.tvValue2.isActivated = conclusion

        binding.icConclusion.iEndTime.tvResultTitle.text = getString(StringRes2.endTimeTitle)
        binding.icConclusion.iEndTime.ivConclusion.setImageResource(DrawableRes2.icEndTime)
        binding.icConclusion.iEndTime.ivConclusion.isActivated = conclusion
        binding.icConclusion.iEndTime.tvValue2.isActivated = conclusion

    }

    /**
     * Clears the report, then queries a three-month window around date. For the current month M
     * the window runs from the start of M−2 to the end of M; for any other month M it runs from
     * the start of M−1 to the end of M+1. Results return through monthlyData into
     * setMonthlyRecords.
     */
    private fun loadMonthRecords(date: Date) {
        showConclusion(null)  // 显示空报告
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        val endDate: String
        val startDate: String
        if (DateUtils2.isSameMonth(date, Date())) {
            endDate = DateUtils2.formatDefault(DateUtils2.endOfMonth(calendar.time))
            calendar.add(Calendar.MONTH, -2)
            startDate = DateUtils2.formatDefault(DateUtils2.startOfMonth(calendar.time))
        } else {
            calendar.add(Calendar.MONTH, 1)
            endDate = DateUtils2.formatDefault(DateUtils2.endOfMonth(calendar.time))
            calendar.add(Calendar.MONTH, -2)
            startDate = DateUtils2.formatDefault(DateUtils2.startOfMonth(calendar.time))
        }
        controller.queryMonthlyRecords(startDate, endDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置 Window Insets 监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            // 获取状态栏和系统栏的 insets
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 动态调整 statusBarBackgroundView 的高度
            binding.includeTitle.statusBarBackgroundView.apply {
                layoutParams.height = statusBarInsets.top
                setBackgroundColor(
                    ContextCompat.getColor(
                        context, ColorRes2.statusBar
                    )
                )
            }
            // 设置根视图的左、底部 padding，为底部系统导航栏添加 padding
            v.setPadding(
                statusBarInsets.left, v.paddingTop, v.paddingRight, systemBarsInsets.bottom
            )
            // 继续将该 insets 传递给子视图
            windowInsets
        }
        setContentView(binding.root)

        // Must come before every use of controller, including the observers and click handlers set
        // up below.
        injectViewModel()

        val deviceCodeKey = EXTRA_DEVICE_CODE
        // launcher.start always supplies this extra. findDeviceBySerial must return a device for
        // it, or the !! throws.
        if (intent.hasExtra(deviceCodeKey)) {
            deviceCode = this.intent.getStringExtra(deviceCodeKey)!!
            detail = DeviceDbManager.instance.findDeviceBySerial(deviceCode)!!
        }

        val loginImpl = LoginImpl.instance
        val patientId = loginImpl?.getPatientId()

        // Uses patient-specific limits when a login with a patient id exists, otherwise
        // OximeterReference defaults.
        reference = if (loginImpl != null && patientId != null) {
            DeviceDbManager.instance.getOximeterReference(patientId)
        } else {
            OximeterReference()
        }




        // 初始化界面状态
        init()

        // While analysis runs, the button stops monitoring. A disconnected storing device only
        // gets a toast; otherwise an end or stop dialog is chosen by whether timeCount counts as
        // enough time. When analysis is not running, the button starts monitoring, but only if
        // data is being collected and controller allows a start.
        binding.tvStartCheck.setOnClickListener {
            if (controller.analyzeSleepData) {
                // == false is true only for a non-null, disconnected device controller; a null one
                // falls through to the dialogs.
                if (controller.controller?.isConnected==false
                ) {
                    if (detail.firmwareVersion != controller.NOT_SLEEP_STORE_VERSION) {
                        ViewUtils.showToastRes(this, StringRes2.deviceDisconnected)
                        return@setOnClickListener
                    }
                }

                if (controller.isEnoughTime(controller.timeCount)) {
                    showEndDialog()
                } else {
                    showStopDialog()
                }
            } else {
                if (controller.collectingData) {
                    if (controller.ifCanStartSleep()) {
                        startMeasuring()
                    } else {
                        ViewUtils.showToast(this, getString(StringRes2.cannotStartSleep))
                    }
                } else {
                    ViewUtils.showToastRes(
                        this,
                        StringRes2.notCollectingData
                    )
                }
            }

        }


        binding.includeTitle.ivBack.setOnClickListener {
            this.finish()
        }
        // 设置标题
        binding.includeTitle.tvTitle.text = getString(StringRes2.sleepMonitorTitle)
        binding.includeTitle.tvRight.text = getString(StringRes2.sleepTimeSetting)

        binding.includeTitle.tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(this, DrawableRes2.icSleepTimeSetting),
            null, null, null
        )

        // Bedtime cannot be changed while sleep data is being analysed.
        binding.includeTitle.tvRight.setOnClickListener {
            // 正在分析睡眠数据时不可设置时间
            if (controller.analyzeSleepData) {
                ViewUtils.showToastRes(this, StringRes2.analyzingSleepData)
            } else {
                showTimePicker()
            }
        }

        // 监测区域显示状态
        applyMonitorVisibility()

        setupDatePicker()


        // 初始化结果
        showConclusion(null)

        observeViewModel()
        // 加载当前日期所在月份记录并下载
        loadMonthRecords(selectedDate!!)

        // Opens only when a report is held, passing it together with whatever wave points it
        // carries.
        binding.icChart.tvFullScreen.setOnClickListener {
            history?.let {
                LandChartActivity.start(this, it, it.wavePoint)
            }

        }

    }

    /**
     * The toast callback is reinstalled on every resume. Positive tips are passed to
     * AlarmDialogHelper, and zero or negative ones are ignored.
     */
    override fun onResume() {
        super.onResume()

        controller.takeIf { Objects.nonNull(it) }?.toastCallback = object : ToastDisplayer {
            override fun toast(tips: Int) {
                if (tips > 0) {
                    AlarmDialogHelper.showAlarmDialog(
                        this@SleepActivity,
                        StringRes2.sleepMonitorTitle,
                        tips,
                        StringRes2.alarmConfirm
                    )
                }
            }
        }

        // onResume runs on every return to the screen, so observing each time would stack
        // duplicate observers that all fire for one record.
        if (recordObserverAdded) return
        recordObserverAdded = true
        controller.currentSelectedSleepRecord.observe(this) { record ->
            record?.apply {
                /**
                 * Marks that the day came from a picked record, so the setMonthlyRecords call
                 * below does not request the same record again.
                 */
                dateChanged = true
                selectedDate = Date(record.startTime)

                /**
                 * The listener is detached around this programmatic selection so that
                 * onTimeChange, which reloads records and resets dateChanged, does not handle it.
                 */
                binding.dsvDate.setOnTimeChangeListener(null)
                binding.dsvDate.selectDate(
                    Date(record.startTime)
                )
                binding.dsvDate.setOnTimeChangeListener(this@SleepActivity)

                // 更新离线报告结果
                showConclusion(record)
                // 将选中日期加入列表
                monthlyRecords?.also {
                    val date = DateUtils2.formatDefault(selectedDate)
                    // Placeholder entry with an empty batch number, added only so that the day is
                    // highlighted.
                    it.add(SleepBatchRecord("", date))
                    this@SleepActivity.setMonthlyRecords(it)
                }
                // 开始下载数据并展示
                if (wavePoint != null) {
                    waveModel.sendWaveRecord(wavePoint!!)
                } else {
                    val waveKey = "${deviceCode}_${startTime}"
                    waveUrl?.also { url ->
                        binding.icChart.tvLoading.visibility = View.VISIBLE
                        binding.icChart.tvLoading.text = getText(StringRes2.waveLoading)
                        waveModel.downloadWave(waveKey, url)
                    } ?: wavePoint?.also { points ->
                        OximeterHistoryChart(
                            record, binding.icChart.chartRecord, true
                        ).updateData(points)
                        binding.icChart.htvSpo2.isEnabled = true
                        binding.icChart.htvPr.isEnabled = true
                        binding.icChart.tvLoading.visibility = View.GONE
                    }
                }

            }
        }
    }

    /**
     * Within the same month as the previous day, the record is looked up in the cached list; a
     * month change, or no list yet, reloads the window. selectedDate changes only after this
     * branch, so isSameMonth compares against the old day. When monthly records arrive,
     * setMonthlyRecords matches them against the new day, and resetting dateChanged re-enables
     * that auto-load.
     */
    override fun onTimeChange(date: Date) {
        // 先根据日期变化更新数据
        // 将要切换月份，先筛选数据，没有则下载
        if (monthlyRecords != null) {
            if (DateUtils2.isSameMonth(selectedDate, date)) {
                downloadRecordForDate(date)
            } else {
                // 下载该月的数据
                loadMonthRecords(date)
            }
        } else {
            loadMonthRecords(date)
        }

        // 重置日期切换状态
        dateChanged = false
        selectedDate = date
    }

    /**
     * Launch helper; start stores the device serial under the same key that onCreate reads.
     */
    companion object launcher {
        private val EXTRA_DEVICE_CODE = "EXTRA_DEVICE_CODE"

        fun extraKey(): String = EXTRA_DEVICE_CODE

        fun start(context: Context, deviceCode: String) {
            val intent = Intent(context, SleepActivity::class.java)
            intent.putExtra(extraKey(), deviceCode)
            context.startActivity(intent)
        }
    }

}
