package calc

/**
 * Perfusion index of the 6120 measure frame: two bytes, low byte first, in hundredths of a percent
 * (0x2C 0x01 = 300 = 3.00).
 */
object PiCalculator {
    fun calculate(low: Byte, high: Byte): Float {
        val value = (low.toInt() and 0xFF) or ((high.toInt() and 0xFF) shl 8)
        return value / 100f
    }
}
