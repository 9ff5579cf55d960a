/*
 * Runs a settings screen for an oxygen concentrator. It seeds the switch states, SIM number, usage
 * time and firmware version from the launching Intent. It loads the stored device record by
 * patient and MAC, then registers itself in the status listener list of the command controller
 * taken from the restored BLE device. Switch toggles go out as commands through that controller,
 * and device reports come back through the IOximeterStatus callbacks, which update the cached
 * flags and the views. On finish, the current switch states go back to the caller as an OK result.
 */
package com.veldevio.ft_oxy6866.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import com.veldevio.ft_oxy6866.ble.OxygeneratorController
import com.veldevio.ft_oxy6866.cmd.impl.Oxy6866CmdController
import com.veldevio.ft_oxy6866.databinding.ActivityOxygeneratorSettingBinding
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.DeviceUnbindModel
import com.veldevio.lib_base.ft_zenvemex.service.impl.ZenveMexImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.BaseDeviceSettingActivity
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import app.data.repository.DeviceDbManager
import router.RouterHelper
import oxycontrol.OxyControl as IOximeterStatus
import app.util2.AppManager
import app.util2.TextFormatter

/**
 * 制氧机设置更多页面
 */
class OxygeneratorSettingActivity : BaseDeviceSettingActivity(), IOximeterStatus, CompoundButton.OnCheckedChangeListener {
    /**
     * Filled by injectViewModel() at the start of onCreate and handed to the base class through
     * scannerModel.
     */
    @VMScope(scopeName = "SCANNER")
    lateinit var scannerViewModel: ScannerViewModel

    @VMScope(scopeName = "OXIMETER")
    lateinit var deviceUnbindModel : DeviceUnbindModel

    /**
     * Stays null when the restored BLE device is not an OxygeneratorController; the safe calls
     * below then skip commands and disconnect.
     */
    var bleController:OxygeneratorController? = null
    /**
     * 控制命令
     */
    var cmdControl: Oxy6866CmdController? = null


    /**
     * 当前设备的信息
     */
    lateinit var detail: DeviceDetail

    /**
     * Set in onSettingLayoutInflate; every init and callback method reads it, so it must be bound
     * before they run or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var layoutBinding: ActivityOxygeneratorSettingBinding
    /**
     * 当前记录的mac地址
     */
    var macAddress = ""

    /**
     * 当前氧气状态
     */
    var isOxyOpen = false

    /**
     * 睡眠状态
     */
    var isSleepModeOpen = false

    /**
     * 语音状态
     */
    var isVoiceOpen = false

    /**
     * 累计使用时间
     */
    var sumTime = 0

    /**
     * 当前的固件版本号
     */
    var firmVersion = ""

    /**
     * 当前设备上显示的sim卡号
     */
    var simCardNo = ""

    override val settingLayoutRes: Int get() = LayoutIds.activity_oxygenerator_setting


    /**
     * 设置标题的名字
     */
    override fun getTitleName(): String {
        return getString(StringIds.ks_device_identify_oxygenerator_setting)
    }


    /**
     * Binds the settings view that the base class inflated from settingLayoutRes.
     */
    override fun onSettingLayoutInflate(v: View) {
        if (v != null) {
            layoutBinding = ActivityOxygeneratorSettingBinding.bind(v)
        }
    }


