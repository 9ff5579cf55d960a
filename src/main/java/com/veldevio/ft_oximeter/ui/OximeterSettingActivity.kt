/*
 * Shows and edits a paired oximeter's settings and alarm limits, and sends them to the device.
 * onCreate loads the device record, the stored DeviceSetting and the restored controller by MAC,
 * and snapshots the setting as JSON. It then builds one model-specific BaseSettingPage and wires
 * the warning and about sections. Edits change deviceSetting and the shared OximeterReference in
 * place, and save, reset and shutdown run through askNext so they happen only with a connected
 * controller. The activity listens for the controller's commands, and onCmdSuccess and onCmdFailed
 * close the loading dialog, persist the setting after a save and finish the screen.
 */
package com.veldevio.ft_oximeter.ui

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.veldevio.ft_oximeter.ble.OximeterController
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6100ControlImpl
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6120ControlImpl
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.LayoutOximeterSettingBinding
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.db.model.DeviceUnbindModel
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.BaseDeviceSettingActivity
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.isKnownDevice
import com.veldevio.lib_ble.isPrimaryDevice
import com.veldevio.lib_ble.isSecondaryDevice
import com.veldevio.lib_ble.isSecondaryPrefixOnly
import com.veldevio.lib_ble.isTertiaryDevice
import com.ks.lib_common.chart.BarSizeLimits
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.dialog.NumberSelectDialog
import com.ks.lib_common.dialog.RangeLimitSelectDialog
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel

import res.LayoutIds
import res.StringIds

import oximeter.setting.page.BaseSettingPage
import oximeter.setting.page.Oximeter6100SettingPage
import oximeter.setting.page.Oximeter6120SettingPage
import oximeter.setting.page.Oximeter6200SettingPage

import app.oximeter.sleep.DeviceSettingHelper

import app.device.CommandListener

import app.data.repository.DeviceDbManager

import app.util2.ViewUtils

import cmdcode.OximeterCmdCode as OximeterCmdAlias
import cmdcode.OximeterCmdCode

import router.RouterHelper

import kotlin.jvm.JvmField

/**
 * 血氧仪设备设置界面
 * @property macAddress String 设备标志
 * @property layoutBinding LayoutOximeterSettingBinding
 * @property detail DeviceDetail
 * @property bleController OximeterController?
 * @property deviceSetting DeviceSetting
 * @property reference OximeterReference
 * @property lastDeviceSettingGson String
 * @property scannerViewModel ScannerViewModel
 * @property deviceUnbindModel DeviceUnbindModel
 * @property deviceSettingAdapter  BaseSettingPage?
 *
 */
@Route(path = "/oximeter/oximeter_setting_activity")
class OximeterSettingActivity : BaseDeviceSettingActivity(), CommandListener {

    @Autowired(name = "MAC")
    @JvmField
    var macAddress: String = ""
    lateinit var layoutBinding: LayoutOximeterSettingBinding
    lateinit var detail: DeviceDetail
    var bleController: OximeterController? = null
    lateinit var deviceSetting: DeviceSetting
    lateinit var reference: OximeterReference
    /**
     * JSON of deviceSetting taken at load and after each successful save; canBack compares against
     * it to detect unsaved edits.
     */
    lateinit var lastDeviceSettingGson: String
    @VMScope(scopeName = "SCANNER")
    lateinit var scannerViewModel: ScannerViewModel
    @VMScope(scopeName = "OXIMETER")
    lateinit var deviceUnbindModel: DeviceUnbindModel

    //判断功型不同在对应的view后面添加UI
    var deviceSettingAdapter: BaseSettingPage? = null
    override val settingLayoutRes: Int get() = LayoutIds.layout_oximeter_setting


    override fun getTitleName(): String {
        return getString(StringIds.oximeter_setting_title)
    }

    override val deviceDetail: DeviceDetail get() = detail
    override val scannerModel: ScannerViewModel get() = scannerViewModel
    override val deviceUnbindViewModel: DeviceUnbindModel get() = deviceUnbindModel


