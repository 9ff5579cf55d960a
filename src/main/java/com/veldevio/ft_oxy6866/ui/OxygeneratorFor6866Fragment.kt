/*
 * Drives the 6866 concentrator page over BLE and keeps the device's last reported state for its
 * settings screen. The base fragment gets its controller from createBleDevice, which reuses one
 * saved under the bound device's address. createCmdController wraps that controller in an
 * Oxy6866CmdController, which reports back through the OxyControl callbacks below. Those callbacks
 * update the views and the cached fields. onSetting passes the cache to the settings activity, and
 * settingLauncher reads the three switches back from its result. Flow, timer and network actions
 * go out through cmdController, which stays null until createCmdController runs.
 */
package com.veldevio.ft_oxy6866.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ble.auth.AuthorizeCallback2
import com.ks.lib_common.widget.TimePickerDialog
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import com.polidea.rxandroidble2.RxBleClient
import com.veldevio.ft_oxy6866.ble.OxygeneratorController
import com.veldevio.ft_oxy6866.cmd.impl.Oxy6866CmdController
import com.veldevio.ft_oxy6866.databinding.FragmentFor6866Binding
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.PersonInfoModel
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.BaseBleFragment
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_ble.widget.BleStatusView
import oxycontrol.OxyControl
import res.DrawableRes2
import res.R

/**
 * The 6866 oxygen concentrator page (device tab "3"): binds the concentrator, shows oxygen
 * concentration, flow, the timer and the running and total times, and sends flow and timer
 * changes and the network-configuration mode; its settings screen switches oxygen, sleep mode and
 * voice.
 */
class OxygeneratorFor6866Fragment : BaseBleFragment(), OxyControl, BleStatusView.BleStatusListener {

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = OxygeneratorFor6866Fragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Device callbacks use _binding?., so a
     * report that arrives after the view is gone is dropped. binding, which throws when null, is
     * used only in onCreateView and in its listeners.
     */
    private var _binding: FragmentFor6866Binding? = null
    private val binding get() = _binding!!

    @VMScope(scopeName = "DEVICE_PAGE")
    lateinit var personInfoModel: PersonInfoModel

    /**
     * Replaced with a new instance on each createCmdController call. Every send goes through ?.,
     * so nothing is sent while it is null.
     */
    private var cmdController: Oxy6866CmdController? = null

    // The device's last reported state, handed to the settings screen.
    private var usedTime = 0
    /**
     * A null ccid also resets this to empty.
     */
    private var simCardNum = ""
    private var isOxyOpen = false
    private var isSleepOpen = false
    private var isVoiceOpen = false
    private var firmVersion = ""

