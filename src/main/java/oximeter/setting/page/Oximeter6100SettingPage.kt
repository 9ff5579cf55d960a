/*
 * Builds the settings panel for the 6100 oximeter. It inflates that panel's layout into the shared
 * view stub, shows the stored pulse-sound and backlight-time values, and writes the user's edits
 * straight into the shared DeviceSetting. Edits stay local until applySettings hands the whole
 * DeviceSetting to the control object; resetToDefaults updates the views and then applies. A null
 * control makes both applying and release do nothing.
 */
package oximeter.setting.page

import android.view.View
import android.widget.CompoundButton
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6100ControlImpl
import com.veldevio.ft_oximeter.databinding.LayoutDeviceSettingFor6100Binding
import com.veldevio.ft_oximeter.databinding.LayoutOximeterSettingBinding
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.ks.lib_common.dialog.BackLightTimeDialog
import res.LayoutIds
import res.StringRes

/**
 * 6100 血氧仪的设置页面实现
 */
class Oximeter6100SettingPage(
    binding: LayoutOximeterSettingBinding,
    private val deviceSetting: DeviceSetting,
    private val control: Oximeter6100ControlImpl?
) : BaseSettingPage(binding, deviceSetting) {
    private lateinit var settingBinding: LayoutDeviceSettingFor6100Binding

    init {
        binding.vsOximeterSetting.run {
            layoutResource = LayoutIds.SETTING_6100
            // The listener must be registered before inflate() so that settingBinding is assigned
            // during construction; every later method reads this lateinit binding and would throw
            // if it were still unset.
            setOnInflateListener { _, inflated ->
                bindSettingView(inflated)
            }
            inflate()
        }
    }

    private fun bindSettingView(inflated: View) {
        settingBinding = LayoutDeviceSettingFor6100Binding.bind(inflated)
        bindViews()
    }

    /**
     * 初始化各控件的数值与监听事件
     */
    private fun bindViews() {
        settingBinding.swPulseSound.run {
            isChecked = deviceSetting.isSound
            // The switch is set from the stored value before the listener is attached, so showing
            // the stored value does not write back into deviceSetting.
            setOnCheckedChangeListener { buttonView, isChecked ->
                onSoundChanged(buttonView, isChecked)
            }
        }

        deviceSetting.backlightingTime.let {
            // 255 is the stored marker for an always-on backlight; any other value, for example
            // 30, is shown through the seconds format string.
            if (it == 255) {
                settingBinding.tvBackLightTime.setText(StringRes.ALWAYS_ON)
            } else {
                deviceSetting.backlightingTime.let { value ->
                    val text = settingBinding.tvBackLightTime.context.getString(
                        StringRes.BACKLIGHT_SECONDS_FORMAT, value
                    )
                    settingBinding.tvBackLightTime.text = text
                }
            }
        }
        settingBinding.tvBackLightTime.setOnClickListener { onBackLightTimeClicked(it) }
    }

    private fun onSoundChanged(buttonView: CompoundButton, isChecked: Boolean) {
        deviceSetting.isSound = isChecked
    }

    private fun onBackLightTimeClicked(view: View) {
        showBackLightTimeDialog()
    }

    private fun showBackLightTimeDialog() {
        val builder = BackLightTimeDialog.BackLightTimeDialogBuilder(
            settingBinding.tvBackLightTime.context).apply {
            setSelectedValue(deviceSetting.backlightingTime)
            setOnTimeSelectedListener { onBackLightTimeSelected(it) }
        }

        with(builder) {
            create()
        }
    }

    private fun onBackLightTimeSelected(value: Int) {
        // The dialog may report either Int.MAX_VALUE or 255 for always-on, and both are stored as
        // 255, so the rest of the page only ever tests for 255.
        if (value == Int.MAX_VALUE || value == 255) { // 常亮
            deviceSetting.backlightingTime = 255
            settingBinding.tvBackLightTime.setText(StringRes.ALWAYS_ON)
        } else {
            val text = settingBinding.tvBackLightTime.context.getString(
                StringRes.BACKLIGHT_VALUE_FORMAT, value)
            settingBinding.tvBackLightTime.text = text
            deviceSetting.backlightingTime = value
        }
    }

    override fun release() {
        control?.shutDown()
    }

    override fun onShow() {
    }

    override fun resetToDefaults() {
        settingBinding.tvBackLightTime.setText(StringRes.ALWAYS_ON)
        deviceSetting.isSound = true
        // Setting the switch fires its listener only if the state actually changes; either way
        // isSound ends up true, because the line above already set it.
        settingBinding.swPulseSound.isChecked = true
        applySettings()
    }

    override fun applySettings() {
       // Sends the complete DeviceSetting to the device rather than only the field that was
       // edited.
       control?.setParameter(deviceSetting)
    }
}
