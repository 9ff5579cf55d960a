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
    // Tertiary devices default to a backlight time of 60 and sound off; all others get 255 and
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
 * The 6100 command carries only backlight time, SpO2 minimum, PR limits and pulse sound;
 * luminance, SpO2 maximum and the on/off switches are not sent.
 */
internal fun DeviceSetting.toOximeter6100Command(): ByteArray? {
    return Oximeter6100Translator().setDeviceSetting(
        Oximeter6100Setting().apply {
            setBackTime(backlightingTime.toInt())
            setSpo2AlarmMin(spoMin.toInt())
            setPrAlarmMin(prMin.toInt())
            setPrAlarmMax(prMax.toInt())
            setPulseSound(isSound)
        }
    ).build()
}

internal fun DeviceSetting.toOximeter6120Command(): ByteArray? {
    return Oximeter6120Setting().apply {
        // The 6120 command sends backlight luminance instead of backlight time.
        setBackLuminance(backlightingLuminance.toInt())
        setSpo2AlarmMin(spoMin.toInt())
        setSpo2AlarmMax(spo2Max.toInt())
        setPrAlarmMin(prMin.toInt())
        setPrAlarmMax(prMax.toInt())
        setPulseSound(isSound)
        // The qualified receiver makes these values come from the DeviceSetting.
        setAutoOn(this@toOximeter6120Command.isAutoOn)
        setVoiceBroadcast(this@toOximeter6120Command.isVoiceBroadcast)
        setGravity(this@toOximeter6120Command.isGravity)
    }.build()
}

internal fun DeviceSetting.toSettingsSnapshot(): OximeterSettingInfo {
    // Only the exact tag "zh-CN,zh" counts as Chinese.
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
