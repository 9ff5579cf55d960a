package oximeter.setting.page

import com.veldevio.ft_oximeter.databinding.LayoutOximeterSettingBinding
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting

/**
 * One model's part of the oximeter settings screen, inflated into the screen's view stub: it shows
 * and edits the DeviceSetting and hands it to its device.
 */
abstract class BaseSettingPage(
    binding: LayoutOximeterSettingBinding,
    deviceSetting: DeviceSetting
) {
    /** Shuts the device down. */
    abstract fun release()

    /** Called when the settings screen is shown again. */
    abstract fun onShow()

    /** Puts the model's default settings back and sends them. */
    abstract fun resetToDefaults()

    /** Sends the edited settings to the device. */
    abstract fun applySettings()
}
