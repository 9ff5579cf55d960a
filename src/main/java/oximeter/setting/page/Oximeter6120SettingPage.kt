/*
 * Builds the settings panel for the 6120 oximeter, with switches for pulse sound, gravity, voice
 * broadcast and auto-on, plus a backlight-luminance picker. After the layout is inflated into the
 * shared stub, refreshSettings copies the stored DeviceSetting into the views and only then
 * attaches listeners. From then on, those listeners write each change straight into that
 * DeviceSetting. Nothing reaches the device until applySettings passes the whole DeviceSetting to
 * the control object, which may be null, in which case applying and release do nothing.
 */
package oximeter.setting.page

import android.view.View
import android.widget.CompoundButton
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6120ControlImpl
import com.veldevio.ft_oximeter.databinding.LayoutDeviceSettingFor6120Binding
import com.veldevio.ft_oximeter.databinding.LayoutOximeterSettingBinding
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.ks.lib_common.dialog.NumberSelectDialog
import res.LayoutIds
import res.StringRes

/**
 * 6120 血氧仪的设置页面实现
 */
class Oximeter6120SettingPage(
    binding: LayoutOximeterSettingBinding,
    private val deviceSetting: DeviceSetting,
    private val control: Oximeter6120ControlImpl?
) : BaseSettingPage(binding, deviceSetting) {
    private lateinit var settingBinding: LayoutDeviceSettingFor6120Binding

    init {
        binding.vsOximeterSetting.run {
            layoutResource = LayoutIds.SETTING_6120
            // Registered before inflate() so that settingBinding is assigned during construction,
            // before any other method reads it.
            setOnInflateListener { _, inflated ->
                bindSettingView(inflated)
            }
            inflate()
        }
    }

    private fun bindSettingView(inflated: View) {
        settingBinding = LayoutDeviceSettingFor6120Binding.bind(inflated)
        refreshSettings()
    }

    /**
     * 绑定各控件的监听事件
     */
    private fun bindViews() {
        // Each switch listener only mirrors its state into one DeviceSetting field; sending the
        // values to the device is left to applySettings.
        settingBinding.swPulseSound.setOnCheckedChangeListener { buttonView, isChecked ->
            onSoundChanged(buttonView, isChecked)
        }

        settingBinding.swGravity.setOnCheckedChangeListener { buttonView, isChecked ->
            onGravityChanged(buttonView, isChecked)
        }

        settingBinding.swVoice.setOnCheckedChangeListener { buttonView, isChecked ->
            onVoiceChanged(buttonView, isChecked)
        }

        settingBinding.swAutoOn.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoOnChanged(buttonView, isChecked)
        }

        settingBinding.tvBackLightLuminance.setOnClickListener { onLuminanceClicked(it) }
    }
    
    private fun onSoundChanged(buttonView: CompoundButton, isChecked: Boolean) {
        deviceSetting.isSound = isChecked
    }

    private fun onGravityChanged(buttonView: CompoundButton, isChecked: Boolean) {
        deviceSetting.isGravity = isChecked
    }

    private fun onVoiceChanged(buttonView: CompoundButton, isChecked: Boolean) {
        deviceSetting.isVoiceBroadcast = isChecked
    }

    private fun onAutoOnChanged(buttonView: CompoundButton, isChecked: Boolean) {
        deviceSetting.isAutoOn = isChecked
    }

    private fun onLuminanceClicked(view: View) {
        val context = view.context
        val builder = NumberSelectDialog.NumberSelectDialogBuilder(context).apply {
            setTitle(StringRes.LUMINANCE_TITLE)
            // The picker offers luminance values 1 through 10, opens on the currently stored value
            // and uses 4 as its reset value.
            setMinValue(1)
            setMaxValue(10)
            setResetValue(4)
            setInterval(NumberSelectDialog.NumberSelectDialogBuilder.defaultMin)
            setDefaultSelected(deviceSetting.backlightingLuminance)
            setSelectListener { onLuminanceSelected(it) }
        }
        with(builder) {
            create()
        }
    }

    private fun onLuminanceSelected(value: Int) {
        // The label and the stored value are updated together so that the view keeps matching
        // deviceSetting.
        settingBinding.tvBackLightLuminance.text = value.toString()
        deviceSetting.backlightingLuminance = value
    }
    
    private fun refreshSettings() {
        // 回显设置值
        settingBinding.swPulseSound.isChecked = deviceSetting.isSound
        settingBinding.tvBackLightLuminance.text = deviceSetting.backlightingLuminance.toString()
        settingBinding.swGravity.isChecked = deviceSetting.isGravity
        settingBinding.swVoice.isChecked = deviceSetting.isVoiceBroadcast
        settingBinding.swAutoOn.isChecked = deviceSetting.isAutoOn

        // Listeners are attached only after the stored values are shown, so the isChecked writes
        // above do not call back into the handlers.
        bindViews()
    }

    override fun release() {
        control?.shutDown()
    }

    override fun onShow() {
    }

    override fun resetToDefaults() {
        // The listeners attached in bindViews turn these isChecked changes into DeviceSetting
        // updates before applySettings sends them. A switch that is already on fires nothing, but
        // the same listener has already kept its field true. The luminance value is left as it
        // was.
        settingBinding.swPulseSound.isChecked = true
        settingBinding.swGravity.isChecked = true
        settingBinding.swVoice.isChecked = true
        settingBinding.swAutoOn.isChecked = true
        applySettings()
    }

    override fun applySettings() {
        control?.setParameter(deviceSetting)
    }
}
