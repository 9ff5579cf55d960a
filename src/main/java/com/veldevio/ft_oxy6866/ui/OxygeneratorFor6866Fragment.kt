package com.veldevio.ft_oxy6866.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import com.polidea.rxandroidble2.RxBleClient
import com.veldevio.ft_oxy6866.ble.OxygeneratorController
import com.veldevio.ft_oxy6866.cmd.impl.Oxy6866CmdController
import com.veldevio.ft_oxy6866.databinding.FragmentFor6866Binding
import com.veldevio.lib_base.db.model.PersonInfoModel
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_ble.BaseBleFragment
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_ble.widget.BleStatusView
import oxycontrol.OxyControl

/**
 * The 6866 oxygen concentrator page (device tab "3"): binds the concentrator, shows oxygen
 * concentration, flow and the timer, and sends flow changes and the network-configuration mode.
 */
class OxygeneratorFor6866Fragment : BaseBleFragment(), OxyControl, BleStatusView.BleStatusListener {

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = OxygeneratorFor6866Fragment()
    }

    private var _binding: FragmentFor6866Binding? = null
    private val binding get() = _binding!!

    @VMScope(scopeName = "DEVICE_PAGE")
    lateinit var personInfoModel: PersonInfoModel

    private var cmdController: Oxy6866CmdController? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        injectViewModel()
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentFor6866Binding.inflate(inflater, container, false)
        binding.bsvOxy.setOnButtonClickListener(this)
        binding.pbFlow.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The bar's labels run 0..5 L over its range.
                cmdController?.adjustFlow(seekBar.progress * 5f / seekBar.max)
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getDeviceType(): String = "3"

    override fun getDeviceName(): String = BleDeviceModelNames.ks6866Name

    override fun createBleDevice(): BleDeviceController {
        val rxBleClient = BleHelperImpl.getInstance().rxBleClient ?: RxBleClient.create(requireContext())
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
        val controller = bleController ?: return
        cmdController?.resetWhenDisconnected()
        val cmd = Oxy6866CmdController(controller)
        cmd.iOximeterStatusList.add(this)
        if (controller is OxygeneratorController) {
            controller.iControl = cmd
        }
        cmdController = cmd
    }

    override fun onDeviceReady() {
        super.onDeviceReady()
        cmdController?.startReadMeasure()
    }

    override fun onDeviceUnbind() {
        cmdController?.resetWhenDisconnected()
        super.onDeviceUnbind()
    }

    override fun getScannerModel(): ScannerViewModel? = null

    override fun getBleStatusView(): BleStatusView? = _binding?.bsvOxy

    override fun getPersonInfoViewModel(): PersonInfoModel = personInfoModel

    override fun onSetting() {
    }

    override fun onBtnBindClick() {
        findAndBindDevice(BleDeviceModelNames.ks6866Name)
    }

    override fun onWifiConfigureClick() {
        cmdController?.enterConfigureNetworkMode()
    }

    // Status from the concentrator.

    override fun controlLEDLight(open: Boolean) {}

    override fun controlSwitch(open: Boolean) {}

    override fun controlVoice(open: Boolean) {}

    override fun getAuthorizeCode(authorizeCode: String?) {}

    override fun getCcid(ccid: String?) {}

    override fun getSN(sn: String?, modelName: String?) {
        // The first answer ends the handshake; the link is then kept alive.
        cmdController?.callShakeFinish()
        cmdController?.communication()
    }

    override fun getVersion(ver: String?) {}

    override fun getWifiStatus(connectStatus: Boolean) {}

    override fun setDeviceRunningTimeCircle(minute: Int) {}

    override fun setDeviceTiming(minute: Int) {
        _binding?.tvSettingTime?.text = String.format("%02d:%02d", minute / 60, minute % 60)
    }

    override fun setDeviceUsedTime(usedTime: Int) {}

    override fun setOxyConcentration(oxyConcentration: Int) {
        _binding?.navOxyConcentration?.setNumber(oxyConcentration.toFloat())
    }

    override fun setOxyFlow(oxyFlow: Int) {
        // The device reports flow in tenths of a litre.
        _binding?.navRegulationFlow?.setNumber(oxyFlow / 10f)
    }

    override fun setWifiConnected(wifiName: String?) {}
}