    /**
     * Injection must run first because every lookup below is keyed by macAddress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectViewModel()
        RouterHelper.getInstance().inject(this)

        // Both the patient id and the DB lookups use !!, so a missing login, device record or
        // stored setting throws and the screen never opens.
        val patientId = LoginImpl.getInstance()!!.getPatientId()!!
        detail = DeviceDbManager.instance.findDeviceByPatientAndMac(patientId, macAddress)!!

        deviceSetting = DeviceDbManager.instance.getDeviceSetting(macAddress)!!

        // Copied before the snapshot so the stored MAC doesn't count as an unsaved change later.
        deviceSetting.deviceMacAddress = detail.macAddress
        lastDeviceSettingGson = Gson().toJson(deviceSetting)
        // Stays null when the restored device isn't an OximeterController, and askNext then blocks
        // every device action.
        bleController =
            BleHelperImpl.getInstance().restoreBleDevice(macAddress) as? OximeterController
        super.onCreate(savedInstanceState)

        // layoutBinding is assigned only in onSettingLayoutInflate, so these init calls rely on it
        // having run during super.onCreate.
        getAlarmReference()

        initDeviceSetting()
        initWarnSetting()
        initAboutDevice()
    }

    override fun onSettingLayoutInflate(view: View) {
        if (view != null) {
            //创建配置页面的布局管理器
            layoutBinding = LayoutOximeterSettingBinding.bind(view)
        }
    }

    /**
     * Assigns reference only when the login service returns a patient id; the alarm UI, onSave,
     * reset and onDestroy all read it.
     */
    private fun getAlarmReference() {
        val patientId = LoginImpl.getInstance()?.getPatientId()
        if (patientId != null) {
            reference = DeviceDbManager.instance.getOximeterReference(patientId)
        }
    }

    override fun onDeviceUnbindSuccess() {
        bleController?.disconnect()
    }

    /**
     * 初始化设备设置
     */
    private fun initDeviceSetting() {
        val setting = deviceSetting
        // The status listener registered here is removed again in onDestroy.
        val control = bleController?.iControl
        control?.addOximeterStatus(this)

        // The first matching predicate picks the page; if none match, deviceSettingAdapter stays
        // null and onSave does nothing.
        if (setting.isKnownDevice()) {
            deviceSettingAdapter = Oximeter6100SettingPage(layoutBinding, setting, control as Oximeter6100ControlImpl?)
        } else if (setting.isSecondaryDevice()) {
            deviceSettingAdapter = Oximeter6120SettingPage(layoutBinding, setting, control as Oximeter6120ControlImpl?)
        } else if (setting.isTertiaryDevice()) {
            deviceSettingAdapter = Oximeter6200SettingPage(layoutBinding, setting, control as Oximeter6200ViewModel?)
        }
    }


    /**
     * 初始化报警设置显示
     */
    private fun initWarnSetting() {
        val setting = deviceSetting
        layoutBinding.iWarn.swWarn.isChecked = setting.isAppAlarm
        val alarmRef = reference
        // Only the secondary model shows a full SpO2 range; the others show just the lower limit,
        // matching the dialogs opened below.
        if (setting.isSecondaryDevice()) {
            layoutBinding.iWarn.tvSpo2Range.text = getString(
                StringIds.spo2_range_format,
                alarmRef.spo2Min.toString(),
                alarmRef.spo2Max.toString()
            )
        } else {
            layoutBinding.iWarn.tvSpo2Range.text =
                getString(StringIds.spo2_min_format, alarmRef.spo2Min)
        }
        layoutBinding.iWarn.tvPrRange.text = getString(
            StringIds.pr_range_format,
            alarmRef.prMin.toString(),
            alarmRef.prMax.toString()
        )
        // Toggles write straight into deviceSetting, so they change its JSON and make canBack
        // report unsaved edits.
        layoutBinding.iWarn.swWarn.setOnCheckedChangeListener { _, isChecked ->
            deviceSetting.isAppAlarm = isChecked
        }

        // The vibrate row is made visible only for the tertiary model, while its listener is
        // attached for every model.
        if (setting.isTertiaryDevice()) {
            layoutBinding.iWarn.swVibrate.isChecked = setting.isSound
            layoutBinding.iWarn.swVibrate.isVisible = true
            layoutBinding.iWarn.tvVibrate.isVisible = true
            layoutBinding.iWarn.vLine1.isVisible = true
        }

        layoutBinding.iWarn.swVibrate.setOnCheckedChangeListener { _, isChecked ->
            deviceSetting.isSound = isChecked
        }

        //SpO2预警值
        layoutBinding.iWarn.tvSpo2Range.setOnClickListener {
            // alarmRef is the same object as reference, so dialog picks change it in place; they
            // reach the database only in onSave or reset, and canBack does not see them because it
            // compares deviceSetting alone.
            askNext {
                if (setting.isKnownDevice() || setting.isTertiaryDevice()) {
                    // Picks a single lower limit from 0 to 99, with 90 as the reset value.
                    NumberSelectDialog.NumberSelectDialogBuilder(this@OximeterSettingActivity)
                        .setTitle(StringIds.spo2_min_title)
                        .setMinValue(0)
                        .setMaxValue(99)
                        .setResetValue(90)
                        .setInterval(NumberSelectDialog.NumberSelectDialogBuilder.defaultMin)
                        .setDefaultSelected(alarmRef.spo2Min)
                        .setSelectListener {
                            layoutBinding.iWarn.tvSpo2Range.text =
                                getString(StringIds.spo2_min_format, it)
                            alarmRef.spo2Min = it
                        }
                        .create()
                } else if (setting.isSecondaryDevice()) {
                    // Picks both SpO2 limits within 70 to 100, with 90 to 100 as the reset range.
                    RangeLimitSelectDialog.RangeLimitSelectDialogBuilder(this@OximeterSettingActivity).setTitle(StringIds.spo2_range_title)
                        .setRanges(70, 100, 70, 100)
                        .setSelected(alarmRef.spo2Min, alarmRef.spo2Max)
                        .setResetRange(90, 100)
                        .setListener { leftValue: Int, rightValue: Int ->
                            layoutBinding.iWarn.tvSpo2Range.text = getString(
                                StringIds.spo2_range_format,
                                leftValue.toString(),
                                rightValue.toString()
                            )
                            alarmRef.spo2Min = leftValue
                            alarmRef.spo2Max = rightValue
                        }
                        .create()
                }
            }
        }

        layoutBinding.iWarn.tvPrRange.setOnClickListener {
            askNext {
                // The pulse rate range is picked within 25 to 250 for every model, with 50 to 140
                // as the reset range.
                RangeLimitSelectDialog.RangeLimitSelectDialogBuilder(this@OximeterSettingActivity)
                    .setTitle(StringIds.pr_range_title)
                    .setRanges(25, 250, 25, 250)
                    .setSelected(alarmRef.prMin, alarmRef.prMax)
                    .setResetRange(50, 140)
                    .setListener { leftValue: Int, rightValue: Int ->
                        layoutBinding.iWarn.tvPrRange.text = getString(
                            StringIds.pr_range_format,
                            leftValue.toString(),
                            rightValue.toString()
                        )
                        alarmRef.prMin = leftValue
                        alarmRef.prMax = rightValue
                    }
                    .create()
            }
        }
    }