    /**
     * The view models, extras, device record and controller are all resolved before
     * super.onCreate, so deviceDetail is already assigned when the base class starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectViewModel()
        val intent = intent
        // Each extra is read only when its key is present, so absent keys keep the field defaults
        // (empty string, 0 or false).
        if (intent.hasExtra("MAC")) {
            macAddress = intent.getStringExtra("MAC")!!
        }
        if (intent.hasExtra("OXY_USE_TIME")) {
            sumTime = intent.getIntExtra("OXY_USE_TIME", 0)
        }
        if (intent.hasExtra("SIM_CARD_NUM")) {
            simCardNo = intent.getStringExtra("SIM_CARD_NUM") ?: ""
        }
        if (intent.hasExtra("OXY_VOICE")) {
            isVoiceOpen = intent.getBooleanExtra("OXY_VOICE",false)
        }
        if (intent.hasExtra("OXY_SWITCH")) {
            isOxyOpen = intent.getBooleanExtra("OXY_SWITCH",false)
        }
        if (intent.hasExtra("OXY_SLEEP")) {
            isSleepModeOpen = intent.getBooleanExtra("OXY_SLEEP",false)
        }
        if (intent.hasExtra("FIRM_VERSION")) {
            firmVersion = intent.getStringExtra("FIRM_VERSION") ?: ""
        }

        //通过mac地址来读取设备
        detail = DeviceDbManager.findDeviceByPatientAndMac(
            LoginImpl.getInstance()!!.patientId!!, macAddress)!!
        //通过设备来恢复蓝牙
        val device = BleHelperImpl.getInstance().restoreBleDevice(macAddress)
        // The database lookup above throws if the patient id or the stored record is missing. Here
        // the controller is kept only for an OxygeneratorController, and iControl is cast safely,
        // so any other controller type leaves cmdControl null.
        if (device is OxygeneratorController) {
            bleController = device
            //从蓝牙设备中获取命令控制
            cmdControl = bleController!!.iControl as? Oxy6866CmdController
            // Registering here routes device reports such as controlSwitch and getVersion to this
            // screen until onDestroy removes it.
            cmdControl?.iOximeterStatusList?.add(this)

        }

        super.onCreate(savedInstanceState)
        //隐藏右侧图标
        binding.icTitle.tvRight.visibility = View.INVISIBLE
        // 订阅流量查询通知
        viewModel.simCardInfoData.observe(this) {  simCardInfo ->
            //更新UI
            var usedData = simCardInfo.gprsLeft.toDouble()
            // Converts gprsLeft by dividing by 1024, e.g. 3072 becomes 3.0, before formatting.
            usedData /= 1024
            layoutBinding.iAboutSim.tvSimFlow.text = TextFormatter.formatFlow(usedData)
        }

        // The SIM query runs only with a network connection; without one the flow text is not
        // filled by this observer.
        if (AppManager.isNetworkConnected(this)) {
            //查询sim卡
            viewModel.querySim(simCardNo)
        }
        //初始化其他view
        initSetting()
        initSimLayout()
        initAbout()
        // Applies the rule that the sleep and voice switches are enabled only while oxygen is on.
        onDeviceClose(isOxyOpen)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops the controller from calling into this activity after it is
        // destroyed.
        cmdControl?.iOximeterStatusList?.remove(this)
    }

    private fun initAbout() {
        layoutBinding.iAbout.tvProductName.text = detail.deviceModel
        // Integer division turns the stored value into whole units of 60, e.g. 125 shows as 2.
        layoutBinding.iAbout.tvUseTimeForAll.text = (sumTime / 60).toString()
        layoutBinding.iAbout.tvDeviceCode.text = detail.serialNum
        // The stored firmware version wins; the Intent value is shown only when the stored one is
        // null or empty.
        if (TextUtils.isEmpty(detail.firmwareVersion)) {
            layoutBinding.iAbout.tvFirmVersion.text = firmVersion
        } else {
            layoutBinding.iAbout.tvFirmVersion.text = detail.firmwareVersion
        }


    }

    /**
     * 初始化设置模块
     */
    private fun initSetting() {
        layoutBinding.iSetting.swVoice.isChecked = isVoiceOpen
        layoutBinding.iSetting.swOpen.isChecked = isOxyOpen
        layoutBinding.iSetting.swSleep.isChecked = isSleepModeOpen
        // Listeners are attached after the initial isChecked values are set, so seeding the
        // switches sends no commands.
        layoutBinding.iSetting.swVoice.setOnCheckedChangeListener(this)
        layoutBinding.iSetting.swOpen.setOnCheckedChangeListener(this)
        layoutBinding.iSetting.swSleep.setOnCheckedChangeListener(this)
        layoutBinding.iSetting.tvGuide.setOnClickListener {
            //使用路由转发
            val router = RouterHelper.getInstance()
                .build("/oxy6866/VoiceGuideActivity")
            router.navigation()
        }
        //只有6866制氧机才能显示语音引导
        if (!TextUtils.isEmpty(detail.deviceModel) && detail.deviceName.contains(BleDeviceModelNames.ks6866Name)) {
            //获取serivce的能力并判断
            if (ZenveMexImpl.getInstance()?.isServiceExist() == true) {
                // Reached only when deviceModel is non-empty, deviceName contains ks6866Name and
                // the service reports it exists; every other path hides the guide entry and its
                // divider.
                layoutBinding.iSetting.tvGuide.visibility = View.VISIBLE
                layoutBinding.iSetting.vLineGuide.visibility = View.VISIBLE
            } else {
                layoutBinding.iSetting.tvGuide.visibility = View.GONE
                layoutBinding.iSetting.vLineGuide.visibility = View.GONE
            }
        } else {
            layoutBinding.iSetting.tvGuide.visibility = View.GONE
            layoutBinding.iSetting.vLineGuide.visibility = View.GONE
        }
        //名称长度为9的6866设备隐藏提示音和语音引导
        if (detail.deviceName.length == 9 && detail.deviceName.contains(BleDeviceModelNames.ks6866Name)) {
            // Runs after the visibility block above and overrides it, so a 9-character name
            // containing ks6866Name hides the voice switch and the guide even when the service
            // exists.
            layoutBinding.iSetting.swVoice.visibility = View.GONE
            layoutBinding.iSetting.tvVoiceTitle.visibility = View.GONE
            layoutBinding.iSetting.tvGuide.visibility = View.GONE
            layoutBinding.iSetting.vLineGuide.visibility = View.GONE
        }
    }


