/*
 * Fills a DeviceSetting with defaults, then turns it into a 6100 or 6120 command byte array or
 * into an OximeterSettingInfo snapshot. The object exposes these extensions as plain calls and
 * asserts that the commands are non-null.
 */
package app.oximeter.sleep

import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_ble.isTertiaryDevice
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6100Setting
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6100Translator
import com.veldevio.lib_cmd.ks.oximeter.finger.Oximeter6120Setting
import app.util2.AppManager
import protocol.OximeterSettingInfo

internal fun DeviceSetting.applyDefaults() {
    isGravity = true
    isVoiceBroadcast = true
    isAppAlarm = true
    isAutoOn = true
    // Tertiary devices get a backlight time of 60 with pulse sound off; all others get 255 with
    // sound on.
    if (isTertiaryDevice(this)) {
        backlightingTime = 60
        isSound = false
    } else {
        backlightingTime = 255
        isSound = true
    }
    backlightingLuminance = 4
}

/**
 * The 6100 command carries only backlight time, the SpO2 low alarm, the PR range and pulse sound.
 * Luminance, the SpO2 high alarm and the auto-on, voice and gravity flags are not sent.
 */
internal fun DeviceSetting.toOximeter6100Command(): ByteArray? {
    return Oximeter6100Translator().setDeviceSetting(
        Oximeter6100Setting().apply {
            backTime = backlightingTime.toInt()
            spo2AlarmMin = spoMin.toInt()
            prAlarmMin = prMin.toInt()
            prAlarmMax = prMax.toInt()
            isPulseSound = isSound
        }
    ).build()
}

internal fun DeviceSetting.toOximeter6120Command(): ByteArray? {
    return Oximeter6120Setting().apply {
        backLuminance = backlightingLuminance.toInt()
        spo2AlarmMin = spoMin.toInt()
        spo2AlarmMax = spo2Max.toInt()
        prAlarmMin = prMin.toInt()
        prAlarmMax = prMax.toInt()
        isPulseSound = isSound
        // The qualified this is needed because inside apply the same-named setting properties
        // would shadow the DeviceSetting's, and each would be assigned to itself.
        isAutoOn = this@toOximeter6120Command.isAutoOn
        isVoiceBroadcast = this@toOximeter6120Command.isVoiceBroadcast
        isGravity = this@toOximeter6120Command.isGravity
    }.build()
}

internal fun DeviceSetting.toSettingsSnapshot(): OximeterSettingInfo {
    // Chinese is flagged only when the tag equals exactly zh-CN,zh; any other tag gives false.
    val isChinese = AppManager.getLanguageTag() == "zh-CN,zh"
    return OximeterSettingInfo(
        backlightingTime.toInt(),
        spoMin.toInt(),
        prMin.toInt(),
        prMax.toInt(),
        isSound,
        isChinese
    )
}

/**
 * The helpers above under the names the settings screen and the controllers call.
 */
object DeviceSettingHelper {
    fun applyDefaults(setting: DeviceSetting) = setting.applyDefaults()

    /**
     * The !! throws NullPointerException if the builder returns null for this setting.
     */
    fun toOximeter6100Command(setting: DeviceSetting): ByteArray = setting.toOximeter6100Command()!!

    fun toOximeter6120Command(setting: DeviceSetting): ByteArray = setting.toOximeter6120Command()!!

    fun toSettingInfo(setting: DeviceSetting): OximeterSettingInfo = setting.toSettingsSnapshot()
}