    /**
     * 初始化关于设备信息
     */
    private fun initAboutDevice() {
        layoutBinding.iAbout.tvResetTitle.setOnClickListener {
            askNext {
                showResetDialog()
            }
        }

        // Name and shutdown entry follow the same predicate order; the tertiary model hides the
        // shutdown row and uses a fixed product name.
        if (deviceSetting.isTertiaryDevice()) {
            layoutBinding.iAbout.tvCloseTitle.isVisible = false
            layoutBinding.iAbout.vClose.isVisible = false

            layoutBinding.iAbout.tvProductName.setText(resources.getString(StringIds.tertiary_product_name))

        } else if (deviceSetting.isSecondaryPrefixOnly()) {
            layoutBinding.iAbout.tvProductName.setText("")
        } else if (deviceSetting.isPrimaryDevice()) {
            layoutBinding.iAbout.tvProductName.text = ""
        } else {
            layoutBinding.iAbout.tvProductName.text = deviceDetail.deviceName
        }

        layoutBinding.iAbout.tvCloseTitle.setOnClickListener {
            askNext {
                showAskShutdownDialog()
            }
        }
        layoutBinding.iAbout.tvFirmVersion.text = detail.firmwareVersion
    }

    /**
     * A save confirmation persists deviceSetting and refreshes the snapshot before finishing, so
     * canBack no longer sees changes.
     */
    override fun onCmdSuccess(cmd: Int) {
        dismissLoadingDialog()
        if (cmd == OximeterCmdCode.saveCommand() || cmd == OximeterCmdAlias.saveAlias()) {
            DeviceDbManager.instance.saveDeviceSetting(deviceSetting)
            lastDeviceSettingGson = Gson().toJson(deviceSetting)
            ViewUtils.showToast(this, getString(StringIds.save_success))
            finish()
        } else if (cmd == OximeterCmdAlias.shutdownAlias()) {
            ViewUtils.showToast(this, getString(StringIds.shutdown_success))
            bleController?.disconnect()
            finish()
        }
    }


    /**
     * Failures only close the loading dialog and show a toast, leaving the edits and the snapshot
     * untouched so the user can retry.
     */
    override fun onCmdFailed(cmd: Int) {
        dismissLoadingDialog()
        if (cmd == OximeterCmdCode.saveCommand() || cmd == OximeterCmdAlias.saveAlias()) {
            ViewUtils.showToast(this, getString(StringIds.save_failed))
        } else if (cmd == OximeterCmdAlias.shutdownAlias()) {
            ViewUtils.showToast(this, getString(StringIds.shutdown_failed))
        }
    }