    /**
     * 初始化sim卡的状态
     */
    private fun initSimLayout() {
        // With no SIM number, both the SIM block and the device warning are hidden; otherwise both
        // are shown.
        if (TextUtils.isEmpty(simCardNo)) {
            layoutBinding.iAboutSim.tvSimNumber.text = ""
            //隐藏设备提示
            layoutBinding.tvDeviceWarn.visibility = View.GONE
            layoutBinding.iAboutSim.llSimContain.visibility = View.GONE
        } else {
            layoutBinding.iAboutSim.llSimContain.visibility = View.VISIBLE
            //显示设备提示
            layoutBinding.tvDeviceWarn.visibility = View.VISIBLE
            layoutBinding.iAboutSim.tvSimNumber.text = simCardNo
        }
    }


    /**
     * Device-reported values replace the ones from the stored record; a null argument leaves the
     * current text untouched.
     */
    override fun getSN(sn: String?, modelName: String?) {
        if (sn != null) {
            layoutBinding.iAbout.tvDeviceCode.text = sn
        }
        if (modelName != null) {
            layoutBinding.iAbout.tvProductName.text = modelName
        }
    }


    override fun getVersion(ver: String?) {
        if (ver != null) {
            layoutBinding.iAbout.tvFirmVersion.text = ver
        }
    }

    /**
     * The reported CCID overwrites the SIM number taken from the Intent.
     */
    override fun getCcid(ccid: String?) {
        if (ccid != null) {
            layoutBinding.iAboutSim.tvSimNumber.text = ccid
        }
    }

    /**
     * 根据设备开关状态设置睡眠和提示音开关是否可用
     */
    private fun onDeviceClose(open:Boolean) {
       layoutBinding.iSetting.swSleep.isEnabled = open
        layoutBinding.iSetting.swVoice.isEnabled = open
    }

