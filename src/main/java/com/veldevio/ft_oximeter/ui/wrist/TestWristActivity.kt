/*
 * An activity for exercising a wrist oximeter's sleep features by hand: the buttons send commands
 * to an injected controller, and tvLog collects text from the controller's logState flow and from
 * an offline analysis. The import path reads rows from sleep.xls in the public Downloads folder
 * and feeds them to a SleepOxygenAnalyzer running on its own thread. The analyzer reports each
 * result back through a callback that appends to tvLog on the main thread. onCreate must run
 * first: it inflates the layout, injects the controller, loads deviceDetail from the intent and
 * starts log collection.
 */
package com.veldevio.ft_oximeter.ui.wrist

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import app.convert.DateUtils2
import app.data.repository.DeviceDbManager
import app.oximeter.sleep.RecordListener
import app.oximeter.sleep.SleepOxygenAnalyzer
import app.oximeter.sleep.WristSleepStatusRecord
import app.util2.ExcelReader
import app.util2.FileUtils
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.ActivityTestWristBinding
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.AppLogger
import java.io.File

class TestWristActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const private val extraDeviceCodeKey = "EXTRA_DEVICE_CODE"
    }

    /**
     * Built on first access, which happens in onCreate's setContentView, so the analyzer callback
     * and LogCollector write to the same views that are on screen.
     */
    val binding by lazy { ActivityTestWristBinding.inflate(layoutInflater) }

    /**
     * Filled by injectViewModel() in onCreate, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    @VMScope(scopeName = "5")
    @Keep
    lateinit var controller: Oximeter6200ViewModel

    /**
     * Assigned only when the intent carries the device extra, so importSleepData throws if the
     * activity was started without it.
     */
    private lateinit var deviceDetail: DeviceDetail

    private var deviceCode = ""


    private var sleepFilePath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/sleep.xls"

    /**
     * Called from an IO coroutine. The analyzer consumes samples on its own thread while this loop
     * submits them, and stop() follows once every row has been submitted.
     */
    private fun importSleepData() {
        val analyzer = SleepOxygenAnalyzer(deviceDetail)
        analyzer.sampleIntervalMs = 5000
        analyzer.setSleepActive(true)
        analyzer.setCallback(object : RecordListener {
            override fun onRecordAnalyzed(record: OximeterRecord?) {
                AppLogger.log("JustRush", record.toString())
                AppLogger.log("JustRush", "数据解析完成，开始上传数据")
                // runOnUiThread moves the append onto the main thread, because views may only be
                // changed there.
                runOnUiThread {
                    binding.tvLog.text = binding.tvLog.text.toString() + "\n" + analyzer.getDropDuration()
                }
            }

        })
        // This path only appears in the log line below; the file actually read is sleepFilePath.
        val filePath =
            this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/test.xls"

        val file = File(sleepFilePath)
        AppLogger.log("JustRush", "excel 文件->$filePath")
        if (file.exists()) {
            AppLogger.log("JustRush", "文件存在")
            // Started before the rows are read, so analysis runs while samples are still arriving.
            val excelThread = Thread(analyzer)
            excelThread.start()
            val rows = ExcelReader.readRows(file)
            // With 12 rows, indices 0, 5 and 10 pass the check below, so three samples are
            // submitted.
            for (i in rows.indices) {

                // only every fifth row is fed to the analyzer
                if (i % 5 == 0) {
                    val row = rows[i]
                    // A dateTime not in "yyyy-MM-dd HH:mm:ss" form makes parseDate yield null, and
                    // that row is skipped.
                    val time = DateUtils2.parseDate(row.dateTime, "yyyy-MM-dd HH:mm:ss")?.time ?: continue
                    analyzer.submitSample(
                        WristSleepStatusRecord(
                            time,
                            row.spo2,
                            row.pr,
                            row.pi,
                            false,
                            false,
                            0,
                            true
                        )
                    )
                }
            }
        }
        // Runs even when the file is missing, so the analyzer is stopped in every case.
        analyzer.stop()
    }

    private fun setClickListeners() {
        binding.btOpenSleep.setOnClickListener(this)
        binding.btStopSleep.setOnClickListener(this)
        binding.btQuery.setOnClickListener(this)
        binding.btSync.setOnClickListener(this)
        binding.btImport.setOnClickListener(this)
        binding.btShake.setOnClickListener(this)
    }

    /**
     * Each branch matches v by equality against one of the bound buttons.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btOpenSleep -> {
                controller.startByUser()
            }

            binding.btStopSleep -> {
                controller.stopByUser()
            }

            binding.btQuery -> {
                controller.querySleepRecord()
            }

            binding.btSync -> {
                controller.syncSleepRecord(13093, 16407)
            }

            binding.btImport -> {
                // Without permission this only asks for it and returns; onFilePermissionGet just
                // calls super, so the user has to tap import again.
                if (checkSelfFilePermission().not()) {
                    requestFilePermission()
                    return
                } else {
                    // Dispatchers.IO keeps the blocking Excel read and parse off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) { importSleepData() }
                }
            }

            binding.btShake -> {
                controller.getDeviceInfoV2()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        injectViewModel()
        if (intent.hasExtra(SleepActivity.launcher.extraKey())) {
            // Both !! throw if the string extra is null or no device matches the serial.
            deviceCode = intent.getStringExtra(SleepActivity.launcher.extraKey())!!
            deviceDetail = DeviceDbManager.findDeviceBySerial(deviceCode)!!
        }
        lifecycleScope.launch {
            // collect suspends for the lifetime of lifecycleScope, handing each emitted value to
            // LogCollector.
            controller.logState.collect(LogCollector(this@TestWristActivity))
        }

        controller.vibrationLiveData.observe(this) {
            showVibration(it)
        }
        val folder = this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        if (folder?.exists() != true) {
            folder?.createNewFile()
            Log.d("JustRush", "创建新文件->${folder?.exists()}")
        }


        // The copy into the app's documents folder happens only if file permission was already
        // granted when the activity was created.
        if (checkSelfFilePermission()) {
            val filePath =
                this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + "/test.xls"

            val file = File(sleepFilePath)
            if (file.exists()) {
                FileUtils.copyFileTo(this, file, filePath)
            }
        }


        AppLogger.log("JustRush", sleepFilePath)
        setClickListeners()
    }

    private fun showVibration(integer: Int?) {
        // A null integer is formatted as the text "null".
        binding.tvVib.text = String.format("当前振幅：%d", integer)
    }

    override fun onFilePermissionGet() {
        super.onFilePermissionGet()
    }

    /**
     * Holds a strong reference to the activity and appends each value with no separator; a null
     * value appears as "null".
     */
    private class LogCollector(private val activity: TestWristActivity) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            withContext(Dispatchers.Main) {
                activity.binding.tvLog.text =
                    activity.binding.tvLog.text.toString() + value
            }
        }
    }
}
