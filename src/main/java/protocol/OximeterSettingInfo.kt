package protocol

/**
 * The wrist 6200's configuration payload: backlight time, SpO2 low limit, pulse-rate limits, pulse
 * sound and the device language, one byte each in that order.
 */
class OximeterSettingInfo(
    val backlightTime: Int,
    val spoMin: Int,
    val prMin: Int,
    val prMax: Int,
    val sound: Boolean,
    val isChinese: Boolean
) {
    fun build(): ByteArray = byteArrayOf(
        backlightTime.toByte(),
        spoMin.toByte(),
        prMin.toByte(),
        prMax.toByte(),
        (if (sound) 1 else 0).toByte(),
        (if (isChinese) 1 else 0).toByte()
    )
}