    override fun getAuthorizeCode(authorizeCode: String) {

    }

    override fun getWifiStatus(connectStatus: Boolean) {

    }

    /**
     * Keeps sumTime in sync with the device and redisplays it with the same division by 60 as
     * initAbout.
     */
    override fun setDeviceUsedTime(usedTime: Int) {
        sumTime = usedTime
        layoutBinding.iAbout.tvUseTimeForAll.text = (sumTime / 60).toString()
    }

    override fun setOxyFlow(oxyFlow: Int) {
    }

    override fun setOxyConcentration(oxyConcentration: Int) {
    }

    override fun setDeviceTiming(minute: Int) {
    }

    override fun setDeviceRunningTimeCircle(minute: Int) {

    }

    override fun setWifiConnected(wifiName: String) {
      //无数据需要展示
    }

    override fun onBleReady() {

    }

    override fun onSave() {

    }

    /**
     * The listener is detached while isChecked is set, so a state reported by the device is not
     * sent back as a new command; the sleep and voice switches are re-enabled or disabled to
     * match.
     */
    override fun controlSwitch(open: Boolean) {
        isOxyOpen = open
        onDeviceClose(isOxyOpen)
        layoutBinding.iSetting.swOpen.setOnCheckedChangeListener(null)
        layoutBinding.iSetting.swOpen.isChecked = isOxyOpen
        layoutBinding.iSetting.swOpen.setOnCheckedChangeListener(this)
    }

    override fun controlLEDLight(open: Boolean) {
        // Sleep switch state comes from this callback, using the same detach-set-reattach pattern.
        isSleepModeOpen = open
        layoutBinding.iSetting.swSleep.setOnCheckedChangeListener(null)
        layoutBinding.iSetting.swSleep.isChecked = isSleepModeOpen
        layoutBinding.iSetting.swSleep.setOnCheckedChangeListener(this)
    }

    /**
     * 控制提示音
     */
    override fun controlVoice(open: Boolean) {
        isVoiceOpen = open
        layoutBinding.iSetting.swVoice.setOnCheckedChangeListener(null)
        layoutBinding.iSetting.swVoice.isChecked = isVoiceOpen
        layoutBinding.iSetting.swVoice.setOnCheckedChangeListener(this)
    }

    /**
     * back返回退出
     */
    override fun canBack(): Boolean {
        return true
    }

    override fun finish() {
        val intent = Intent()
        // The result uses the same keys as the launch extras, carrying the switches' current
        // checked states.
        intent.putExtra("OXY_SWITCH",layoutBinding.iSetting.swOpen.isChecked)
        intent.putExtra("OXY_VOICE",layoutBinding.iSetting.swVoice.isChecked)
        intent.putExtra("OXY_SLEEP",layoutBinding.iSetting.swSleep.isChecked)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Each switch maps to one controller command. swOpen also updates whether the other two
     * switches are enabled, and with a null cmdControl only that UI change happens.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == layoutBinding.iSetting.swOpen) {
            cmdControl?.controlOxySwitch(isChecked)
            onDeviceClose(isChecked)
        }
        if (buttonView == layoutBinding.iSetting.swSleep) {
            cmdControl?.controlSleepMode(isChecked)
        }
        if (buttonView == layoutBinding.iSetting.swVoice) {
            cmdControl?.controlVideo(isChecked)
        }
    }


    override val scannerModel: ScannerViewModel get() = scannerViewModel

    override val deviceUnbindViewModel: DeviceUnbindModel get() = deviceUnbindModel

    override fun onDeviceUnbindSuccess() {
        // Drops the BLE connection once the unbind succeeds, if a controller was restored.
        bleController?.disconnect()
    }

    /**
     * Returns the record loaded in onCreate; reading it earlier throws because detail is lateinit.
     */
    override val deviceDetail: DeviceDetail get() = detail
}