    /**
     * Registered as a property initializer, before the fragment reaches the created state, as
     * registerForActivityResult requires. Each switch keeps its current value when its extra is
     * absent, and a cancelled result or missing data leaves all three unchanged.
     */
    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                isOxyOpen = data.getBooleanExtra("OXY_SWITCH", isOxyOpen)
                isVoiceOpen = data.getBooleanExtra("OXY_VOICE", isVoiceOpen)
                isSleepOpen = data.getBooleanExtra("OXY_SLEEP", isSleepOpen)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before super.onCreateView. personInfoModel is lateinit, so reading it through
        // getPersonInfoViewModel before it is set throws UninitializedPropertyAccessException.
        injectViewModel()
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentFor6866Binding.inflate(inflater, container, false)
        binding.bsvOxy.setOnButtonClickListener(this)
        binding.pbFlow.setDegreeText(R.array.flow_degree)
        binding.pbFlow.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // For example, with a max of 50 and progress 20, the flow sent is 20 * 5 / 50 = 2.0.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The bar's labels run 0..5 L over its range.
                cmdController?.adjustFlow(seekBar.progress * 5f / seekBar.max)
            }
        })
        binding.clControl.setOnClickListener {
            // The timer dialog opens only while the link is up; a tap while disconnected does
            // nothing.
            if (bleController?.isConnected() == true) {
                // The dialog starts at the time currently shown. setDeviceTiming writes it as
                // HH:MM, the same form that onTimeConfirmed splits on the colon.
                TimePickerDialog(requireContext(), getString(R.string.name_definite_time),
                    object : TimePickerDialog.OnTimeConfirmListener {
                        override fun onTimeConfirmed(time: String?) {
                            // A null time sends nothing; otherwise the hour and minute parts are
                            // trimmed before adjustTime.
                            val parts = time?.split(":") ?: return
                            cmdController?.adjustTime(parts[0].trim(), parts[1].trim())
                        }
                    }).showWithTime(binding.tvSettingTime.text.toString())
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks that arrive after this point find _binding null and skip their view updates.
        _binding = null
    }

    override fun onDestroy() {
        // Unregisters from the command controller's listener list, so a controller that outlives
        // the fragment stops calling into it.
        cmdController?.iOximeterStatusList?.remove(this)
        super.onDestroy()
    }

    override fun getDeviceType(): String = "3"

    override fun getDeviceName(): String = BleDeviceModelNames.ks6866Name

    override fun createBleDevice(): BleDeviceController {
        // Uses the helper's shared client when it has one; otherwise it creates a client for this
        // context.
        val rxBleClient = BleHelperImpl.getInstance().rxBleClient ?: RxBleClient.create(requireContext())
        // For a bound device, a controller already saved under its address is reused only if it is
        // an OxygeneratorController. Otherwise a new one is made and saved under that address.
        // With no device detail, a fresh controller is returned and nothing is saved.
        deviceDetail?.let { detail ->
            BleHelperImpl.getInstance().restoreBleDevice(detail.macAddress)?.let {
                if (it is OxygeneratorController) {
                    return it
                }
            }
            val controller = OxygeneratorController(rxBleClient, this)
            BleHelperImpl.getInstance().saveBleDevice(detail.macAddress, controller)
            return controller
        }
        return OxygeneratorController(rxBleClient, this)
    }

    override fun createCmdController() {
        // Without a BLE controller nothing is built, and any old command controller stays in
        // place.
        val controller = bleController ?: return
        // The previous command controller is reset and unsubscribed before the new one takes over,
        // so only one command controller reports to this fragment.
        cmdController?.resetWhenDisconnected()
        cmdController?.iOximeterStatusList?.remove(this)
        val cmd = Oxy6866CmdController(controller)
        cmd.iOximeterStatusList.add(this)
        if (controller is OxygeneratorController) {
            // Only an OxygeneratorController has iControl; it is pointed at the new command
            // controller.
            controller.iControl = cmd
        }
        cmdController = cmd
        // The settings screen finds the controller of a bound device by its address.
        deviceDetail?.let { BleHelperImpl.getInstance().saveBleDevice(it.macAddress, controller) }
    }

    override fun initDeviceDetail(detail: DeviceDetail) {
        super.initDeviceDetail(detail)
        // A null or empty alias falls back to the model name.
        val name = if (detail.deviceAlias.isNullOrEmpty()) detail.deviceModel else detail.deviceAlias
        // If the icon cannot be loaded, the status view is not updated at all.
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_device_ks68)?.let {
            _binding?.bsvOxy?.setDeviceInfoWithIcon(name, detail.serialNum, it)
        }
    }

    override fun onDeviceReady() {
        super.onDeviceReady()
        _binding?.bsvOxy?.hideStatusTips()
        // Reached from sendRequestAuthorize for an authorized device and from bindDeviceSuccess.
        // On the unauthorized path, startReadMeasure has already run once before this call.
        cmdController?.startReadMeasure()
    }

    override fun sendRequestAuthorize() {
        // A device whose code is kept goes on to the handshake; otherwise it is asked for a code.
        if (bleController?.authorizer?.isAuthorized == true) {
            onDeviceReady()
        } else {
            cmdController?.startReadMeasure()
        }
    }

    override fun bindDeviceSuccess() {
        onDeviceReady()
    }

    override fun onDeviceUnbind() {
        // The command controller is reset before the base class handles the unbind.
        cmdController?.resetWhenDisconnected()
        super.onDeviceUnbind()
    }

    override fun getScannerModel(): ScannerViewModel? = null

    override fun getBleStatusView(): BleStatusView? = _binding?.bsvOxy

    override fun getPersonInfoViewModel(): PersonInfoModel = personInfoModel

    override fun onSetting() {
        // Settings open only for a bound device, since the activity receives its MAC address.
        val detail = deviceDetail ?: return
        // The extras carry the cached state; the three switch keys match the ones settingLauncher
        // reads back.
        settingLauncher.launch(Intent(requireContext(), OxygeneratorSettingActivity::class.java)
            .putExtra("MAC", detail.macAddress)
            .putExtra("OXY_USE_TIME", usedTime)
            .putExtra("SIM_CARD_NUM", simCardNum)
            .putExtra("OXY_VOICE", isVoiceOpen)
            .putExtra("OXY_SWITCH", isOxyOpen)
            .putExtra("OXY_SLEEP", isSleepOpen)
            .putExtra("FIRM_VERSION", firmVersion))
    }

    override fun onBtnBindClick() {
        findAndBindDevice(BleDeviceModelNames.ks6866Name)
    }

    override fun onWifiConfigureClick() {
        cmdController?.enterConfigureNetworkMode()
    }

    // Status from the concentrator.

    override fun controlLEDLight(open: Boolean) {
        // The device's LED light state is what this page keeps as the sleep setting.
        isSleepOpen = open
    }

    override fun controlSwitch(open: Boolean) {
        isOxyOpen = open
    }

    override fun controlVoice(open: Boolean) {
        isVoiceOpen = open
    }

    override fun getAuthorizeCode(authorizeCode: String?) {
        // The device shows the code it sent; the user types it in to bind the device.
        val code = authorizeCode ?: return
        bleController?.authorizer?.showDialog(requireActivity(), DrawableRes2.ic_authorize, code,
            object : AuthorizeCallback2 {
                override fun onAuthorized(deviceSn: String) {
                    // Binds by the connected serial number when the controller has one; otherwise
                    // it calls bindBleDevice with no argument.
                    bleController?.connectedSerialNum?.let { bindBleDevice(it) } ?: bindBleDevice()
                }

                override fun onCancel() {
                    // Cancelling drops the link, so an unbound device does not stay connected.
                    bleController?.disconnect()
                }
            })
    }

    override fun getCcid(ccid: String?) {
        simCardNum = ccid ?: ""
    }

    override fun getSN(sn: String?, modelName: String?) {
        // The first answer ends the handshake; the link is then kept alive.
        cmdController?.callShakeFinish()
        cmdController?.communication()
    }

    override fun getVersion(ver: String?) {
        firmVersion = ver ?: ""
    }

    override fun getWifiStatus(connectStatus: Boolean) {
        // A device with a network module offers its network setting on the status view.
        _binding?.bsvOxy?.setWifiConfigVisible(true)
        _binding?.bsvOxy?.getBinding()?.ivWifi?.setImageResource(
            if (connectStatus) R.drawable.ic_wifi_connected else R.drawable.ic_wifi_disconnected)
    }

    override fun setDeviceRunningTimeCircle(minute: Int) {
        // Minutes are split into hours and remainder minutes; for example, 135 gives 2 and 15 for
        // the h/m format.
        _binding?.tvChartTitle?.text = getString(R.string.name_timing) + "  " +
                getString(R.string.oxy_time_format_h_m, minute / 60, minute % 60)
    }

    override fun setDeviceTiming(minute: Int) {
        // For example, 90 minutes shows as 01:30, the HH:MM form the timer dialog reads back.
        _binding?.tvSettingTime?.text = String.format("%02d:%02d", minute / 60, minute % 60)
    }

    override fun setDeviceUsedTime(usedTime: Int) {
        // Cached in minutes for the settings screen's OXY_USE_TIME extra.
        this.usedTime = usedTime
        _binding?.tvTips?.text = getString(R.string.name_accumulate_time) + "  " +
                getString(R.string.oxy_time_format_h_m, usedTime / 60, usedTime % 60)
    }

    override fun setOxyConcentration(oxyConcentration: Int) {
        _binding?.navOxyConcentration?.setNumber(oxyConcentration.toFloat())
    }

    override fun setOxyFlow(oxyFlow: Int) {
        // The device reports flow in tenths of a litre.
        _binding?.navRegulationFlow?.setNumber(oxyFlow / 10f)
        // Maps tenths of a litre onto the bar's range with 50 as full scale, the inverse of
        // onStopTrackingTouch. For example, 25 on a bar with max 100 gives progress 50.
        // Multiplying before dividing keeps the integer result from truncating to zero.
        _binding?.pbFlow?.let { it.progress = oxyFlow * it.max / 50 }
    }

    // The device's frames carry no network name (Oxy6866CmdService reports none), so nothing calls
    // this; OxyControl holds it for its other listeners.
    override fun setWifiConnected(wifiName: String?) {}
}
