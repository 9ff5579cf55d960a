/*
 * Builds the settings panel for the 6200 device, which shows the backlight time and opens the
 * reminder management screen. The layout is inflated into the shared stub, and refreshSettings
 * shows the stored backlight time before wiring the click handlers. Picked times are written into
 * the shared DeviceSetting and are only sent when applySettings passes it to the view model's
 * writeSetting. release shuts the view model down, and a null view model makes both calls do
 * nothing.
 */
package oximeter.setting.page

import android.view.View
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.LayoutDeviceSettingFor6200Binding
import com.veldevio.ft_oximeter.databinding.LayoutOximeterSettingBinding
import com.veldevio.ft_oximeter.ui.wrist.RemindManageActivity
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.ks.lib_common.dialog.DisplayLightTimeDialog
import res.LayoutIds
import res.StringRes
import toast.ToastUtils

/**
 * 设备6200的设置页面
 */
class Oximeter6200SettingPage(
    binding: LayoutOximeterSettingBinding,
    private val deviceSetting: DeviceSetting,
    private val viewModel: Oximeter6200ViewModel?
) : BaseSettingPage(binding, deviceSetting) {
    private lateinit var settingBinding: LayoutDeviceSettingFor6200Binding

    init {
        binding.vsOximeterSetting.run {
            layoutResource = LayoutIds.SETTING_6200
            // Registered before inflate() so that settingBinding exists by the time construction
            // ends.
            setOnInflateListener { _, inflated ->
                bindSettingView(inflated)
            }
            inflate()
        }
    }

    private fun bindSettingView(inflated: View) {
        settingBinding = LayoutDeviceSettingFor6200Binding.bind(inflated)
        refreshSettings()
    }

    /**
     * 初始化各控件事件
     */
    private fun bindViews() {
        settingBinding.tvBackLightTime.setOnClickListener { onBackLightTimeClicked(it) }
        settingBinding.tvTipsManage.setOnClickListener { onTipsManageClicked(it) }
    }

    private fun onBackLightTimeClicked(view: View) {
        showBackLightTimeDialog()
    }

    private fun onTipsManageClicked(view: View) {
        // The safe-call chain yields null when the view model or its controller is missing, which
        // fails the == true test, so the connect prompt is shown instead of the reminder screen
        // opening.
        if (viewModel?.controller?.isConnected() == true) {
            RemindManageActivity.start(view.context, deviceSetting.deviceMacAddress)
        } else {
            ToastUtils.show(
                settingBinding.root.context,
                StringRes.CONNECT_DEVICE_TIP
            )
        }
    }
    
    private fun refreshSettings() {
        // 回显设置值
        deviceSetting.backlightingTime.let {
            // 255 marks an always-on backlight; any other value, for example 15, is shown through
            // the seconds format string.
            if (it != 255) {
                settingBinding.tvBackLightTime.text = settingBinding.root.context.getString(
                    StringRes.BACKLIGHT_SECONDS_FORMAT, deviceSetting.backlightingTime
                )
            } else {
                settingBinding.tvBackLightTime.setText(StringRes.ALWAYS_ON)
            }
        }

        bindViews()
    }

    private fun showBackLightTimeDialog() {
        val context = settingBinding.root.context

        DisplayLightTimeDialog.DisplayLightTimeDialogBuilder(context).apply {
            setSelectedValue(deviceSetting.backlightingTime)
            setOnTimeSelectedListener { onBackLightTimeSelected(it) }
        }.create()
    }

    private fun onBackLightTimeSelected(value: Int) {
        // Int.MAX_VALUE and 255 are both stored as 255, which is the value refreshSettings reads
        // as always-on.
        if (value == Int.MAX_VALUE || value == 255) { //常亮
            deviceSetting.backlightingTime = 255
            settingBinding.tvBackLightTime.setText(StringRes.ALWAYS_ON)
        } else {
            settingBinding.tvBackLightTime.text = settingBinding.tvBackLightTime.context.getString(
                StringRes.BACKLIGHT_VALUE_FORMAT, value
            )
            deviceSetting.backlightingTime = value
        }
    }

    override fun release() {
        viewModel?.shutDown()
    }

    override fun onShow() {
    }

    override fun resetToDefaults() {
        // The default of 60 is stored first, then shown through the seconds format and sent to the
        // device.
        deviceSetting.backlightingTime = 60
        settingBinding.tvBackLightTime.text = settingBinding.root.context.getString(
            StringRes.BACKLIGHT_SECONDS_FORMAT, deviceSetting.backlightingTime
        )
        applySettings()
    }

    override fun applySettings() {
        viewModel?.writeSetting(deviceSetting)
    }
}