    /**
     * Detaches the setting and reference objects from the database manager and unregisters this
     * listener.
     */
    override fun onDestroy() {
        super.onDestroy()
            DeviceDbManager.instance.detachDeviceSetting(deviceSetting)
            DeviceDbManager.instance.detachOximeterReference(reference)
        deviceSettingAdapter?.onShow()

        bleController?.iControl?.removeOximeterStatus(this)
    }

    /**
     * Leaving is always allowed without a connected controller; otherwise only when deviceSetting
     * serializes the same as at load or the last save.
     */
    override fun canBack(): Boolean {
        if (bleController?.isConnected() != true) {
            return true
        }
        val gson = Gson().toJson(deviceSetting)
        return lastDeviceSettingGson == gson
    }

    /**
     * 保存血氧设置
     */
    override fun onSave() {
        //保存设置的值到设备
        askNext {
            // The loading dialog shown here is closed only by onCmdSuccess or onCmdFailed.
            deviceSettingAdapter?.let { adapter ->
                DeviceDbManager.instance.updateOximeterReference(reference)
                reference.apply {
                    // Bar limits pad the pulse range by 10 on each side, so prMin 50 and prMax 140
                    // give 40 and 150.
                    BarSizeLimits.maxSize = prMax + 10
                    BarSizeLimits.minSize = prMin - 10
                }
                adapter.applySettings()
                showLoadingDialog()
            }
        }
    }

    /**
     * 设置关闭设备
     */
    private fun showAskShutdownDialog() {
        AlarmTextDialog.AlarmTextDialogBuilder(this)
            .setTitle(StringIds.dialog_title)
            .setMessage(StringIds.shutdown_message)
            .setPositiveListener { _, _ ->
                askNext {
                    // The loading dialog is closed by the command callbacks, and a confirmed
                    // shutdown also disconnects and finishes.
                    OximeterServiceImpl.getInstance()
                        ?.setMeasureStatus(deviceSetting.deviceMacAddress!!, false)
                    showLoadingDialog()
                    deviceSettingAdapter?.release()
                }
            }
            .create()
    }

    /**
     * 设置页面询问恢复出厂默认值
     */
    private fun showResetDialog() {
        AlarmTextDialog.AlarmTextDialogBuilder(this)
            .setTitle(StringIds.dialog_title)
            .setMessage(StringIds.reset_message)
            .setPositiveListener { _, _ ->
                layoutBinding.iWarn.swWarn.isChecked = true
                // Defaults are SpO2 90 to 100 and pulse 50 to 140, and they are saved at once
                // while deviceSetting waits for a save command.
                reference.apply {
                    spo2Max = 100
                    spo2Min = 90
                    prMax = 140
                    prMin = 50
                }
                DeviceDbManager.instance.updateOximeterReference(reference)

                DeviceSettingHelper.applyDefaults(deviceSetting)

                // The SpO2 text is taken from deviceSetting after applyDefaults, while the pulse
                // text is taken from reference.
                layoutBinding.iWarn.tvSpo2Range.text = getString(
                    StringIds.spo2_reset_format,
                    deviceSetting.spoMin,
                    deviceSetting.spo2Max
                )

                layoutBinding.iWarn.tvPrRange.text = getString(
                    StringIds.pr_reset_format,
                    reference.prMin,
                    reference.prMax
                )

                deviceSettingAdapter?.resetToDefaults()

            }
            .create()

    }

    /**
     * 询问下一步操作
     * @param method 下一步操作
     */
    private fun askNext(method: () -> Unit) {
        // Every device action goes through this guard, which runs it only when a controller exists
        // and reports a connection and otherwise shows a toast.
        if (bleController != null) {
            if (bleController!!.isConnected()) {
                method()
            } else {
                ViewUtils.showToastRes(this, StringIds.device_not_connected)
            }
        } else {
            ViewUtils.showToastRes(this, StringIds.device_not_connected)
        }
    }

    /**
     * The remaining CommandListener callbacks are left empty, so live readings, waveforms, motion
     * and battery updates are ignored on this screen.
     */
    override fun onMotionStateGet(motionState: Int) {

    }

    override fun onPersonSignGet(
        spo2: Int,
        pr: Int,
        pi: Float,
        probeAlarm: Boolean,
        fingerAlarm: Boolean,
        step: Int
    ) {

    }

    override fun onWaveGet(serial: Int, byteArray: ByteArray) {

    }

    override fun onGetBattery(battery: Int) {

    }
}
